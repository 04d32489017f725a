package app.obravex.viewmodel

import androidx.lifecycle.MutableLiveData
import app.chat.net.wrap

/**
 * 拉取列表数据
 */
internal class CartoonListFetcher(
    private val viewModel: ObraVexOneClickViewModel,
) {
    suspend fun fetch() {
        val result = wrap {
            viewModel.obraVexService.listCartoonIp()
        }
        // Materials are only replaced on success, while loadingLive gets the result either way.
        result.callIfSuccess {
            (viewModel.materialsLive as MutableLiveData<Any?>).postValue(it.data)
        }
        viewModel.loadingLive.postValue(result.isSuccess())
    }
}
