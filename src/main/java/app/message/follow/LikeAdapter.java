/*
 * Binds the like-notification list. Each MessageDataInfo row shows its first liker's avatar,
 * nickname and medals, a summary of how many people liked a work or a comment, the time, an unread
 * dot, up to three more liker avatars and the liked content's cover. The two constructor callbacks
 * serve the click handlers. readCallback is reached through markRead, which the content, text and
 * time clicks all call, and feedCallback receives the tip for the message's link. Rows with no
 * users are hidden.
 */
package app.message.follow;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.TextUtilsKt;
import app.editor.menu.BaseListAdapter;
import app.editor.menu.BindingViewHolder;
import app.message.model.Extra;
import app.message.model.Link;
import app.message.model.MessageDataInfo;
import app.ui.binding.LikeItemBinding;

import com.iqiyi.jiandan.R;

import common.view.ViewUtils2;

import java.util.Arrays;

import org.velreren.context.QyContext;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class LikeAdapter extends BaseListAdapter {
    /**
     * Told about each row that markRead marks as read.
     */
    public ReadCallback readCallback;
    /**
     * Receives the link tip posted by the content, description and time click handlers.
     */
    public TipPoster feedCallback;

    public LikeAdapter(ReadCallback readMessageCallBack, TipPoster feedCallBack) {
        Intrinsics.checkNotNullParameter(readMessageCallBack, "readMessageCallBack");
        Intrinsics.checkNotNullParameter(feedCallBack, "feedCallBack");
        this.readCallback = readMessageCallBack;
        this.feedCallback = feedCallBack;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder, which only ever creates a BindingViewHolder
        // around a LikeItemBinding.
        BindingViewHolder<LikeItemBinding> holder2 = (BindingViewHolder<LikeItemBinding>) holder;
        Intrinsics.checkNotNullParameter(holder2, "holder");
        MessageDataInfo item = (MessageDataInfo) this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "data[position]");
        MessageDataInfo messageDataInfo = item;
        // A row without users is hidden instead of bound, because everything below reads
        // users.get(0).
        if (messageDataInfo.users.isEmpty()) {
            holder2.itemView.setVisibility(8);
        } else {
            // Visibility has to be reset to VISIBLE (0) here, since a recycled holder may have
            // been hidden by an empty item.
            holder2.itemView.setVisibility(0);
            ((LikeItemBinding) holder2.binding).userMedal.setMedalInfoList(messageDataInfo.users.get(0).medalInfoList);
            int headIcon = R.drawable.default_portrait_blackbg;
            String text;
            // When the first user's status is 2, the row shows the default portrait and the
            // user_logout text and hides the medals. Both click listeners are cleared, so a
            // recycled view keeps no listener bound to another item.
            if (messageDataInfo.users.get(0).status == 2) {
                Glide.with(holder2.itemView.getContext()).load(Integer.valueOf(headIcon)).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((LikeItemBinding) holder2.binding).imageHead);
                TextView textView = ((LikeItemBinding) holder2.binding).txtNickname;
                textView.setText(QyContext.getAppContext().getText(R.string.user_logout));
                ((LikeItemBinding) holder2.binding).userMedal.setVisibility(8);
                ((LikeItemBinding) holder2.binding).imageHead.setOnClickListener(null);
                ((LikeItemBinding) holder2.binding).txtNickname.setOnClickListener(null);
            } else {
                Glide.with(holder2.itemView.getContext()).load(messageDataInfo.users.get(0).icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((LikeItemBinding) holder2.binding).imageHead);
                ((LikeItemBinding) holder2.binding).txtNickname.setText(messageDataInfo.users.get(0).nickname);
                ImageView imageView = ((LikeItemBinding) holder2.binding).imageHead;
                Intrinsics.checkNotNullExpressionValue(imageView, "holder.viewBinding.imageHead");
                // Avatar and nickname each get their own LikeHeadListener for the same holder and
                // item.
                ViewUtils2.setOnSingleClick$default(imageView, 0L, new LikeHeadListener(holder2, messageDataInfo, this), 1);
                TextView textView2 = ((LikeItemBinding) holder2.binding).txtNickname;
                Intrinsics.checkNotNullExpressionValue(textView2, "holder.viewBinding.txtNickname");
                ViewUtils2.setOnSingleClick$default(textView2, 0L, new LikeHeadListener(holder2, messageDataInfo, this), 1);
            }
            StringBuilder buffer = new StringBuilder();
            String str;
            Object[] objArr;
            // Example: 5 users give "等5人赞了你的". A single user formats "赞了你的", which has no
            // placeholder, so the count argument is ignored and the text stays as it is.
            if (messageDataInfo.users.size() > 1) {
                str = "等%d人赞了你的";
                objArr = new Object[]{Integer.valueOf(messageDataInfo.users.size())};
                String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                buffer.append(format);
            } else {
                str = "赞了你的";
                objArr = new Object[]{Integer.valueOf(messageDataInfo.users.size())};
                String format = String.format(str, Arrays.copyOf(objArr, objArr.length));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                buffer.append(format);
            }
            // A triggerType of 4 ends the sentence with "评论", and any other value ends it with
            // "作品", e.g. "等5人赞了你的作品".
            if (messageDataInfo.triggerType == 4) {
                buffer.append("评论");
            } else {
                buffer.append("作品");
            }
            ((LikeItemBinding) holder2.binding).txtDes.setText(buffer.toString());
            TextView textView3 = ((LikeItemBinding) holder2.binding).txtTime;
            Extra extra = messageDataInfo.extra;
            // Without extra the time text is set to null, which blanks any time left on a recycled
            // row.
            text = null;
            if (extra != null) {
                text = TextUtilsKt.formatChatTime(extra.time);
            }
            textView3.setText(text);
            // The unread dot follows the item's read flag, which markRead sets on a click.
            if (messageDataInfo.read) {
                ((LikeItemBinding) holder2.binding).messageRedHot.setVisibility(8);
            } else {
                ((LikeItemBinding) holder2.binding).messageRedHot.setVisibility(0);
            }
            String icon;
            // Extra avatars show the users at indexes 1 to 3, since index 0 is already in
            // imageHead; each step hides the higher slots until a larger count shows them.
            // Example: 3 users put users[1] in imageHead1 and users[2] in imageHead2, and hide
            // imageHead3. With 6 users all three slots are filled, and users[4] onward are not
            // shown.
            if (messageDataInfo.users.size() > 1) {
                ((LikeItemBinding) holder2.binding).userHeads.setVisibility(0);
                if (messageDataInfo.users.size() >= 2) {
                    Glide.with(holder2.itemView.getContext()).load(messageDataInfo.users.get(1).icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((LikeItemBinding) holder2.binding).imageHead1);
                    ((LikeItemBinding) holder2.binding).imageHead2.setVisibility(8);
                    ((LikeItemBinding) holder2.binding).imageHead3.setVisibility(8);
                }
                if (messageDataInfo.users.size() >= 3) {
                    ((LikeItemBinding) holder2.binding).imageHead2.setVisibility(0);
                    Glide.with(holder2.itemView.getContext()).load(messageDataInfo.users.get(2).icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((LikeItemBinding) holder2.binding).imageHead2);
                    ((LikeItemBinding) holder2.binding).imageHead3.setVisibility(8);
                }
                if (messageDataInfo.users.size() >= 4) {
                    ((LikeItemBinding) holder2.binding).imageHead3.setVisibility(0);
                    RequestManager c = Glide.with(holder2.itemView.getContext());
                    icon = messageDataInfo.users.get(3).icon;
                    c.load(icon).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(((LikeItemBinding) holder2.binding).imageHead3);
                }
            } else {
                ((LikeItemBinding) holder2.binding).userHeads.setVisibility(8);
            }
            ImageView imageView2 = ((LikeItemBinding) holder2.binding).imgeContent;
            Intrinsics.checkNotNullExpressionValue(imageView2, "holder.viewBinding.imgeContent");
            // The content image, description and time each get their own handler; all three mark
            // the row read and post the link tip.
            ViewUtils2.setOnSingleClick$default(imageView2, 0L, new LikeImageClick(this, messageDataInfo, holder2), 1);
            textView3 = ((LikeItemBinding) holder2.binding).txtDes;
            Intrinsics.checkNotNullExpressionValue(textView3, "holder.viewBinding.txtDes");
            ViewUtils2.setOnSingleClick$default(textView3, 0L, new LikeTextClick(this, messageDataInfo, holder2), 1);
            TextView textView4 = ((LikeItemBinding) holder2.binding).txtTime;
            Intrinsics.checkNotNullExpressionValue(textView4, "holder.viewBinding.txtTime");
            ViewUtils2.setOnSingleClick$default(textView4, 0L, new LikeTimeClick(this, messageDataInfo, holder2), 1);
            Link displayLink = messageDataInfo.link;
            // A link with displayStatus 0 shows its cover; a missing link or any other status
            // shows the square_icon_fabulous drawable.
            if (displayLink != null && displayLink.displayStatus == 0) {
                RequestManager c2 = Glide.with(holder2.itemView.getContext());
                Link link = messageDataInfo.link;
                icon = link == null ? null : link.cover;
                c2.load(icon).into(((LikeItemBinding) holder2.binding).imgeContent);
            } else {
                Glide.with(holder2.itemView.getContext()).load(Integer.valueOf(R.drawable.square_icon_fabulous)).into(((LikeItemBinding) holder2.binding).imgeContent);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, because RecyclerView attaches item views itself.
        LikeItemBinding binding = LikeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
        return new BindingViewHolder<>(binding);
    }

    /**
     * Shared by the click handlers. It sets the item's read flag before telling readCallback, then
     * hides the dot on the given holder directly instead of notifying the adapter.
     */
    public static final void markRead(LikeAdapter likeAdapter, MessageDataInfo messageDataInfo, BindingViewHolder<LikeItemBinding> holder) {
        if (likeAdapter == null) {
            throw null;
        }
        messageDataInfo.read = true;
        likeAdapter.readCallback.onItemRead(messageDataInfo);
        holder.binding.messageRedHot.setVisibility(8);
    }
}
