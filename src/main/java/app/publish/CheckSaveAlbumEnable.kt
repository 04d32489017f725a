/*
 * Asks the publish API whether the given clip IDs are downloadable and stores the answer on the
 * view model.
 */
package app.publish

import app.chat.net.wrap

class CheckSaveAlbumEnable(
    private val viewModel: VideoPublishViewModel,
    private val clipIds: StringBuilder
) {
    suspend fun check() {
        // A failed call, a null payload or false all give false.
        val allowed = wrap { viewModel.publishApi.getDownloadable(clipIds.toString()) }.let { it.isSuccess() && it.data == true }
        viewModel.loadingSource.setValue(allowed)
        viewModel.isOriginalAllowed = allowed
    }

}
