package app.message.api

import app.chat.net.Resource

class OfflineCountLambda(
    private val repository: MessageRepository,
) {
    /**
     * The service argument is always null, so every call sends the same request.
     */
    suspend operator fun invoke(): Resource<ArrayList<MessageOfflineData>> = repository.messageService.getOfflineCount(null)
}
