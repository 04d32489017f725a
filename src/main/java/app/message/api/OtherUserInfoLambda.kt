package app.message.api

import app.chat.net.Resource

class OtherUserInfoLambda(
    private val repository: MessageRepository,
    private val userId: Long,
) {
    suspend operator fun invoke(): Resource<UserInfo> {
        // The service takes the id as text, so the Long is converted with toString.
        return repository.messageService.getOtherUser(userId.toString())
    }
}
