package app.message.api

import app.chat.net.Resource

class UserInfoLambda(
    private val repository: MessageRepository,
) {
    suspend operator fun invoke(): Resource<UserInfo> {
        // Sends no id, unlike OtherUserInfoLambda, which sends one.
        return repository.messageService.getCurrentUser()
    }
}
