/*
 * Asks the music manager to re-run detection for an item and refreshes the list only on success.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO
import kotlinx.coroutines.launch

fun OneClickMusicViewModel.retryRecognizeItem(item: MusicMaterialVO) {
    viewModelScope.launch {
        checkResult(musicManager.retryDetect(item)) {
            // A false or null answer leaves the list unchanged.
            if (it == true) {
                retryInitialList()
            }
        }
    }
}
