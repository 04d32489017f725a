package app.material.search

import app.chat.net.Resource

class HintWordsLambda(
    private val repository: MaterialServiceHolder,
    private val keyword: MaterialSearchParam,
) {
    /**
     * The keyword is fixed per instance, so a different query needs a new instance.
     */
    suspend operator fun invoke(): Resource<ArrayList<SearchHintWord>> {
        return repository.materialService.getMaterialHint(keyword)
    }
}
