package app.feed.comment2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.item.JDChatConversationData
import app.editor.TimeFormatter
import app.editor.TextUtilsKt
import app.editor.menu.BaseListAdapter
import app.helper.loadImageUrl
import app.ui.binding.MessageItemBinding2
import app.ui.binding.MessageTopBinding
import com.bumptech.glide.Glide
import com.iqiyi.fry.user.message.MessageTopItemView
import com.iqiyi.jiandan.R
import app.android.setThrottledClick

/**
 * Rows are laid out as one header row at position 0, then one row per base-list item, then one row
 * per conversation in chatList.
 */
class MessageListAdapter : BaseListAdapter<FeedMenuItem, RecyclerView.ViewHolder>() {

    interface ConversationClickListener {
        fun onConversationClick(item: JDChatConversationData)
    }

    var itemClickListener: ConversationClickListener? = null

    val items4 = ArrayList<FeedMenuItem>()
    val chatList = ArrayList<JDChatConversationData>()

    override fun getItemCount(): Int {
        // The extra 1 is the header row. For example, 3 menu items and 5 conversations give 9
        // rows.
        return super.getItemCount() + 1 + chatList.size
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> 0
            // Positions 1 through the base-list size are base items. With 3 items, positions 1–3
            // get type 1 and position 4 onward gets type 2.
            position < super.getItemCount() + 1 -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            // items4 fills the header's three slots by index. Every index from 2 up writes to
            // messageDescribe, so only the last of those shows.
            items4.forEachIndexed { index, feedMenuItem ->
                val item: MessageTopItemView = when (index) {
                    0 -> holder.binding.topItemOne
                    1 -> holder.binding.topItemTwo
                    else -> holder.binding.topItemThree
                }
                item.txt.text = feedMenuItem.text
                item.image.setBackgroundResource(feedMenuItem.iconRes)
                item.setOnClickListener {
                    MenuItemViewHolder.onItemClick(items4, index, it)
                }
                if (feedMenuItem.count == 0) {
                    item.txtNum.visibility = View.GONE
                } else {
                    item.txtNum.visibility = View.VISIBLE
                    // A count of 99 shows as "99", and any count of 100 or more shows as "99+".
                    val text = if (feedMenuItem.count < 100) feedMenuItem.count.toString() else "99+"
                    item.txtNum.text = text
                }
            }
        } else if (holder is PortraitViewHolder) {
            // Subtract one to skip the header row.
            val item: FeedMenuItem = getItem(position - 1)
            // errors while binding a row are ignored
            try {
                val binding: MessageItemBinding2 = holder.binding
                if (item.count == 1) {
                    binding.redHotView.visibility = View.VISIBLE
                } else {
                    binding.redHotView.visibility = View.GONE
                }
                binding.numView.visibility = View.GONE
                binding.timeView.text = item.tag
                binding.iconView.loadImageUrl(item.subtitle, PortraitThumbnailLoader(holder))
                // An empty or null subtitle falls back to the item's drawable resource.
                if (TextUtils.isEmpty(item.subtitle)) {
                    binding.iconView.setImageResource(item.iconRes)
                } else {
                    Glide.with(holder.itemView).load(item.subtitle).into(binding.iconView)
                }
                binding.titleView.text = TimeFormatter.ellipsize(item.title, 24)
                binding.descView.text = item.text
                holder.itemView.setOnClickListener { v ->
                    PortraitViewHolder.onItemClick(item, v)
                }
            } catch (e: Exception) {
            }
        } else if (holder is FeedViewHolder) {
            // Subtract the header and all base items. With 3 base items, position 4 maps to
            // chatList[0].
            val item: JDChatConversationData = chatList[position - 1 - super.getItemCount()]
            // errors while binding a row are ignored
            try {
                val binding = holder.binding
                // The tag is set on every bind because holders are recycled. The click listener
                // created in onCreateViewHolder reads it back.
                holder.itemView.setTag(R.id.bind_item, item)
                if (item.unreadCount > 0) {
                    binding.numView.visibility = View.VISIBLE
                    if (item.unreadCount > 99) {
                        binding.numView.text = "99+"
                    } else {
                        binding.numView.text = item.unreadCount.toString()
                    }
                } else {
                    binding.numView.visibility = View.GONE
                }
                binding.redHotView.visibility = View.GONE
                binding.typeView.visibility = View.GONE
                binding.timeView.text = TextUtilsKt.formatChatTime(item.date)
                binding.iconView.loadImageUrl(item.icon, AvatarLoader(holder))
                Glide.with(holder.itemView).load(item.icon).into(binding.iconView)
                binding.titleView.text = TimeFormatter.ellipsize(item.nickname, 24)
                if (item.content.itemFormat == 1) {
                    binding.descView.text = item.content.message
                }
                if (item.content.itemFormat == 2) {
                    binding.descView.text = "[图片]"
                }
                if (item.content.itemFormat == 3) {
                    binding.descView.text = "[语音]"
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                val binding: MessageTopBinding = MessageTopBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
                return MenuItemViewHolder(binding)
            }
            1 -> {
                val binding: MessageItemBinding2 = MessageItemBinding2.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent, false
                )
                return PortraitViewHolder(binding)
            }
            else -> {
                val binding: MessageItemBinding2 = MessageItemBinding2.inflate(
                    LayoutInflater.from(
                        parent.context
                    ),
                    parent, false
                )
                val holder = FeedViewHolder(binding)
                // This listener is attached once per holder. It reads the conversation from the
                // view tag, so it always acts on the row currently bound.
                holder.itemView.setThrottledClick {
                    val item = it.getTag(R.id.bind_item) as JDChatConversationData
                    itemClickListener?.onConversationClick(item)
                }
                return holder
            }
        }
    }

}
