package app.feed.action

import app.message.model.OfflineCount
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * MainViewModel.loadMessageCount's body: asks for the unread counts, one entry a kind (0 private
 * chat, 1 comments, 2 fans, 3 likes, 4 system notices, the rest other), and posts their sum per
 * kind to offlineCount, system notices and other at 0 as NotifyMessageFragment.updateOfflineCount
 * republishes them. A failed request leaves the badges as they are.
 */
class MessageCountLoader(
    private val viewModel: MainViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            viewModel.messageRepository.messageService.getOfflineCount()
        } catch (e: Exception) {
            return
        }
        if (!response.isSuccess()) return
        viewModel.offlineCount.postValue(OfflineCount(response.data.orEmpty()).copy(system = 0, other = 0))
    }
}
