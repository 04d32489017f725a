/*
 * Receives a LibState outcome along with the LoadData for the load.
 */
package com.iqiyi.muses.manager.libfile;

public interface LoadCallback {
    void onStateChanged(LibState state, LoadData data);
}
