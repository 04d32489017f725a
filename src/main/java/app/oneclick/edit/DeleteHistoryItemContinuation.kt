package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import kotlinx.coroutines.launch

fun OneClickMusicViewModel.deleteHistoryItem(item: MusicMaterialVO) {
    viewModelScope.launch {
        try {
            if (item.isLocal) {
                musicManager.localMusicDao.deleteById(item.dbId)
            } else {
                checkResult(musicManager.deleteHistoryMusic(item)) {
                    retryInitialList()
                }
                // For musicType 1, the local row matching name and singer is removed too.
                if (item.musicType == 1) {
                    musicManager.localMusicDao.deleteByName(item.name, item.singer)
                }
            }
            // Reached on every path that doesn't throw, so the list may refresh twice.
            retryInitialList()
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
