package app.feed.comment2

import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the newest notice of each kind for the message tab and posts them to the view model's
 * message list; loading then tells the page whether the request succeeded. The user's private
 * conversations (MessageRepository.getPrivateChats) go to the conversation list, searchItems.
 */
class LatestMessageSuspendLambda(private val viewModel: MessageViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap { viewModel.messageRepository.messageService.getLatestHistory() }
        result.data?.list?.let { viewModel.mutableMessageList.postValue(it) }
        viewModel.mutableLoading.postValue(result.isSuccess())
        viewModel.messageRepository.getPrivateChats().data?.let { viewModel.mutableSearchItems.postValue(it) }
    }
}
