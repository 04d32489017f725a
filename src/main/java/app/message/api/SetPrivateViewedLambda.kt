package app.message.api

import app.chat.net.Resource

class SetPrivateViewedLambda(
    private val repository: MessageRepository,
    private val viewedState: Int,
) {
    suspend operator fun invoke(): Resource<String> {
        // The second service argument is always null; only viewedState varies per instance.
        return repository.messageService.setPrivateViewed(viewedState, null)
    }
}
