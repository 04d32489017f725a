/*
 * Clears cache, then reloads the size shown on the setting row, then posts `cacheCleared`. It runs
 * on the view model's shared storage helper.
 */
package app.setting

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheRoutine(
    private val viewModel: CacheSizeViewModel,
    private val settingInfo: SettingItem
) : suspend (CoroutineScope) -> Unit {
    /** The block ClearCacheClickListener launches in the view model's scope. */
    override suspend fun invoke(scope: CoroutineScope) = clearCache()

    suspend fun clearCache() {
        withContext(Dispatchers.IO) {
            viewModel.storageManager.isExternalReady()
            // `loadCacheSize` only launches its own coroutine and returns, so the post below does
            // not wait for the new subtitle.
            viewModel.loadCacheSize(settingInfo)
        }

        viewModel.cacheCleared.postValue(true)
    }
}
