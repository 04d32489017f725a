package app.obravex.viewmodel

import app.chat.net.wrap

class ProductionsByCartoonIdCoroutine(private val viewModel: ObraVexSelectViewModel,
                                      private val cartoonId: Long) {

    suspend fun load() {
        // Both success and failure are posted; observers inspect the result.
        val result = wrap { viewModel.obraVexService.getProductionsByCartoonIp(cartoonId) }
        viewModel.productionsLive.postValue(result)
    }
}
