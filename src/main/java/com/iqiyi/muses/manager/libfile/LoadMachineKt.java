/*
 * Holds only the log tag string for the load machine.
 */
package com.iqiyi.muses.manager.libfile;

public final class LoadMachineKt {

    public static final String TAG = "LoadMachine";
}
