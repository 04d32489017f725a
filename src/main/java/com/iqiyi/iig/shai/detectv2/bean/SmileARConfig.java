package com.iqiyi.iig.shai.detectv2.bean;

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;

/**
 * How SmileARInfer starts the engine: the native library list, the licence file, and whether the
 * work runs on its background thread with the results handed to callBack.
 */
public class SmileARConfig {
    public String libJson;
    public String licensePath;
    public boolean isAsync;
    public CallBack callBack;

    /** Results of the asynchronous calls of SmileARInfer. */
    public interface CallBack {
        /** The initEngine code (0 success). */
        void onConfigResult(int result);

        /** The applyFeatureConfig code (0 success). */
        void onInitFeatureResult(int result);

        /** The detection result, or null. */
        void onDetectReult(HumanDetectResult result);
    }
}
