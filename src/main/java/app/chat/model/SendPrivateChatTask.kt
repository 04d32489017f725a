/*
 * Sends a text message optimistically. A row with the current timestamp is inserted and posted
 * through sendResult before the network call. It is then updated with the server outcome, re-read
 * by user, conversation and timestamp, and posted through fileSendResult.
 */
package app.chat.model

import app.chat.item.ChatMsgData
import app.draft.db.ChatMsgItem
import app.editor.GsonHolder
import app.helper.isNetworkConnected
import app.repository.user.UserSession
import com.iqiyi.fry.chatsdk.entity.ImMessageBody
import kotlin.coroutines.cancellation.CancellationException

class SendPrivateChatTask(
    val content: String,
    val model: PrivateChatViewModel
) {

    suspend fun run() {
        val isNet = isNetworkConnected()
        val timestamp = System.currentTimeMillis()
        val text = model.chatBody(1, content, "")
        val pendingMessage = ChatMsgItem(0L, model.conversationId, UserSession.INSTANCE.userId, timestamp, null, GsonHolder.GsonUtils.gson.toJson(text), UserSession.INSTANCE.userId, true, 1, null)
        if (!isNet) pendingMessage.status = 2
        model.msgDao.insert(pendingMessage)
        val chatMessage = model.msgDao.findOneByFlag(UserSession.INSTANCE.userId, model.conversationId, timestamp, true)
        model.sendResult.postValue(ChatMsgData(chatMessage!!, null, false, 6))
        if (!isNet) {
            model.saveMessage(timestamp, chatMessage)
            return
        }
        // Cancellation is rethrown so the coroutine still stops; any other exception becomes null
        // and is handled as a failed send.
        val result = try {
            model.jDChatService.sendPrivateChat(1, model.conversationId, content)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        // A success stores status 3 and the returned msgId. A null or unsuccessful result stores
        // status 2, and only the three listed codes also copy the server message into errorReason.
        if (result != null && result.isSuccess()) {
            chatMessage.status = 3
            chatMessage.msgId = result.data
            model.msgDao.insert(chatMessage)
        } else {
            chatMessage.status = 2
            if (result != null && (result.code == "MPC003" || result.code == "MPC004" || result.code == "MPC005")) {
                chatMessage.errorReason = result.message
            }
            model.msgDao.insert(chatMessage)
        }
        val resultMessage = model.msgDao.findOneByFlag(UserSession.INSTANCE.userId, model.conversationId, timestamp, true)
        model.fileSendResult.postValue(ChatMsgData(resultMessage!!, null, false, 6))
        model.saveMessage(timestamp, chatMessage)
    }

}
