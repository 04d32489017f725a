/*
 * Contract for a step that converts a HumanDetectResult into an object of the requested result
 * class, with a companion offering a bit-test helper.
 */
package com.iqiyi.muses.ai.postexecute.executor;

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult;

public interface IPostExecutor {
    IPostExecutor.Companion companion = IPostExecutor.Companion.INSTANCE;

    <T extends BaseInferenceResult> T execute(HumanDetectResult results, int modelMask, int featureMode, Class<T> clazz) throws IllegalAccessException, InstantiationException;

    public static final class Companion {
        public static final IPostExecutor.Companion INSTANCE = new IPostExecutor.Companion();

        /**
         * True when the two values share any set bit: mask 6 and result 2 give 6 & 2 = 2, so true.
         */
        public final boolean containsResult(int mask, int result) {
            return (mask & result) != 0;
        }
    }
}
