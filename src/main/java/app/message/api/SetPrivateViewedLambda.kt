/*
 * Packages the mark-as-viewed request as a no-argument suspend function, which
 * MessageRepository.setPrivateViewed hands to wrap as the block.
 */
package app.message.api

import app.chat.net.BaseResponse

class SetPrivateViewedLambda(
    private val repository: MessageRepository,
    private val viewedState: Int,
) : suspend () -> BaseResponse<String> {
    override suspend fun invoke(): BaseResponse<String> {
        // Only viewedState varies per instance.
        return repository.messageService.setPrivateViewed(viewedState)
    }
}
