// Stand-in for Walle (com.meituan.android.walle, not served by the registry): thrown when an APK has
// no APK Signing Block.
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
