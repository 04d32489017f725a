/*
 * Packages a request for another user's info as a no-argument suspend function.
 */
package app.message.api

import app.chat.net.BaseResponse
import app.user.model.UserInfo2

class OtherUserInfoLambda(
    private val repository: MessageRepository,
    private val userId: Long,
) : suspend () -> BaseResponse<UserInfo2> {
    override suspend fun invoke(): BaseResponse<UserInfo2> {
        // The numeric id is sent as a decimal string.
        return repository.messageService.getOtherUser(userId.toString())
    }
}
