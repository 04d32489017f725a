package app.obravex.viewmodel

import app.chat.net.wrap

class CharacterListCoroutine(
    private val viewModel: StarsGroupByMovieViewModel,
    private val movieId: Long
) {

    //星人关系
    suspend fun run() {
        val starsResult = wrap {
            viewModel.obraVexService.listCharacterInCartoonIp(movieId)
        }
        // A failed result is not posted, so observers keep the last value.
        if (starsResult.isSuccess()) {
            viewModel.starsLive.postValue(starsResult)
        }
    }

}
