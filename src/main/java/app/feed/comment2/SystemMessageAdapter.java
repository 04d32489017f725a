/*
 * Lists system messages in a RecyclerView with two row kinds: message rows and a trailing footer.
 * getItemViewType picks the kind for each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills message rows from each MessageDataInfo, leaving the footer
 * unbound. Callers replace messageItems and apply directly and must notify the adapter themselves,
 * since nothing here does.
 */
package app.feed.comment2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.user.message.widget.MessageTextView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.helper.AppHelperKt;
import app.message.model.Extra;
import app.message.model.Link;
import app.message.model.MessageDataInfo;
import app.message.model.User;
import app.user.model.UserInfo2;
import app.editor.TextUtilsKt;
import app.editor.TimeFormatter;
import app.ui.binding.MessageItemBinding;
import common.view.ViewUtils2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The current user's info, read only when binding apply links: it decides whether the apply
     * button is enabled and is stored on the row as a tag. It may be null.
     */
    public UserInfo2 apply;
    /**
     * Set once in the constructor and handed to each message holder on bind.
     */
    public final MessageViewHolder.ResubmitListener action;
    /**
     * The backing list for all rows, footer included; it starts empty, and its size is the item
     * count.
     */
    public ArrayList<MessageDataInfo> messageItems;

    public SystemMessageAdapter(MessageViewHolder.ResubmitListener resubmitListener) {
        super();
        Intrinsics.checkNotNullParameter(resubmitListener, "action");
        this.action = resubmitListener;
        messageItems = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return this.messageItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A last item without content is shown as the footer (type 0).
        // The content is the text the item's extra carries; the footer item has no extra.
        Extra extra = messageItems.get(position).extra;
        // Example: with three items where the third has no extra, positions 0 and 1 give type 1
        // and position 2 gives type 0; an item with empty content at any other position still gets
        // type 1 and binds as a blank message row.
        return TextUtils.isEmpty(extra == null ? null : extra.content) && position == messageItems.size() - 1 ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Footer holders skip this block, so only message rows take data.
        if (holder instanceof MessageViewHolder) {
            MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
            MessageViewHolder.ResubmitListener resubmitListener = this.action;
            Intrinsics.checkNotNullParameter(resubmitListener, "mAction");
            // The listener is set again on every bind because holders are recycled across
            // positions.
            messageViewHolder.listener = resubmitListener;
            MessageDataInfo item = messageItems.get(position);
            Intrinsics.checkNotNullExpressionValue(item, "mSearchItemInfos[position]");
            MessageDataInfo messageDataInfo = item;
            UserInfo2 userInfo2 = apply;
            Intrinsics.checkNotNullParameter(messageDataInfo, "messageDataInfo");
            List<User> list = messageDataInfo.users;
            ImageView imageView = messageViewHolder.binding.imageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "binding.systemMessageItemIcon");
            // getOrNull yields null for an empty user list, so a message with no users, or whose
            // first user has no icon, loads an empty URL.
            User user = CollectionsKt.getOrNull(list, 0);
            String icon;
            if (user == null || (icon = user.icon) == null) {
                icon = "";
            }
            AppHelperKt.loadImageUrl(imageView, icon, new PortraitLoader(messageViewHolder));
            TextView titleView = messageViewHolder.binding.textView3;
            Extra extra = messageDataInfo.extra;
            // Only the content is shortened, through TimeFormatter.ellipsize with a limit of 48; a
            // missing extra or missing content leaves the title empty.
            titleView.setText(extra == null ? null : extra.content != null ? TimeFormatter.ellipsize(extra.content, 48) : null);
            TextView subTitleView = messageViewHolder.binding.messageTextView;
            subTitleView.setText(extra == null ? null : extra.subContent);
            TextView timeView = messageViewHolder.binding.textView2;
            // With no extra, the time is formatted from 0.
            String formatTime = TextUtilsKt.formatChatTime(extra == null ? 0L : extra.time);
            timeView.setText(formatTime);
            View redHot = messageViewHolder.binding.divider;
            Intrinsics.checkNotNullExpressionValue(redHot, "binding.messageRedHot");
            // 8 and 0 are View.GONE and View.VISIBLE, so the red dot shows only for unread
            // messages.
            redHot.setVisibility(messageDataInfo.read ? 8 : 0);
            Link link = messageDataInfo.link;
            String linkContent = link == null ? null : link.content;
            // The action button appears only for a link whose content contains the marker text
            // checked here; every other message hides it.
            if (linkContent != null && StringsKt.contains(linkContent, "iqiyi-zenvaro", false)) {
                TextView actionView = messageViewHolder.binding.textView;
                Intrinsics.checkNotNullExpressionValue(actionView, "binding.systemMessageItemAction");
                actionView.setVisibility(0);
                messageViewHolder.binding.textView.setText(link.value);
                TextView applyActionView = messageViewHolder.binding.textView;
                if (AppHelperKt.isZenvaRoUserApplyUrl(link.content)) {
                    boolean enabled = false;
                    // For an apply link, the button is enabled only when user info is present and
                    // its applyStatus equals 6; any other status, or no user info, disables it.
                    // Other matching links are always enabled.
                    if (userInfo2 != null && userInfo2.applyStatus == 6) {
                        enabled = true;
                    }
                    applyActionView.setEnabled(enabled);
                } else {
                    applyActionView.setEnabled(true);
                }
                // The link content and the user info are stored on the item view as tags under
                // fixed ids.
                messageViewHolder.itemView.setTag(R.id.message_item, link.content);
                messageViewHolder.itemView.setTag(R.id.message_apply, userInfo2);
            } else {
                TextView hiddenActionView = messageViewHolder.binding.textView;
                Intrinsics.checkNotNullExpressionValue(hiddenActionView, "binding.systemMessageItemAction");
                hiddenActionView.setVisibility(8);
                // Without a link, the message_item tag is the Integer 0 rather than a string.
                messageViewHolder.itemView.setTag(R.id.message_item, Integer.valueOf(0));
            }
            // A new listener is attached on each bind; it passes the holder and the clicked view
            // to MessageViewHolder.onMessageClick.
            messageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    MessageViewHolder.onMessageClick(messageViewHolder, view);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any view type other than 0 becomes a message row; type 0 becomes the footer inflated at
        // the end.
        if (viewType != 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.system_message_item_layout, viewGroup, false);
            // Name of the first missing view, reported in the exception below.
            String missingView;
            // The views are looked up in a fixed order, and the first one not found names the
            // exception; a cast throws ClassCastException if a view has another type.
            View findViewById = inflate.findViewById(R.id.messageRedHot);
            if (findViewById != null) {
                RelativeLayout subArea = (RelativeLayout) inflate.findViewById(R.id.message_text_sub_area);
                if (subArea != null) {
                    TextView textView = (TextView) inflate.findViewById(R.id.system_message_item_action);
                    if (textView != null) {
                        ImageView iconView = (ImageView) inflate.findViewById(R.id.system_message_item_icon);
                        if (iconView != null) {
                            MessageTextView subTitleView = (MessageTextView) inflate.findViewById(R.id.system_message_item_sub_title);
                            if (subTitleView != null) {
                                TextView textView2 = (TextView) inflate.findViewById(R.id.system_message_item_time);
                                if (textView2 != null) {
                                    TextView textView3 = (TextView) inflate.findViewById(R.id.system_message_item_title);
                                    if (textView3 != null) {
                                        // The binding receives the root and the seven views in
                                        // this order, which must match its constructor.
                                        MessageItemBinding binding = new MessageItemBinding((ConstraintLayout) inflate, findViewById, subArea, textView, iconView, subTitleView, textView2, textView3);
                                        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                                        return new MessageViewHolder(binding);
                                    }
                                    missingView = "systemMessageItemTitle";
                                } else {
                                    missingView = "systemMessageItemTime";
                                }
                            } else {
                                missingView = "systemMessageItemSubTitle";
                            }
                        } else {
                            missingView = "systemMessageItemIcon";
                        }
                    } else {
                        missingView = "systemMessageItemAction";
                    }
                } else {
                    missingView = "messageTextSubArea";
                }
            } else {
                missingView = "messageRedHot";
            }
            // Example: if the icon view is absent, the chain stops there and the message ends with
            // "systemMessageItemIcon", even if later views are missing too.
            throw new NullPointerException("Missing required view with ID: ".concat(missingView));
        }
        // The footer inflates foot_layout without attaching it to the parent, because RecyclerView
        // attaches rows itself.
        View itemView = ViewUtils2.inflate(viewGroup, R.layout.foot_layout, false);
        return new FooterViewHolder(itemView);
    }
}
