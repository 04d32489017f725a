package app.feed.comment2

import app.chat.net.wrap
import app.message.api.OfflineCountLambda
import app.message.model.OfflineCount
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the unread counts for the message tab and posts them to the view model's message: one
 * server entry a kind, 0 private chat, 1 comments, 2 new fans, 3 likes, 4 system notices, any
 * other kind counted as other. A failed request posts nothing.
 */
class OfflineCountSuspendLambda(private val viewModel: MessageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap(block = OfflineCountLambda(viewModel.messageRepository))
        val entries = result.data ?: return
        viewModel.mutableMessage.postValue(OfflineCount(entries))
    }
}
