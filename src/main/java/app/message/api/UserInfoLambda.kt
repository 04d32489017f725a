/*
 * Packages the current-user info request as a no-argument suspend function, and each call repeats
 * the same request.
 */
package app.message.api

import app.chat.net.BaseResponse
import app.user.model.UserInfo2

class UserInfoLambda(
    private val repository: MessageRepository,
) : suspend () -> BaseResponse<UserInfo2> {
    override suspend fun invoke(): BaseResponse<UserInfo2> {
        return repository.messageService.getCurrentUser()
    }
}
