/*
 * Records a music id in play history through the repository and ignores any failure except
 * coroutine cancellation.
 */
package app.oneclick.edit

import app.dorvavik.source.AddMusicToHistoryJob
import kotlin.coroutines.cancellation.CancellationException

suspend fun OneClickMusicViewModel.addToHistory(musicId: Long) {
    try {
        repo.AddMusicToHistoryJob(musicId)
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the calling coroutine still stops it.
        throw e
    } catch (e: Throwable) {}
}
