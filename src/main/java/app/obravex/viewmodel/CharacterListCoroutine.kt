/*
 * A suspend function object that loads the characters for one movie id when it is invoked.
 */
package app.obravex.viewmodel

import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

class CharacterListCoroutine(
    private val viewModel: ObraVexStarViewModel,
    private val movieId: Long
) : suspend (CoroutineScope) -> Unit {

    //星人关系
    override suspend fun invoke(scope: CoroutineScope) {
        val starsResult = wrap {
            viewModel.obraVexService.listCharacterInCartoonIp(movieId)
        }
        // On failure nothing is posted, so observers keep the list they already had.
        if (starsResult.isSuccess()) {
            viewModel.starsLive.postValue(starsResult)
        }
    }

}
