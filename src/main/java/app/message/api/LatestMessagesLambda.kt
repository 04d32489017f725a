package app.message.api

import app.chat.net.BaseResponse
import app.chat.net.PageResult
import app.message.model.MessageDataInfo

class LatestMessagesLambda(
    private val repository: MessageRepository,
    private val chatId: String,
) : suspend () -> BaseResponse<PageResult<MessageDataInfo>> {
    /**
     * The newest notice of each kind; chatId is kept for the caller and not sent.
     */
    override suspend fun invoke(): BaseResponse<PageResult<MessageDataInfo>> {
        return repository.messageService.getLatestHistory()
    }
}
