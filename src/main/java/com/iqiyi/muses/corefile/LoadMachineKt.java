/*
 * Holds the log tag, which matches the literal LoadMachine passes when it logs state changes.
 */
package com.iqiyi.muses.corefile;

public final class LoadMachineKt {
    public static final String TAG = "LoadMachine-CoreFile";
}
