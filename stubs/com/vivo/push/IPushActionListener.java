// Stand-in for the vivo push SDK (not served by the registry): the state of a push action, 0 when it
// succeeded.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
