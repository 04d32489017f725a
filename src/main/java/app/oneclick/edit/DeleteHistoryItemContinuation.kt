/*
 * Deletes a history entry, either as a local database row or through the remote delete call. Any
 * other exception is swallowed, and the list is reloaded in every outcome.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

fun OneClickMusicViewModel.deleteHistoryItem(item: MusicMaterialVO) {
    viewModelScope.launch {
        try {
            if (item.isLocal) {
                // LibraryDao.findById runs the DAO's delete-by-id statement
                musicManager.localMusicDao.findById(item.dbId)
            } else {
                checkResult(musicManager.deleteHistoryMusic(item)) {
                    retryInitialList()
                }
                // Music type 1 also has its matching local row removed by name and singer.
                if (item.musicType == 1) {
                    // LibraryDao.updatePath runs the DAO's delete-by-name-and-author statement
                    musicManager.localMusicDao.updatePath(item.name, item.singer)
                }
            }
            retryInitialList()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // on failure the list is reloaded
            retryInitialList()
        }
    }
}
