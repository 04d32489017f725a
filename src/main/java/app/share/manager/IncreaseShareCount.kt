package app.share.manager

import app.chat.net.wrap
import app.feed.share.api.ShareApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class IncreaseShareCount(
    private val shareManager: ShareManager,
    private val qipuId: Long,
    private val onResult: ((Int) -> Boolean)?) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        val result = wrap {
            shareManager.shareService.increaseShareCount(ShareApi.IncreaseShareCountParam(qipuId))
        }
        if (result.isSuccess) {
            // Called only on success, always with -1, on the main thread (the callers redraw rows);
            // the Boolean it returns is ignored.
            withContext(Dispatchers.Main) { onResult?.invoke(-1) }
        }
    }
}
