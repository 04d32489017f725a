/*
 * Wraps the detector's raw ori value, unchanged, in the requested result class; only type 2 is
 * handled.
 */
package com.iqiyi.muses.ai.postexecute.executor

import com.iqiyi.iig.shai.detect.bean.HumanDetectResult
import com.iqiyi.muses.ai.postexecute.bean.BaseInferenceResult
import com.iqiyi.muses.ai.postexecute.bean.InferenceResultPassThrough

class PassThroughExecutor : IPostExecutor {
    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun <T : BaseInferenceResult> execute(
        humanDetectResult: HumanDetectResult,
        type: Int,
        resultFlag: Int,
        responseClass: Class<T>
    ): T? {
        // No flag check is made, so any resultFlag passes once the type matches.
        if (type != 2) return null

        // The cast requires responseClass to be an InferenceResultPassThrough type.
        return responseClass.newInstance().also {
            (it as InferenceResultPassThrough).setJson(humanDetectResult.ori)
        }
    }
}
