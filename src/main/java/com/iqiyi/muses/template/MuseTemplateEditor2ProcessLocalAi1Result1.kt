/*
 * Adapts the callback-based AI config parser to an AsyncLatch: when invoked, it starts parsing the
 * config zip at the stored path, and a callback later completes the latch.
 */
package com.iqiyi.muses.template

import com.iqiyi.muses.ai.common.MusesAiCommonManager
import com.iqiyi.muses.ai.common.model.AiConfig
import com.iqiyi.muses.utils.AsyncLauncher

class MuseTemplateEditor2ProcessLocalAi1Result1(
    private val aiConfigZipPath: String
) : (AsyncLauncher.AsyncLatch<AiConfig>) -> Unit {
    override fun invoke(latch: AsyncLauncher.AsyncLatch<AiConfig>) {
        MusesAiCommonManager.parseAiConfig(
            zipPath = aiConfigZipPath,
            callback = MuseTemplateEditor2ProcessLocalAi1Result11(latch)
        )
    }
}
