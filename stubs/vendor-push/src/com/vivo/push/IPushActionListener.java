// Stand-in for the vivo push SDK (not served by a registry): the listener of a push switch.
package com.vivo.push;

public interface IPushActionListener {
    /** 0 when the switch worked, an error code otherwise. */
    void onStateChanged(int state);
}
