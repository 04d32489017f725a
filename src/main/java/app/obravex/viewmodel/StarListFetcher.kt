package app.obravex.viewmodel

import app.chat.net.wrap

internal class StarListFetcher(
    private val viewModel: ObraVexSelectViewModel,
) {
    suspend fun fetch() {
        // LiveData's value setter must run on the main thread, unlike postValue.
        viewModel.starsLive.value = wrap {
            viewModel.obraVexService.getStarsBySubject()
        }
    }
}
