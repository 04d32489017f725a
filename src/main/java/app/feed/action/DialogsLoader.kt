package app.feed.action

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Fetches the data of the dialogs the home screen queues: the invitation to contribute that the
 * server pops for this user. MainActivity shows it once the user has agreed (loadingFlag).
 */
class DialogsLoader(
    private val viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            viewModel.activityService.service.popSolicit()
        } catch (e: Exception) {
            return
        }
        val invitation = response?.data
        if (response != null && response.isSuccess() && invitation != null) {
            viewModel.invitationData.postValue(invitation)
        }
    }
}
