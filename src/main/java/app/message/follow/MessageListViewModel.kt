/*
 * Holds paging state and LiveData for a message list. loadMessages fetches pageSize items from
 * cursor and posts each result to messages. On success it copies the result into unreadMessages
 * and moves cursor to the page's index.
 */
package app.message.follow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.PageResult
import app.chat.net.Resource
import app.message.api.MessageRepository
import app.message.model.MessageDataInfo
import app.message.model.User
import app.repository.user.UserRepository
import kotlinx.coroutines.launch

class MessageListViewModel(val messageRepository: MessageRepository, val userRepository: UserRepository) : ViewModel() {
    /**
     * -1 is sent for the first request; after that it holds the index of the last successful page.
     */
    @JvmField
    var cursor = -1L
    private val pageSize = 20


    @JvmField
    val messages = MutableLiveData<Resource<PageResult<MessageDataInfo>>>()
    @JvmField
    val unreadMessages = MutableLiveData<Resource<PageResult<MessageDataInfo>>>()
    @JvmField
    val followEvents = MutableLiveData<User>()
    val followEventsView: MutableLiveData<User> = followEvents

    @JvmField
    var lastId: Long? = null
    @JvmField
    val tipText = MutableLiveData<String>()


    /**
     * 仅更新列表提示文案
     */
    fun postTip(
        message: String?,
        status: Int,
        commentId: Long?
    ) {
        lastId = commentId
        tipText.value = message
    }

    fun loadMessages(messageType: Int) {
        if (messages.value != null && messages.value!!.data != null) {
            val currentPage = messages.value!!.data!!
            // Loading stops only when messages has data and the last successful page reports
            // hasMore false.
            if (unreadMessages.value?.data?.hasMore == false) return
        }
        viewModelScope.launch {
            val result = messageRepository.getMessageData(type = messageType, chatId = cursor, count = pageSize)

            // Failed results reach messages too, while unreadMessages and cursor keep the last
            // success.
            messages.value = result

            if (result.status == LoadStatus.SUCCESS&&result.data!=null) {
                unreadMessages.value = messages.value
                cursor=result.data!!.index
            }
        }

    }


}
