package app.oneclick.edit

import app.dorvavik.source.AddMusicToHistoryJob

suspend fun OneClickMusicViewModel.addToHistory(musicId: Long) {
    try {
        // Any failure is ignored, so callers never see an error.
        repo.AddMusicToHistoryJob(musicId)
    } catch (e: Throwable) {}
}
