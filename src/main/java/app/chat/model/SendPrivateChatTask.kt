package app.chat.model

import app.chat.item.ChatMsgData
import app.draft.db.ChatMsgItem
import app.editor.GsonHolder
import app.helper.isNetworkConnected
import app.repository.user.UserSession
import com.iqiyi.fry.chatsdk.entity.ImMessageBody

class SendPrivateChatTask(
    val content: String,
    val model: PrivateChatViewModel
) {

    suspend fun run() {
        val isNet = isNetworkConnected()
        val timestamp = System.currentTimeMillis()
        // Media type 1 marks a text message, and the body carries the text itself.
        val text = ImMessageBody(type = 9, mediaType = 1, message = content)
        val pendingMessage = ChatMsgItem(
            conversationId = model.conversationId,
            userId = UserSession.getUserId(),
            timestamp = timestamp,
            content = GsonHolder.gson.toJson(text),
            senderId = UserSession.getUserId(),
            status = 1
        )
        if (!isNet) pendingMessage.status = 2
        model.messageDao.update(pendingMessage)
        // The stored row is read back by its timestamp, so the posted item reflects what the
        // database holds.
        val chatMessage = model.messageDao.get(
            UserSession.getUserId(),
            model.conversationId,
            timestamp
        )
        model.sendResult.postValue(ChatMsgData(chatMessage!!))
        // When offline, the message stays stored as failed (status 2) and the server is never
        // called.
        if (!isNet) {
            model.saveMessage(timestamp, chatMessage)
            return
        }
        val result = model.chatService.sendPrivateChat(1, model.conversationId, content)
        if (result.isSuccess()) {
            chatMessage.status = 3
            chatMessage.msgId = result.data
            model.messageDao.update(chatMessage)
        } else {
            chatMessage.status = 2
            // Only these codes record the server message as the failure reason.
            if (result.code == "MPC003" || result.code == "MPC004" || result.code == "MPC005") {
                chatMessage.errorReason = result.message
            }
            model.messageDao.update(chatMessage)
        }
        val resultMessage = model.messageDao.get(
            UserSession.getUserId(),
            model.conversationId,
            timestamp
        )
        // Text results are posted on the same channel as file uploads.
        model.fileSendResult.postValue(ChatMsgData(resultMessage!!))
        model.saveMessage(timestamp, chatMessage)
    }

}
