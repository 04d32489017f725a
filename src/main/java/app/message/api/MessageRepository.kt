/*
 * Turns message service calls into suspend methods that return a Resource rather than the raw
 * response. Each method runs its request through wrap with an error mapper that builds a
 * MessageApiException, using fixed fallback text when no message is given.
 */
package app.message.api

import app.chat.item.JDChatConversationData
import app.chat.net.PageResult
import app.chat.net.Resource
import app.chat.net.wrap
import app.feed.repo.FeedApi
import app.message.model.MessageDataInfo

/**
 * feedService is only a constructor parameter and is not kept as a property.
 */
class MessageRepository(
    val messageService: MessageApi,
    feedService: FeedApi,
) {
    suspend fun getMessageData(
        type: Int,
        chatId: Long,
        count: Int,
    ): Resource<PageResult<MessageDataInfo>> {
        return wrap(errorFactory = MessageErrorMapper) {
            messageService.getHistory(type, chatId, count)
        }
    }

    private object MessageErrorMapper :
        (String, String?, Throwable?) -> MessageApi.MessageApiException {
        override fun invoke(
            code: String,
            message: String?,
            cause: Throwable?,
        ): MessageApi.MessageApiException {
            // The code argument is ignored, so only the message and the cause reach the exception.
            return MessageApi.MessageApiException(message ?: "获取消息失败", cause)
        }
    }

    suspend fun getPrivateChats(): Resource<ArrayList<JDChatConversationData>> {
        return wrap(errorFactory = PrivateChatsErrorMapper) {
            messageService.getPrivateChats()
        }
    }
    /**
     * It has the same shape as MessageErrorMapper, but with its own fallback text for the private
     * chat list.
     */
    private object PrivateChatsErrorMapper : (String, String?, Throwable?) -> MessageApi.MessageApiException {
        override fun invoke(
            code: String,
            message: String?,
            cause: Throwable?,
        ): MessageApi.MessageApiException = MessageApi.MessageApiException(message ?: "获取用户私聊列表", cause)
    }

    /** Marks the notices of one kind as read. */
    suspend fun setPrivateViewed(type: Int): Resource<String> =
        wrap(errorFactory = MessageErrorMapper, block = SetPrivateViewedLambda(this, type))
}
