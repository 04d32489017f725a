package app.oneclick.edit

suspend fun JDOKMusicViewModel.addToHistory(musicId: Long) {
    try {
        // Any failure is ignored, so callers never see an error.
        repo.addMusicToHistory(musicId)
    } catch (e: Throwable) {}
}
