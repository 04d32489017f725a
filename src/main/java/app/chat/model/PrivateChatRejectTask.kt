/*
 * Toggles the conversation's private-chat reject flag on the server by sending its inverse; only
 * after a successful call does it flip the local copy and post it to loadingState.
 */
package app.chat.model

import app.chat.net.wrap
import kotlinx.coroutines.CoroutineScope

class PrivateChatRejectTask(val model: PrivateChatViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap {
            model.jDChatService.setChatReject(model.conversationId, !model.isRejectPrivateChat)
        }
        if (result.isSuccess()) {
            model.isRejectPrivateChat = !model.isRejectPrivateChat
            model.loadingState.postValue(model.isRejectPrivateChat)
        }
    }

}
