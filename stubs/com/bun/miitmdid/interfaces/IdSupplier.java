// Stand-in for the MSA OAID SDK (not served by the registry): the device ids the SDK found.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    boolean isSupportRequestOAIDPermission();

    String getOAID();
}
