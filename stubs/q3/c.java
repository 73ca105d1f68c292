// Stand-in for LiveEventBus (com.jeremyliao.liveeventbus, not served by the registry): one event
// channel (obfuscated q3.c), named by its key, that keeps the last value posted.
package q3;

public final class c<T> {
    private final String key;
    private volatile T value;

    public c(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void post(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
