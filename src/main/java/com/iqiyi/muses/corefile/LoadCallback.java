package com.iqiyi.muses.corefile;

/**
 * Gets called on LoadMachine's executor thread, with the machine's lock held.
 */
public interface LoadCallback {
    /*
     * The interface's onStateChanged never be called in main-thread.
     * */
    void onStateChanged(LibState state, LoadData loadData);
}
