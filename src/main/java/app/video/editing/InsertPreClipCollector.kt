package app.video.editing

class InsertPreClipCollector(private val viewModel: VideoEditingViewModel) {

    /**
     * Previous clip of the project, from dorvaVikRepo.
     */
    suspend fun emit(projId: String) = viewModel.dorvaVikRepo.getPreClip(projId)

}
