package com.iqiyi.iig.shai.detect;

/**
 * Told of each detection the manager runs, with the detector's JSON answer; returns whether it
 * took the result.
 */
public interface IDetectionCallBack {
    boolean OnDetect(String stats);
}
