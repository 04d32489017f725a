/*
 * Resends a stored media message as a new one. The old row is deleted, and a new row keyed by the
 * current timestamp is inserted and read back with findOneByFlag. The file is then uploaded as
 * multipart form data, and the row is stored again with the outcome. Results are posted through
 * resendResult, sendResult and fileSendResult, in that order.
 */
package app.chat.model

import app.chat.item.ChatMsgData
import app.draft.db.ChatMsgItem
import app.editor.GsonHolder
import app.helper.isNetworkConnected
import app.repository.user.UserSession
import com.iqiyi.fry.chatsdk.entity.ImMessageBody
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ResendFileTask(
    val model: PrivateChatViewModel,
    val pendingMessage: ChatMsgItem,
    val mediaType: Int
) {

    suspend fun run() {
        model.msgDao.delete(pendingMessage)
        model.resendResult.postValue(ChatMsgData(pendingMessage, null, false, 6))
        val isNet = isNetworkConnected()
        // The old row's JSON content supplies the file path (message) and the info field, and both
        // are reused for the new body and the upload.
        val body = GsonHolder.GsonUtils.gson.fromJson(pendingMessage.content, ImMessageBody::class.java)
        val timestamp = System.currentTimeMillis()
        val messageBody = model.chatBody(mediaType, body.message, body.info)
        val pendingMessage = ChatMsgItem(0L, model.conversationId, UserSession.INSTANCE.userId, timestamp, null, GsonHolder.GsonUtils.gson.toJson(messageBody), UserSession.INSTANCE.userId, true, 1, null)
        // When offline, the new row is stored with status 2 and saved without an upload attempt.
        if (!isNet) pendingMessage.status = 2
        model.msgDao.insert(pendingMessage)
        val chatMessage = model.msgDao.findOneByFlag(UserSession.INSTANCE.userId, model.conversationId, timestamp, true)
        model.sendResult.postValue(ChatMsgData(chatMessage!!, null, false, 6))
        if (!isNet) {
            model.saveMessage(timestamp, chatMessage)
            return
        }
        val file = File(body.message)
        // Only mediaType 2 is sent as image/png; every other value is sent as audio/mpeg.
        val mediaTypeStr = if (mediaType == 2) "image/png" else "audio/mpeg"
        val requestFile = file.asRequestBody(mediaTypeStr.toMediaTypeOrNull())
        val filePart = MultipartBody.Part.createFormData("file", file.name, requestFile)
        try {
            val result = model.jDChatService.sendPrivateChatWithToken(
                filePart,
                mediaType,
                model.conversationId,
                body.info
            )
            if (result.isSuccess()) {
                chatMessage.status = 3
                chatMessage.msgId = result.data
            } else {
                chatMessage.status = 2
                // Only these three result codes copy the server message into errorReason; other
                // failures leave errorReason as read.
                if (result.code == "MPC003" || result.code == "MPC004" || result.code == "MPC005") {
                    chatMessage.errorReason = result.message
                }
            }
        } catch (e: Exception) {
            chatMessage.status = 2
            chatMessage.errorReason = ""
        }
        model.msgDao.insert(chatMessage)
        val resultMessage = model.msgDao.findOneByFlag(UserSession.INSTANCE.userId, model.conversationId, timestamp, true)
        model.fileSendResult.postValue(ChatMsgData(resultMessage!!, null, false, 6))
        model.saveMessage(timestamp, chatMessage)
    }

}
