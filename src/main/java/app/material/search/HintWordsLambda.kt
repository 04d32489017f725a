/*
 * Packages a material hint request as a no-argument suspend function that can be run later.
 */
package app.material.search

import app.chat.net.BaseResponse
import app.search.material.MaterialHintData

class HintWordsLambda(
    private val repository: MaterialServiceHolder,
    private val keyword: MaterialSearchParam,
) : suspend () -> BaseResponse<MaterialHintData> {
    override suspend operator fun invoke(): BaseResponse<MaterialHintData> {
        // Every call sends a fresh request with the keyword fixed at construction.
        return repository.materialService.getMaterialHint(keyword)
    }
}
