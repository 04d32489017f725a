package app.message.api

import app.chat.net.PageResult
import app.chat.net.Resource

class LatestMessagesLambda(
    private val repository: MessageRepository,
    private val chatId: String,
) {
    /**
     * chatId goes out as a String here, unlike the Long taken by getMessageData.
     */
    suspend operator fun invoke(): Resource<PageResult<MessageLatest>> {
        return repository.messageService.getLatestHistory(chatId)
    }
}
