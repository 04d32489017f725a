package com.iqiyi.fry.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.input.ScrollToLatestAction
import app.chat.item.ChatMsgData
import app.feed.share.StateLayout
import app.ui.binding.StatePtrListBinding3
import com.iqiyi.fry.chat.adapter.ChatMessageAdapter
import com.iqiyi.fry.ui.JDStatePtrListLayout2
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The chat screen's message list: a pull-to-refresh list over ChatMessageAdapter. Pulling down
 * asks the screen for older messages, which come back through appendHistory; new ones are
 * appended at the end, and scrollToBottom shows the latest.
 */
class JDChatMsgListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var viewBinding: StatePtrListBinding3

    @JvmField
    var chatAdapter: ChatMessageAdapter? = ChatMessageAdapter()

    init {
        val root = ConstraintLayout(context)
        val listLayout = JDStatePtrListLayout2(context)
        root.addView(listLayout, ConstraintLayout.LayoutParams(MATCH, MATCH))
        addView(root, LayoutParams(MATCH, MATCH))
        viewBinding = StatePtrListBinding3(root, listLayout)
        listLayout.recyclerView.layoutManager = LinearLayoutManager(context)
        listLayout.recyclerView.adapter = chatAdapter
        listLayout.setState(StateLayout.State.Content.instance)
    }

    /** The other side's portrait, shown beside their messages. */
    fun setOtherIcon(url: String?) {
        chatAdapter?.portraitUrl = url ?: ""
    }

    fun setOnMsgClickListener(listener: ChatMessageAdapter.MessageListener) {
        chatAdapter?.listener = listener
    }

    /** Tells the adapter which voice message is playing. */
    fun setIStatusPlay(selector: ChatMessageAdapter.MessageSelector) {
        chatAdapter?.selector = selector
    }

    fun setOnRefreshListener(listener: OnRefreshLoadMoreListener) {
        viewBinding.refreshLayout.setOnRefreshLoadMoreListener(listener)
    }

    fun setEnableRefresh(enabled: Boolean) {
        viewBinding.refreshLayout.ptrLayout.setEnableRefresh(enabled)
    }

    fun finishRefresh() {
        viewBinding.refreshLayout.ptrLayout.finishRefresh()
    }

    fun getDataSize(): Int = chatAdapter?.messageCount ?: 0

    fun setMessages(messages: ArrayList<ChatMsgData>) {
        chatAdapter?.setMessages(messages)
    }

    /** Older messages, loaded by a pull, go before the ones shown. */
    fun appendHistory(messages: ArrayList<ChatMsgData>) {
        chatAdapter?.prependMessages(messages)
    }

    fun appendMessage(message: ChatMsgData) {
        chatAdapter?.addMessage(message)
    }

    /** A shown message's stored row after its send: the row with its id is replaced. */
    fun showIncomingMessage(message: ChatMsgData) {
        chatAdapter?.updateMessage(message)
    }

    fun updateMessage(message: ChatMsgData) {
        chatAdapter?.updateMessage(message)
    }

    /** Scrolls to the latest message once the list has laid out what it was just given. */
    fun scrollToBottom() {
        post { ScrollToLatestAction(this).invoke() }
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
