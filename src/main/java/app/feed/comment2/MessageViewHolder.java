/*
 * Row holder for a message list. It keeps a circle crop, a default-portrait request and a
 * cross-fade, which PortraitLoader applies to avatar loads. It also handles a row click: the url
 * tag decides whether a repeated user-apply submission is refused with a toast, or the unread dot
 * is hidden and the url is passed to the listener.
 */
package app.feed.comment2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.iqiyi.jiandan.R;

import app.helper.AppHelperKt;
import app.ui.binding.MessageItemBinding;
import app.user.model.UserInfo2;

public final class MessageViewHolder extends RecyclerView.ViewHolder {
    public final MessageItemBinding binding;
    public final CircleCrop requestOptions = new CircleCrop();
    /**
     * Field initializers run after super(binding.rootView), so itemView is already set when its
     * context is read.
     */
    public final RequestBuilder<Drawable> portraitRequest = Glide.with(this.itemView.getContext())
            .load(R.drawable.default_portrait_blackbg)
            .circleCrop();

    public interface ResubmitListener {
        void onResubmit(String message);
    }

    /**
     * This stays null until it is assigned, and a click then still hides the dot but notifies no
     * one.
     */
    public ResubmitListener listener;

    public MessageViewHolder(MessageItemBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }

    // Click on a message item: the url and the apply info are read from the view's tags.
    public static final void onMessageClick(MessageViewHolder holder, View v) {
        Object tag = v.getTag(R.id.message_item);
        if (!(tag instanceof String)) {
            return;
        }
        Object applyInfo = v.getTag(R.id.message_apply);
        String url = (String) tag;
        if (AppHelperKt.isUserApplyUrl(url)) {
            // Only a UserInfo2 apply tag with a status other than 6 blocks the click. A missing
            // tag, or a tag of another type, lets the click through.
            if (applyInfo instanceof UserInfo2 && ((UserInfo2) applyInfo).applyStatus != 6) {
                Toast.makeText(v.getContext(), "您已重新提交了入驻申请，请不要重复提交", Toast.LENGTH_LONG).show();
                return;
            }
        }

        View messageRedHot = holder.binding.messageRedHot;
        messageRedHot.setVisibility(View.GONE);

        ResubmitListener listener = holder.listener;
        if (listener != null) {
            listener.onResubmit(url);
        }
    }

    public final DrawableTransitionOptions crossFade = DrawableTransitionOptions.withCrossFade();
}
