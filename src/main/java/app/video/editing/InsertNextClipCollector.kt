package app.video.editing

class InsertNextClipCollector(private val viewModel: VideoEditingViewModel) {

    /**
     * Next clip of the project, from dorvaVikRepo.
     */
    suspend fun emit(projId: String) = viewModel.dorvaVikRepo.getNextClip(projId)

}
