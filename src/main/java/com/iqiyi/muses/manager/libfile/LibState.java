/*
 * Two outcomes, success or failure, reported to a LoadCallback.
 */
package com.iqiyi.muses.manager.libfile;

public enum LibState {
    SUCCESS,
    FAILURE
}
