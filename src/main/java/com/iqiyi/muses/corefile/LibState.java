/*
 * Outcomes reported to a LoadCallback; LoadMachine reports SUCCESS after COMPLETE and FAILURE
 * after STOP.
 */
package com.iqiyi.muses.corefile;

public enum LibState {
    SUCCESS, FAILURE, LOADING
}
