// Stand-in for TTSDK Pandora (not served by the registry): the SDK's AppLog availability check
// (renamed n5.a_2.a()); true when the AppLog classes are present, which they are in this stand-in.
package n5;

public class a_2 {
    public static boolean a() {
        try {
            Class.forName("com.pandora.common.applog.AppLogWrapper");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
