package app.chat.model

import app.chat.item.ChatMsgData
import app.chat.net.wrap
import app.draft.db.ChatMsgItem
import app.editor.GsonHolder
import app.repository.user.UserSession
import kotlinx.coroutines.CoroutineScope

/**
 * Run after the first local page is shown (localCount rows): fetches the conversation's unread
 * messages from the server, stores those not stored yet as received (status 3), and shows the
 * first page again, widened by the new rows, when any came in.
 */
class GetAllUnreadTask(val model: PrivateChatViewModel, val localCount: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = wrap { model.jDChatService.getAllUnread(model.conversationId) }
        model.unreadFetched.complete(Unit)
        if (!result.isSuccess()) return
        val myUid = UserSession.INSTANCE.userId
        var added = 0
        result.data?.forEach { msg ->
            if (model.msgDao.findByKey(myUid, model.conversationId, msg.date, msg.msgId) == null) {
                val content = GsonHolder.GsonUtils.gson.toJson(msg.content)
                model.msgDao.insert(ChatMsgItem(0L, model.conversationId, model.conversationId, msg.date, msg.msgId, content, myUid, true, 3, null))
                added++
            }
        }
        if (added == 0) return
        val page = model.msgDao.findPage(myUid, model.conversationId, 0, localCount + added, true)
        model.messagesData.postValue(ArrayList(page.map { ChatMsgData(it, null, false, 6) }))
    }
}
