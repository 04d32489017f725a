/*
 * Binds comment notification rows. Each MessageDataInfo item becomes an ItemCommentBinding row
 * with the first user's avatar and nickname, a link image, a time, a prefixed comment text and an
 * unread dot. Taps on the avatar or nickname go through onHeadClick, and taps on the text, image
 * or time go through onListClick. Both send a pingback, set the item's read flag, tell
 * readMessageCallBack and hide the dot in place; onListClick then hands the link and comment id to
 * feedCallBack. Rows are recycled, so onBindViewHolder resets the visibility and listeners it may
 * have changed for an earlier item.
 */
package app.message.follow

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PingbackReporter
import app.editor.TextUtilsKt
import app.editor.menu.BaseListAdapter
import app.editor.menu.BindingViewHolder
import app.message.model.MessageDataInfo
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.fry.user.UserActivity
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.ItemCommentBinding
import app.android.setThrottledClick as clickNoDouble
import app.android.layoutInflater
import org.velreren.context.QyContext
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * readMessageCallBack hears of each item the user taps, and feedCallBack receives the link target
 * from onListClick.
 */
class CommentAdapter(var readMessageCallBack: ReadCallback, var feedCallBack: TipPoster) :
    BaseListAdapter<MessageDataInfo, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked up at
        // runtime; Boolean::class.java is the primitive boolean that this signature needs.
        // attachToParent is false because RecyclerView adds the row itself.
        val inflater = parent.layoutInflater
        // 通过反射调用绑定类的静态inflate方法
        val method = ItemCommentBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        return BindingViewHolder<ItemCommentBinding>(
            method.invoke(null, inflater, parent, false) as ItemCommentBinding
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds for every holder this adapter creates, since onCreateViewHolder
        // only returns BindingViewHolder<ItemCommentBinding>.
        with(holder as BindingViewHolder<ItemCommentBinding>) {
            val data: MessageDataInfo = items[position]

            // With no users the row is hidden and nothing else is bound; the VISIBLE set further
            // down restores a recycled row that was hidden for an earlier item.
            if (data.users.isEmpty()) {
                holder.itemView.visibility = View.GONE
                return
            }

            holder.viewBinding.medalView.setMedalInfoList(data.users[0].medalInfoList)
            // When status is 2, the row shows the default portrait, the logout text and no medals.
            // Only the other branch makes the avatar and nickname open the user page.
            if (data.users[0].status == 2) {
                Glide.with(holder.itemView.context).load(R.drawable.default_portrait_blackbg)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.viewBinding.imageHead)
                holder.viewBinding.txtNickname.text =
                    QyContext.getAppContext().getText(R.string.user_logout)
                holder.viewBinding.medalView.visibility = View.GONE
                // Listeners are cleared because a recycled row may still hold click handlers from
                // a user bound before.
                holder.viewBinding.imageHead.setOnClickListener(null)
                holder.viewBinding.txtNickname.setOnClickListener(null)
            } else {
                Glide.with(holder.itemView.context).load(data.users[0].icon)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .into(holder.viewBinding.imageHead)
                holder.viewBinding.txtNickname.text = data.users[0].nickname
                holder.viewBinding.imageHead.clickNoDouble {
                    onHeadClick(data, holder)
                }
                holder.viewBinding.txtNickname.clickNoDouble {
                    onHeadClick(data, holder)
                }
            }

            // A null link gives a null displayStatus, which is not 0, so such rows show the
            // default icon rather than a cover.
            val isEmptyStatus = 0 == data.link?.displayStatus
            if (!isEmptyStatus) {
                // 状态不为0时显示默认笑脸logo
                Glide.with(holder.itemView.context).load(R.drawable.square_icon_fabulous)
                    .into(holder.viewBinding.imgeContent)
            } else {
                Glide.with(holder.itemView.context).load(data.link?.cover)
                    .into(holder.viewBinding.imgeContent)
            }
            holder.itemView.visibility = View.VISIBLE
            // When extra is null, the time text is set to null.
            holder.viewBinding.txtTime.text = data.extra?.run {
                TextUtilsKt.formatChatTime(time)
            }

            // Here the whole string, prefix and notice together, takes the span color.
            if (data.extra?.status == 1) {
                //评论已删除
                val spannable = SpannableString("${data.extra?.value}：该评论已删除")
                val span = ForegroundColorSpan(0x66FFFFFF)
                spannable.setSpan(
                    span, 0, spannable.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.viewBinding.txtDes.text = spannable
            } else {
                val spannable = SpannableString("${data.extra?.value}：${data.extra?.content}")
                val span = ForegroundColorSpan(0x66FFFFFF)
                // Only the prefix takes the span color. For value "Tom" the span covers "Tom：",
                // indices 0 to 4, and the content keeps the view's own color.
                spannable.setSpan(
                    span, 0, "${data.extra?.value}：".length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
                holder.viewBinding.txtDes.text = spannable
            }

            //如果已读，隐藏红点
            if (data.read) {
                holder.viewBinding.redDot.visibility = View.GONE
            } else {
                holder.viewBinding.redDot.visibility = View.VISIBLE
            }

            // All three views lead to the same onListClick.
            holder.viewBinding.txtDes.clickNoDouble {
                onListClick(data, holder)
            }
            holder.viewBinding.imgeContent.clickNoDouble {
                onListClick(data, holder)
            }
            holder.viewBinding.txtTime.clickNoDouble {
                onListClick(data, holder)
            }
        }

    }

    fun onHeadClick(
        item: MessageDataInfo,
        holder: BindingViewHolder<ItemCommentBinding>
    ) {
        // Reports with the "head" values, where onListClick uses "list".
        PingbackReporter.sendBlockShowPb(
            "notifycomment",
            "head",
            "0",
            "head"
        )
        // The item is marked read locally and the dot is hidden right away, without rebinding the
        // row. The user page opens after that, for users[0].uid.
        item.read = true
        readMessageCallBack.onItemRead(item)
        holder.viewBinding.redDot.visibility = View.GONE
        readMessageCallBack.onItemRead(item)
        UserActivity.start(holder.itemView.context, item.users[0].uid)
    }

    fun onListClick(
        item: MessageDataInfo,
        holder: BindingViewHolder<ItemCommentBinding>
    ) {
        PingbackReporter.sendBlockShowPb(
            "notifycomment",
            "list",
            "0",
            "list"
        )
        //如果已读，隐藏红点
        item.read = true
        readMessageCallBack.onItemRead(item)
        // The dot is hidden directly because the row is not rebound after read changes.
        holder.viewBinding.redDot.visibility = View.GONE

        val link = item.link
        // The comment id goes through toLongOrNull, so a missing or non-numeric id is passed as
        // null. displayStatus is null when the item has no link.
        feedCallBack.postTip(link?.value.toString(), item.triggerType, link?.displayStatus, item.extra?.id?.toLongOrNull())
    }
}
