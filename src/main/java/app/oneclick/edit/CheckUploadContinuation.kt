/*
 * Checks whether a local music record was already uploaded, showing the loading flag meanwhile.
 * When the answer arrives, it keeps loading visible for at least one second, then either reloads
 * the list or starts the upload.
 */
package app.oneclick.edit

import androidx.lifecycle.viewModelScope
import app.draft.db.LocalMusicRecord
import app.localmusic.history.UploadCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun OneClickMusicViewModel.checkUpload(request: LocalMusicRecord, material: UploadCallback) {
    viewModelScope.launch {
        val startTime = System.currentTimeMillis()
        isLoading.value = true
        checkResult(musicManager.checkUpload(request), {
            isLoading.value = false
        }) { isUploaded ->
            // keep the loading state visible for at least one second
            val delay = 1_000L - (System.currentTimeMillis() - startTime)
            // For example, a check taking 300 ms waits 700 ms more, while one taking 1,200 ms
            // gives a negative value and no wait.
            if (delay > 0) {
                delay(delay)
            }
            isLoading.value = false
            // A null answer clears loading and does nothing else.
            when (isUploaded) {
                true -> {
                    retryInitialList()
                }
                false -> {
                    upload(request, material)
                }
                null -> {}
            }
        }
    }
}
