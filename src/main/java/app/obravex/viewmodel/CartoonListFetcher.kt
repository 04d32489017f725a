/*
 * Fetches the cartoon IP list from the view model's service; on success it posts the data to
 * materialsLive, then always posts the success flag to loadingLive.
 */
package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

/**
 * 拉取列表数据
 */
internal class CartoonListFetcher(
    private val viewModel: ObraVexOneClickViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fetch()
    }

    suspend fun fetch() {
        val result = wrap {
            viewModel.obraVexService.listCartoonIp()
        }
        if (result.isSuccess()) {
            (viewModel.materialsLive as MutableLiveData<Any?>).postValue(result.data)
        }
        // Runs on failure as well, so loadingLive receives false.
        viewModel.loadingLive.postValue(result.isSuccess())
    }
}
