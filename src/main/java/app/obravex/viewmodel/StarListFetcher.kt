/*
 * Fetches subjects with a null argument and assigns the wrapped result to starsLive through value,
 * which LiveData only allows on the main thread.
 */
package app.obravex.viewmodel

import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

internal class StarListFetcher(
    private val viewModel: ObraVexSelectViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.starsLive.value = wrap {
            viewModel.obraVexService.listSubjects(null)
        }
    }
}
