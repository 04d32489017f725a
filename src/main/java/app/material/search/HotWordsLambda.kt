package app.material.search

import app.chat.net.Resource

class HotWordsLambda(
    private val repository: MaterialServiceHolder,
) {
    /**
     * Returns the service result as it is, with no wrap or error mapping here.
     */
    suspend operator fun invoke(): Resource<ArrayList<SearchHintWord>> {
        return repository.materialService.getHotWords()
    }
}
