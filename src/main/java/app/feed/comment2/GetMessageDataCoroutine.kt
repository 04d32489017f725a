/*
 * Fetches one page of message data and publishes it on messagesLive, moving the paging cursor and
 * hasMore only when the load succeeds; a failed load or an empty page publishes null.
 */
package app.feed.comment2

import java.util.ArrayList
import app.chat.net.LoadStatus
import app.chat.net.PageResult
import app.message.model.MessageDataInfo

class GetMessageDataCoroutine(private val viewModel: MessageViewModel2, private val pageNum: Int) {

    suspend operator fun invoke() {
        // Both callers hand the notice kind in as pageNum.
        val wrap = viewModel.messageRepository.getMessageData(type = pageNum, chatId = viewModel.lastMessageId, count = viewModel.pageSize)

        val pageResult: PageResult<MessageDataInfo>? = wrap.data

        if (wrap.status == LoadStatus.SUCCESS && pageResult != null) {
            // The returned index becomes chatId for the next call, so the next invoke continues
            // after this page.
            viewModel.lastMessageId = pageResult.index
            viewModel.hasMore = pageResult.hasMore

            viewModel.messagesLive.value = pageResult.list?.let {
                if (it.size > 0) {
                    it as ArrayList<MessageDataInfo>
                } else {
                    null
                }
            }
        } else {
            viewModel.messagesLive.value = null
        }
    }
}
