/*
 * Packages the hot-word list request as a no-argument suspend function, and each call sends an
 * identical request.
 */
package app.material.search

import app.chat.net.BaseResponse

class HotWordsLambda(
    private val repository: MaterialServiceHolder,
) : suspend () -> BaseResponse<List<HotSearchInfo>> {
    override suspend operator fun invoke(): BaseResponse<List<HotSearchInfo>> {
        return repository.materialService.getHotWords()
    }
}
