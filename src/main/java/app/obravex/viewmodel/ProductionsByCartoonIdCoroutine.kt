/*
 * Fetches the productions for one cartoon id and posts the wrapped result to productionsLive. Its
 * function type matches a coroutine builder's block.
 */
package app.obravex.viewmodel

import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

class ProductionsByCartoonIdCoroutine(private val viewModel: ObraVexSelectViewModel,
                                      private val cartoonId: Long) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap { viewModel.obraVexService.getProductionsByCartoonIp(cartoonId) }
        viewModel.productionsLive.postValue(result)
    }
}
