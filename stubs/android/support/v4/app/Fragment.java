/*
 * Compile-time stand-in for the support library's Fragment (not served by the registry): ARouter's
 * annotation processor (arouter-compiler 1.5.2, built before AndroidX) looks this type up to tell
 * fragment targets apart and fails without it. The app never uses it.
 */
package android.support.v4.app;

public class Fragment {
}
