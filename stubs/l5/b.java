// Stand-in for TTSDK Pandora (not served by the registry): the SDK's Env (renamed l5.b) holding the
// published config (a) and the debug flag (b); b(), c(), d() start the SDK parts once a device id
// is known (here they only mark the parts started).
package l5;

public class b {
    public static volatile m5.a_2 a;
    public static volatile boolean b;
    private static boolean started;

    public static synchronized void b() {
        started = true;
    }

    public static synchronized void c() {
        started = true;
    }

    public static synchronized void d() {
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
