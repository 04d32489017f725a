package app.message.api

import app.chat.net.BaseResponse

class OfflineCountLambda(
    private val repository: MessageRepository,
) : suspend () -> BaseResponse<ArrayList<MessageOfflineData>> {
    /**
     * Takes no argument, so every call sends the same request.
     */
    override suspend fun invoke(): BaseResponse<ArrayList<MessageOfflineData>> = repository.messageService.getOfflineCount()
}
