// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, not served by the registry): the bus core
// (obfuscated q3.b) keeping one event channel per key; c.a is the default bus.
package q3;

import java.util.HashMap;
import java.util.Map;

public final class b {
    /** Channels by key. */
    public final Map<String, q3.c<?>> a = new HashMap<>();

    /** A new channel for [key]. */
    public <T> q3.c<T> a_2(String key) {
        return new q3.c<>(key);
    }

    /** Holder of the default bus. */
    public static final class c {
        public static final b a = new b();
    }
}
