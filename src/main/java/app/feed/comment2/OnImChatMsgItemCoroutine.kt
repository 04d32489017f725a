/*
 * Applies one incoming chat message to the local conversation table, refreshes the stored profile
 * of its sender, then rebuilds the signed-in user's conversation list and posts it to
 * mutableSearchItems. Every step goes through the view model's DAOs, keyed by UserSession's user
 * id and the sender's fromId. The steps run in order, so the list built at the end already
 * reflects both earlier writes.
 */
package app.feed.comment2

import java.util.ArrayList
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.repository.user.UserSession
import app.chat.model.ChatSessionState
import app.chat.item.JDChatConversationData
import chat.model.ChatMsgItem
import app.draft.db.ConversationMsgItem
import app.draft.db.MsgUserDbItem

class OnImChatMsgItemCoroutine(
    private val viewModel: MessageViewModel,
    private val item: ChatMsgItem,
) {

    suspend operator fun invoke() {

        val conversationMsgItem = viewModel.conversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.getUserId(), item.fromId)

        if (conversationMsgItem != null) {
            //更新列表

            val isPending = item.fromId == ChatSessionState.pendingUid

            conversationMsgItem.date = item.timestamp
            conversationMsgItem.msgId = item.messageId
            conversationMsgItem.storeId = item.storeId
            // A message from the peer in ChatSessionState.pendingUid resets unread to 0; any other
            // sender adds one, so 3 becomes 4.
            conversationMsgItem.unreadCount = if (isPending) 0 else conversationMsgItem.unreadCount + 1
            conversationMsgItem.content = item.content

            viewModel.conversationMsgDao.insert(conversationMsgItem)
        }
        else {
            //插入新列表
            val conversationItem = ConversationMsgItem(
                0L,
                item.fromId,
                item.storeId,
                item.timestamp,
                item.messageId,
                item.content,
                1,
                UserSession.INSTANCE.getUserId()
            )

            // A new conversation always starts with an unread count of 1, even when the sender is
            // pendingUid.
            viewModel.conversationMsgDao.insert(conversationItem)
        }

        //更新用户信息
        val wrap1 = wrap { viewModel.messageRepository.messageService.getOtherUser(item.fromId.toString()) }
        // If the profile request fails, the stored name and icon stay as they were and the list is
        // still rebuilt.
        if (wrap1.status == LoadStatus.SUCCESS && wrap1.data != null) {

            val userInfo = wrap1.data!!

            val findUser = viewModel.msgUserDao.getUser(item.fromId)

            if (findUser != null) {
                //更新用户信息
                findUser.userName = userInfo.nickname
                findUser.userIcon = userInfo.icon

                viewModel.msgUserDao.saveUser(findUser)
            }
            else {
                //插入用户信息
                viewModel.msgUserDao.saveUser(MsgUserDbItem(0L, userInfo.nickname, userInfo.icon, userInfo.uid))
            }
        }


        //刷新会话列表
        val items = ArrayList<JDChatConversationData>()
        val mutableListOf = viewModel.conversationMsgDao.findByMyUid(UserSession.INSTANCE.getUserId())
        for (item1 in mutableListOf) {
            val chatConversationData = JDChatConversationData.fromDbItem(item1)

            val userItem = viewModel.msgUserDao.getUser(item1.uid)
            // Conversations whose sender has no saved profile show empty strings for both name and
            // icon.
            chatConversationData.nickname = userItem?.userName ?: ""
            chatConversationData.icon = userItem?.userIcon ?: ""

            items.add(chatConversationData)
        }
        // An empty result is never posted, so observers keep the list they last received.
        if (items.size > 0) {
            viewModel.mutableSearchItems.postValue(items)
        }
    }
}
