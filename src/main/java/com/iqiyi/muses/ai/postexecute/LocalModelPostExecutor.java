/*
 * Turns a HumanDetectResult into a typed inference result by routing it through a growing list of
 * post-executors. Each postExecute call first makes sure an executor for the requested modelMask
 * is registered, then asks every registered executor in registration order, passing the result
 * class that matches the mask, and returns the first non-null answer. The list lives as long as
 * this object, so executors added for earlier masks are also tried on later calls.
 */
package com.iqiyi.muses.ai.postexecute;

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult;
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultBitmap;
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultMask;
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultPassThrough;
import com.iqiyi.muses.ai.postexecute.executor.IPostExecutor;
import com.iqiyi.muses.ai.postexecute.executor.MaskExecutor;
import com.iqiyi.muses.ai.postexecute.executor.PassThroughExecutor;
import com.iqiyi.muses.ai.postexecute.executor.RGBClipExecutor;

import java.util.ArrayList;
import java.util.List;

public final class LocalModelPostExecutor {
    /**
     * Registration order is query order; each executor kind appears at most once because
     * registerSubExecutor checks with instanceof before adding.
     */
    public final List<IPostExecutor> subExecutors = new ArrayList<>();

    // Adds the executor for the given type once, if none of that kind is registered yet
    private final void registerSubExecutor(int type) {
        // Types 0, 1 and 2 map to MaskExecutor, RGBClipExecutor and PassThroughExecutor; any other
        // value adds nothing. When the executor already exists, control falls through the later
        // type checks, which cannot match the same value.
        if (type == 0) {
            boolean absent = true;
            for (IPostExecutor executor : this.subExecutors) {
                if (executor instanceof MaskExecutor) {
                    absent = false;
                    break;
                }
            }

            if (absent) {
                this.subExecutors.add(new MaskExecutor());
                return;
            }
        }

        if (type == 1) {
            boolean absent = true;
            for (IPostExecutor executor : this.subExecutors) {
                if (executor instanceof RGBClipExecutor) {
                    absent = false;
                    break;
                }
            }

            if (absent) {
                this.subExecutors.add(new RGBClipExecutor());
                return;
            }
        }

        if (type == 2) {
            boolean absent = true;
            for (IPostExecutor executor : this.subExecutors) {
                if (executor instanceof PassThroughExecutor) {
                    absent = false;
                    break;
                }
            }

            if (absent) {
                this.subExecutors.add(new PassThroughExecutor());
            }
        }

    }

    public final BaseInferenceResult postExecute(HumanDetectResult detectResult, int featureMode, int modelMask) throws IllegalAccessException, InstantiationException {
        // A null result or featureMode 0 returns null before any executor is registered.
        if (detectResult == null || featureMode == 0) {
            return null;
        } else {
            this.registerSubExecutor(modelMask);
            // Returns the first non-null result produced by a registered executor
            for (IPostExecutor executor : this.subExecutors) {
                BaseInferenceResult ret;
                // The mask picks the result class: 0 gives InferenceResultMask, 1
                // InferenceResultBitmap, 2 InferenceResultPassThrough. For example, after calls
                // with mask 0 and then mask 1, the second call asks MaskExecutor first and then
                // RGBClipExecutor, both for InferenceResultBitmap.
                if (modelMask == 0) {
                    ret = executor.execute(detectResult, modelMask, featureMode, InferenceResultMask.class);
                } else if (modelMask == 1) {
                    ret = executor.execute(detectResult, modelMask, featureMode, InferenceResultBitmap.class);
                } else if (modelMask == 2) {
                    ret = executor.execute(detectResult, modelMask, featureMode, InferenceResultPassThrough.class);
                } else {
                    // An unknown mask returns null on the first pass; with an empty list the loop
                    // is skipped and null comes from the final return.
                    return null;
                }

                if (ret != null) {
                    return ret;
                }
            }

            return null;
        }
    }
}
