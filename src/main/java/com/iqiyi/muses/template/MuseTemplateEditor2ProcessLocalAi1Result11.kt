/*
 * Completes an AsyncLatch from the AI config parser's callback, resuming it with the parsed config
 * on success or failing it with a RuntimeException carrying the error message.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.ai.common.MusesConfigCallback
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.utils.AsyncLauncher

class MuseTemplateEditor2ProcessLocalAi1Result11(private val latch: AsyncLauncher.AsyncLatch<AiConfig>) :
    MusesConfigCallback {
    override fun onError(msg: String) {
        latch.resumeWithException(RuntimeException(msg))
    }

    override fun onSuccess(config: AiConfig) {
        latch.resume(config)
    }
}
