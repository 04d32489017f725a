/*
 * Loads the cache directory description into a setting row on the IO dispatcher, then signals
 * completion on the main thread.
 */
package app.setting

import app.clip.config.MediaFileHelper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CacheSizeViewModel(
    val storageManager: MediaFileHelper
) : ViewModel() {
    private val cacheSize = MutableLiveData<Boolean>()
    val cacheSizeState: MutableLiveData<Boolean> = cacheSize
    val cacheCleared = MutableLiveData<Boolean>()

    fun loadCacheSize(settingInfo: SettingItem) {
        viewModelScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                settingInfo.subtitle = storageManager.getDirectory()
            }
            // Flips the flag on each load: the first load sets it to false, the next to true, and
            // so on.
            cacheSize.value = cacheSize.value?.not() ?: false
        }
    }
}
