/*
 * Feeds a RecyclerView with the chat messages held in the messages list, choosing one of six row
 * layouts by parsing each message's JSON content into ImMessageBody. The mutators below change the
 * list under the adapter's lock and then notify RecyclerView, which in turn calls getItemViewType,
 * onCreateViewHolder and onBindViewHolder. Binding fills in avatar, body, timestamp and send
 * status, and tags views with their message for the click listener classes, which are handed the
 * adapter itself. Peer avatars come from portraitUrl and the user's own from UserSession, while
 * selector decides which voice rows show the playing animation.
 */
package com.iqiyi.fry.chat.adapter;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.OneShotPreDrawListener;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.fry.chatsdk.entity.ImMessageBody;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.ImageCircleView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.List;

import app.chat.item.ChatMsgData;
import app.chat.listener.BindItemClickListener;
import app.chat.listener.BindItemTypeOneClickListener;
import app.chat.listener.BindItemTypeThreeClickListener;
import app.chat.listener.BindItemTypeTwoClickListener;
import app.chat.listener.EmptyViewClickAction;
import app.chat.listener.IconClickListener;
import app.chat.listener.LottieStartRunnable;
import app.chat.listener.LottieStartTask;
import app.draft.db.ChatMsgItem;
import app.editor.GsonHolder;
import app.editor.TextUtilsKt;
import app.repository.user.UserSession;
import app.user.model.UserInfoVO;
import common.view.ViewUtils2;
import app.android.ActivityUtilsKt;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Holders and the link span are inner classes, so they read the adapter's fields, such as listener
 * and portraitUrl, at the moment they use them.
 */
public final class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list in display order, with index 0 at the top. It is public, so writes made on it
     * directly skip both the lock and the notify calls that the methods below perform.
     */
    public final ArrayList<ChatMsgData> messages = new ArrayList<>();
    /**
     * Receives link taps from UrLSpanNoUnderLine. It may be null, in which case link taps do
     * nothing.
     */
    public MessageListener listener;
    /**
     * Avatar URL of the other party, shared by every peer text, picture and voice row.
     */
    public String portraitUrl;
    /**
     * Asked per voice row whether to show the looping playing animation instead of the static tip
     * icon. When null, every voice row shows the tip.
     */
    public MessageSelector selector;

    public ChatMessageAdapter() {
        // Starts as an empty string rather than null, so peer rows bound before a caller sets it
        // load an empty model.
        portraitUrl = "";
    }

    /**
     * 根据返回的列表刷新全部
     *
     * @param dataList 聊天消息列表
     */
    public void setMessages(@NonNull ArrayList<ChatMsgData> dataList) {
        // Replaces the whole list with the given items and redraws every row. An empty list clears
        // the view.
        synchronized (this) {
            messages.clear();
            messages.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    public void prependMessages(@NonNull ArrayList<ChatMsgData> dataList) {
        synchronized (this) {
            // Builds the new order in a temporary list first: the given items keep their order and
            // the rows already shown come after them.
            ArrayList<ChatMsgData> temp = new ArrayList<>();
            temp.addAll(dataList);
            temp.addAll(messages);
            messages.clear();
            messages.addAll(temp);
            // With 5 rows already shown and 3 prepended, the new items take positions 0 to 2 and
            // the old ones move to 3 to 7, which notifyItemRangeInserted(0, 3) reports without
            // rebinding the old rows.
            int size = dataList.size();
            notifyItemRangeInserted(0, size);
        }
    }

    /**
     * 添加一条最新的消息
     *
     * @param msgDbItem 一条新消息
     */
    public void addMessage(@NonNull final ChatMsgData msgDbItem) {
        // Appends at the newest position. The full refresh also rebinds every other row, so their
        // time labels are worked out again, including row 0, which is measured against the current
        // time.
        synchronized (this) {
            messages.add(msgDbItem);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除一条消息
     *
     * @param msgDbItem 消息内容
     */
    public void removeMessage(@NonNull final ChatMsgData msgDbItem) {
        synchronized (this) {
            // Scans the whole list and keeps the last index whose msgDbItem.id matches by ==, so
            // with duplicate ids only the last copy is removed. If nothing matches, the list is
            // untouched and no notify is sent.
            int removeIndex = -1;
            int index = 0;
            for (ChatMsgData item : messages) {
                if (item.msgDbItem.id == msgDbItem.msgDbItem.id) {
                    removeIndex = index;
                }
                index++;
            }

            if (removeIndex > -1) {
                messages.remove(removeIndex);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 更新一条消息的显示
     *
     * @param msgDbItem 消息内容
     */
    public void updateMessage(@NonNull final ChatMsgData msgDbItem) {
        synchronized (this) {
            // Uses the same search as removeMessage. The found slot is overwritten with the passed
            // object itself, so later binds read the new ChatMsgData rather than a merge of old
            // and new.
            int updateIndex = -1;
            int index = 0;
            for (ChatMsgData item : messages) {
                if (item.msgDbItem.id == msgDbItem.msgDbItem.id) {
                    updateIndex = index;
                }
                index++;
            }

            if (updateIndex > -1) {
                messages.set(updateIndex, msgDbItem);
                notifyDataSetChanged();
            }
        }
    }

    public void clearMessages() {
        synchronized (this) {
            messages.clear();
            // Leaves an empty list, for which getItemCount returns 0 and getItemViewType returns
            // DEFAULT.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list returns DEFAULT without reading position.
        if (messages.size() > 0) {
            final ChatMsgItem msgDbItem = messages.get(position).msgDbItem;
            final ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);

            if (msgBody.itemType != 9) {
                return DEFAULT;
            }

            // 子类型：1 文本，2 图片，3 语音
            if (msgBody.subType == 1) {
                // A subType other than 1, 2 or 3 falls through to the DEFAULT return below.
                return msgDbItem.isSameSender() ? OTHER_TEXT : MY_TEXT;
            } else if (msgBody.subType == 2) {
                return msgDbItem.isSameSender() ? OTHER_PIC : MY_PIC;
            } else if (msgBody.subType == 3) {
                return msgDbItem.isSameSender() ? OTHER_AUDIO : MY_AUDIO;
            }
        }

        return DEFAULT;
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id, so an id follows the slot and not the message in it.
        return position;
    }

    /**
     * Gives the same value as getItemCount, for callers outside RecyclerView.
     */
    public int getMessageCount() {
        return messages.size();
    }

    @Override
    public int getItemCount() {
        // Reads the list without taking the lock that the mutators hold.
        return messages.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each case inflates its own layout with attachToRoot set to false, as RecyclerView
        // expects. DEFAULT is 0 and so matches the OTHER_TEXT case; the default branch only runs
        // for values outside the six constants, and it also builds a peer text row.
        switch (viewType) {
            case MY_TEXT:
                return new MyTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_myself_text_layout, parent, false));
            case OTHER_TEXT:
                return new OtherTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_other_text_layout, parent, false));
            case MY_PIC:
                return new MyPicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_myself_pic_layout, parent, false));
            case OTHER_PIC:
                return new OtherPicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_other_pic_layout, parent, false));
            case MY_AUDIO:
                return new MyAudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_myself_audio_layout, parent, false));
            case OTHER_AUDIO:
                return new OtherAudioHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_other_audio_layout, parent, false));
            default:
                return new com.iqiyi.fry.chat.adapter.ChatMessageAdapter.OtherTextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_other_text_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        boolean showTime;
        long timeGap;
        // The first row is compared with the current time and every later row with the row above
        // it. For example, dates of 10:00:00 and 10:02:30 give a gap of 150000 ms, so the second
        // row shows its time. At exactly 120000 ms the time stays hidden, because the test is
        // strict. A first row dated less than two minutes ago also hides its time.
        if (position == 0) {
            timeGap = System.currentTimeMillis() - messages.get(0).msgDbItem.date;
        } else {
            timeGap = (messages.get(position).msgDbItem.date - messages.get(position - 1).msgDbItem.date);
        }
        // 与上一条消息间隔超过两分钟时显示时间
        showTime = timeGap > 120000L;

        if (holder instanceof MyTextHolder) {
            final MyTextHolder textHolder = (MyTextHolder) holder;
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            String textBody = msgBody.message;
            // The own avatar comes from the current session's user info. When that LiveData holds
            // no value the portrait is null, and the default drawable, set as both placeholder and
            // error, is what remains on screen.
            UserInfoVO userInfo = UserSession.feedInfoLiveData.getValue();
            String portrait = userInfo == null ? null : userInfo.userIcon;
            textHolder.textView.setText(textBody);
            // Must run after setText, because it rewrites the spans of the text the TextView now
            // holds.
            applyNoUnderlineLinks(ChatMessageAdapter.this, textHolder.textView);

            int portraitId = R.drawable.default_portrait_blackbg;
            com.bumptech.glide.Glide.with(textHolder.avatarView).load(portrait).placeholder(portraitId).error(portraitId).into(textHolder.avatarView);

            if (showTime) {
                textHolder.timeView.setVisibility(View.VISIBLE);
                // formatChatTime receives the message's own date, not the gap.
                textHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                textHolder.timeView.setVisibility(View.GONE);
            }

            //设置错误视图绑定的消息
            textHolder.errorView.setTag(R.id.bind_item, msgDbItem);
            // The error icon carries its message in the bind_item tag, and the listener is handed
            // the adapter, so one listener class can serve every row. The picture and voice rows
            // use the Two and Three variants.
            ViewUtils2.setOnSingleClick(textHolder.errorView, 0L, new BindItemTypeOneClickListener(ChatMessageAdapter.this), 1);

            // 更新发送状态
            switch (msgDbItem.status) {
                // Status 1 shows and starts the loading view. Status 0 and 3 stop and hide it and
                // hide the error views. Status 2 shows the error icon, plus the reason when one
                // exists. Any other status changes none of these views, so a recycled holder keeps
                // what its previous bind set.
                case 1:
                    textHolder.loadingView.setVisibility(View.VISIBLE);
                    textHolder.errorView.setVisibility(View.GONE);
                    textHolder.errorReasonView.setVisibility(View.GONE);
                    textHolder.loadingView.start();
                    break;
                case 0:
                case 3:
                    textHolder.loadingView.stop();
                    textHolder.loadingView.setVisibility(View.GONE);
                    textHolder.errorView.setVisibility(View.GONE);
                    textHolder.errorReasonView.setVisibility(View.GONE);
                    break;
                case 2:
                    textHolder.loadingView.stop();
                    textHolder.loadingView.setVisibility(View.GONE);
                    textHolder.errorView.setVisibility(View.VISIBLE);

                    // TextUtils.isEmpty is true for both null and "", so either one hides the
                    // reason text.
                    if (TextUtils.isEmpty(msgDbItem.errorReason)) {
                        textHolder.errorReasonView.setVisibility(View.GONE);
                    } else {
                        textHolder.errorReasonView.setVisibility(View.VISIBLE);
                        textHolder.errorReasonView.setText(msgDbItem.errorReason);
                    }
                    break;
            }
        } else if (holder instanceof OtherTextHolder) {
            final OtherTextHolder textHolder = (OtherTextHolder) holder;
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            String textBody = msgBody.message;
            textHolder.textView.setText(textBody);
            applyNoUnderlineLinks(ChatMessageAdapter.this, textHolder.textView);

            // Peer rows all load the single adapter-wide portraitUrl rather than a per-message
            // avatar.
            com.bumptech.glide.Glide.with(textHolder.avatarView).load(portraitUrl).placeholder(R.drawable.default_portrait_blackbg).error(R.drawable.default_portrait_blackbg).into(textHolder.avatarView);

            if (showTime) {
                textHolder.timeView.setVisibility(View.VISIBLE);
                textHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                textHolder.timeView.setVisibility(View.GONE);
            }
        } else if (holder instanceof MyPicHolder) {
            final MyPicHolder picHolder = (MyPicHolder) holder;
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            UserInfoVO userInfo = UserSession.feedInfoLiveData.getValue();
            String portrait = userInfo == null ? null : userInfo.userIcon;

            com.bumptech.glide.Glide.with(picHolder.avatarView).load(portrait).placeholder(R.drawable.default_portrait_blackbg).error(R.drawable.default_portrait_blackbg).into(picHolder.avatarView);

            if (showTime) {
                picHolder.timeView.setVisibility(View.VISIBLE);
                // Uses the same strict two-minute rule as the text rows.
                picHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                picHolder.timeView.setVisibility(View.GONE);
            }

            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            // For picture messages, the message field holds the image URL, and info holds the size
            // parsed below.
            String imageUrl = msgBody.message;

            // While the status is 1, the picture gets EmptyViewClickAction and its chat_icon tag
            // is left as a previous bind set it. Otherwise the tag is set to the image URL for
            // IconClickListener.
            if (msgDbItem.status == 1) {
                ViewUtils2.setOnSingleClick(picHolder.pictureView, 0L, EmptyViewClickAction.instance, 1);
            } else {
                picHolder.pictureView.setTag(R.id.chat_icon, imageUrl);
                ViewUtils2.setOnSingleClick(picHolder.pictureView, 0L, new IconClickListener(ChatMessageAdapter.this), 1);
            }

            // FIT_XY stretches the image to the view's bounds. The sizes set below keep those
            // bounds at the image's own aspect ratio, so the stretch does not distort it.
            if (picHolder.pictureView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                picHolder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // Expects info in the form width_height, such as 800_400. Fewer than two parts, or a
            // part that is not a number, throws during binding.
            List<String> imageInfos = kotlin.text.StringsKt.split(msgBody.info, new String[]{"_"}, false, 0);
            int imageWidth = Integer.parseInt(imageInfos.get(0));
            int imageHeight = Integer.parseInt(imageInfos.get(1));
            ViewGroup.LayoutParams params = picHolder.pictureView.getLayoutParams();

            // Fixes the longer side at 200dp and scales the other to match. For example, with info
            // 800_400 and dpToPx(200) giving 400 px, the width becomes 400 and the height 400 *
            // 400 / 800 = 200. For 300_600, the width is 300 * 400 / 600 = 200 and the height 400.
            // Square images get 200dp on both sides through dipToPx.
            if (imageWidth > imageHeight) {
                float dpWidth = ActivityUtilsKt.dpToPx(200);
                params.width = (int)dpWidth;
                params.height = (int) (imageHeight * dpWidth / imageWidth);
            } else if (imageWidth < imageHeight) {
                float dpWidth = ActivityUtilsKt.dpToPx(200);
                params.width = (int) ((imageWidth * dpWidth) / imageHeight);
                params.height = (int)dpWidth;
            } else {
                params.width = ActivityUtilsKt.dipToPx(200);
                params.height = ActivityUtilsKt.dipToPx(200);
            }

            // Setting the params back is what requests a new layout at the computed size.
            picHolder.pictureView.setLayoutParams(params);

            // A bitmap held in ChatMsgData takes precedence over the URL. Both paths round the
            // corners with a 4 px radius.
            if (chatMsgData.bitmap != null) {
                com.bumptech.glide.Glide.with(picHolder.pictureView).load(chatMsgData.bitmap).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(4))).into(picHolder.pictureView);
            } else {
                com.bumptech.glide.Glide.with(picHolder.pictureView).load(imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(4))).into(picHolder.pictureView);
            }

            //设置错误视图绑定的消息
            picHolder.errorView.setTag(R.id.bind_item, msgDbItem);
            ViewUtils2.setOnSingleClick(picHolder.errorView, 0L, new BindItemTypeTwoClickListener(ChatMessageAdapter.this), 1);

            // 更新发送状态
            switch (msgDbItem.status) {
                case 1:
                    picHolder.loadingView.setVisibility(View.VISIBLE);
                    picHolder.errorView.setVisibility(View.GONE);
                    picHolder.errorReasonView.setVisibility(View.GONE);
                    picHolder.loadingView.start();
                    break;
                case 0:
                case 3:
                    picHolder.loadingView.stop();
                    picHolder.loadingView.setVisibility(View.GONE);
                    picHolder.errorView.setVisibility(View.GONE);
                    picHolder.errorReasonView.setVisibility(View.GONE);
                    break;
                case 2:
                    picHolder.loadingView.stop();
                    picHolder.loadingView.setVisibility(View.GONE);
                    picHolder.errorView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(msgDbItem.errorReason)) {
                        picHolder.errorReasonView.setVisibility(View.GONE);
                    } else {
                        picHolder.errorReasonView.setVisibility(View.VISIBLE);
                        picHolder.errorReasonView.setText(msgDbItem.errorReason);
                    }
                    break;
            }
        } else if (holder instanceof OtherPicHolder) {
            final OtherPicHolder picHolder = (OtherPicHolder) holder;
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            com.bumptech.glide.Glide.with(picHolder.itemView.getContext()).load(portraitUrl).placeholder(R.drawable.default_portrait_blackbg).error(R.drawable.default_portrait_blackbg).into(picHolder.avatarView);

            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            // Peer pictures also carry their URL in message, and their size and rotation in info.
            String imageUrl = msgBody.message;

            // When urlFailed is set, the chat_icon tag becomes an empty string instead of the URL.
            // The same IconClickListener is attached in both branches.
            if (chatMsgData.urlFailed) {
                picHolder.pictureView.setTag(R.id.chat_icon, "");
                ViewUtils2.setOnSingleClick(picHolder.pictureView, 0L, new IconClickListener(ChatMessageAdapter.this), 1);
            } else {
                picHolder.pictureView.setTag(R.id.chat_icon, imageUrl);
                ViewUtils2.setOnSingleClick(picHolder.pictureView, 0L, new IconClickListener(ChatMessageAdapter.this), 1);
            }

            if (showTime) {
                picHolder.timeView.setVisibility(View.VISIBLE);
                picHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                picHolder.timeView.setVisibility(View.GONE);
            }

            if (picHolder.pictureView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                picHolder.pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            // A failed URL gets a fixed 200dp square showing the broken-picture drawable. New
            // RelativeLayout params place it after the avatar with a 10dp start margin, replacing
            // any size a previous bind set on this recycled view. The rotation is reset to 0
            // because the other branch rotates the view.
            if (chatMsgData.urlFailed) {
                ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(ActivityUtilsKt.dipToPx(200), ActivityUtilsKt.dipToPx(200));
                ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.END_OF, R.id.chat_msg_icon);
                ((RelativeLayout.LayoutParams) params).setMarginStart(ActivityUtilsKt.dipToPx(10));
                picHolder.pictureView.setLayoutParams(params);
                picHolder.pictureView.setRotation(0);
                com.bumptech.glide.Glide.with(picHolder.itemView.getContext()).load(Integer.valueOf(R.drawable.placeholder_picture_broken)).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(4))).into(picHolder.pictureView);
            } else {
                // Peer picture info has a third part, the rotation in degrees passed to
                // setRotation, as in 800_400_90. A missing third part throws, which does not
                // happen for own pictures, whose branch reads only two parts.
                List<String> imageInfos = kotlin.text.StringsKt.split(msgBody.info, new String[]{"_"}, false, 0);
                int imageWidth = Integer.parseInt(imageInfos.get(0));
                int imageHeight = Integer.parseInt(imageInfos.get(1));
                float cameraRotation = Float.parseFloat(imageInfos.get(2));
                // Rotation applies to the whole ImageView, around its centre, after the width and
                // height are set from the unrotated sizes.
                picHolder.pictureView.setRotation(cameraRotation);
                ViewGroup.LayoutParams params = picHolder.pictureView.getLayoutParams();

                if (imageWidth > imageHeight) {
                    float dpWidth = ActivityUtilsKt.dpToPx(200);
                    params.width = (int)dpWidth;
                    params.height = (int) (imageHeight * dpWidth / imageWidth);
                } else if (imageWidth < imageHeight) {
                    float dpWidth = ActivityUtilsKt.dpToPx(200);
                    params.width = (int) ((imageWidth * dpWidth) / imageHeight);
                    params.height = (int)dpWidth;
                } else {
                    params.width = ActivityUtilsKt.dipToPx(200);
                    params.height = ActivityUtilsKt.dipToPx(200);
                }

                picHolder.pictureView.setLayoutParams(params);
                // Unlike own pictures, a pending or failed load shows the broken-picture drawable.
                com.bumptech.glide.Glide.with(picHolder.itemView.getContext()).load(imageUrl).placeholder(R.drawable.placeholder_picture_broken).error(R.drawable.placeholder_picture_broken).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCorners(4))).into(picHolder.pictureView);
            }
        } else if (holder instanceof MyAudioHolder) {
            final MyAudioHolder voiceHolder = (MyAudioHolder) holder;
            // Voice rows keep the duration as text in info and parse it to choose the padding.
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            // info must hold a whole number. Anything else throws during binding.
            int duration = Integer.parseInt(msgBody.info);

            // Trailing spaces widen the bubble in four steps by duration: under 5, under 15, under
            // 40, and 40 or more. For example, info 12 falls in the second step and gets the
            // second-longest run of spaces after 12''.
            if (duration < 5) {
                final String info = msgBody.info + "''  ";
                voiceHolder.voiceTimeView.setText(info);
            } else if (duration < 15) {
                final String info = msgBody.info + "''       ";
                voiceHolder.voiceTimeView.setText(info);
            } else if (duration < 40) {
                final String info = msgBody.info + "''             ";
                voiceHolder.voiceTimeView.setText(info);
            } else {
                final String info = msgBody.info + "''                    ";
                voiceHolder.voiceTimeView.setText(info);
            }

            // The tip icon and the animation are shown exclusively: a selected message hides the
            // tip and shows the animation, and selector is asked once per line.
            voiceHolder.voiceTipView.setVisibility((selector != null && selector.isMessageSelected(msgDbItem)) ? View.GONE : View.VISIBLE);
            voiceHolder.playingStatusView.setVisibility((selector != null && selector.isMessageSelected(msgDbItem)) ? View.VISIBLE : View.GONE);
            if (selector != null && selector.isMessageSelected(msgDbItem)) {
                // Starting the Lottie animation waits for the view's next pre-draw, after the
                // visibility change above has applied. OneShotPreDrawListener removes itself after
                // that single call.
                OneShotPreDrawListener.add(voiceHolder.playingStatusView, new LottieStartRunnable(voiceHolder.playingStatusView, voiceHolder.playingStatusView));
            }

            if (showTime) {
                voiceHolder.timeView.setVisibility(View.VISIBLE);
                voiceHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                voiceHolder.timeView.setVisibility(View.GONE);
            }

            // The whole voice bubble is the click target, tagged with its message like the error
            // icon.
            voiceHolder.voiceArea.setTag(R.id.bind_item, msgDbItem);
            ViewUtils2.setOnSingleClick(voiceHolder.voiceArea, 0L, new BindItemClickListener(ChatMessageAdapter.this), 1);
            UserInfoVO userInfo = UserSession.feedInfoLiveData.getValue();
            // This local portraitUrl shadows the field, so own voice rows load the session user's
            // icon and not the peer's.
            String portraitUrl = userInfo == null ? null : userInfo.userIcon;

            com.bumptech.glide.Glide.with(voiceHolder.avatarView).load(portraitUrl).placeholder(R.drawable.default_portrait_blackbg).error(R.drawable.default_portrait_blackbg).into(voiceHolder.avatarView);

            //设置错误视图绑定的消息
            voiceHolder.errorView.setTag(R.id.bind_item, msgDbItem);
            ViewUtils2.setOnSingleClick(voiceHolder.errorView, 0L, new BindItemTypeThreeClickListener(ChatMessageAdapter.this), 1);

            // 更新发送状态
            switch (msgDbItem.status) {
                case 1:
                    voiceHolder.loadingView.setVisibility(View.VISIBLE);
                    voiceHolder.errorView.setVisibility(View.GONE);
                    voiceHolder.errorReasonView.setVisibility(View.GONE);
                    voiceHolder.loadingView.start();
                    break;
                case 0:
                case 3:
                    voiceHolder.loadingView.stop();
                    voiceHolder.loadingView.setVisibility(View.GONE);
                    voiceHolder.errorView.setVisibility(View.GONE);
                    voiceHolder.errorReasonView.setVisibility(View.GONE);
                    break;
                case 2:
                    voiceHolder.loadingView.stop();
                    voiceHolder.loadingView.setVisibility(View.GONE);
                    voiceHolder.errorView.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(msgDbItem.errorReason)) {
                        voiceHolder.errorReasonView.setVisibility(View.GONE);
                    } else {
                        voiceHolder.errorReasonView.setVisibility(View.VISIBLE);
                        voiceHolder.errorReasonView.setText(msgDbItem.errorReason);
                    }
                    break;
            }
        } else if (holder instanceof OtherAudioHolder) {
            final OtherAudioHolder voiceHolder = (OtherAudioHolder) holder;
            ChatMsgData chatMsgData = messages.get(position);
            ChatMsgItem msgDbItem = chatMsgData.msgDbItem;
            ImMessageBody msgBody = GsonHolder.GsonUtils.getGson().fromJson(msgDbItem.content, ImMessageBody.class);
            int duration = Integer.parseInt(msgBody.info);

            // Mirrors the own-voice padding with the same four steps, but places the spaces before
            // the number.
            if (duration < 5) {
                final String info = "  " + msgBody.info + "''";
                voiceHolder.voiceTimeView.setText(info);
            } else if (duration < 15) {
                final String info = "       " + msgBody.info + "''";
                voiceHolder.voiceTimeView.setText(info);
            } else if (duration < 40) {
                final String info = "             " + msgBody.info + "''";
                voiceHolder.voiceTimeView.setText(info);
            } else {
                final String info = "                    " + msgBody.info + "''";
                voiceHolder.voiceTimeView.setText(info);
            }

            voiceHolder.voiceTipView.setVisibility((selector != null && selector.isMessageSelected(msgDbItem)) ? View.GONE : View.VISIBLE);
            voiceHolder.playingStatusView.setVisibility((selector != null && selector.isMessageSelected(msgDbItem)) ? View.VISIBLE : View.GONE);
            if(selector != null && selector.isMessageSelected(msgDbItem)) {
                // Uses LottieStartTask where the own-voice branch uses LottieStartRunnable, and
                // both receive the animation view twice.
                OneShotPreDrawListener.add(voiceHolder.playingStatusView, new LottieStartTask(voiceHolder.playingStatusView, voiceHolder.playingStatusView));
            }

            if (showTime) {
                voiceHolder.timeView.setVisibility(View.VISIBLE);
                voiceHolder.timeView.setText(TextUtilsKt.formatChatTime(msgDbItem.date));
            } else {
                voiceHolder.timeView.setVisibility(View.GONE);
            }

            // Peer voice rows have no status views, so only the text, animation, time, avatar and
            // click target are bound.
            com.bumptech.glide.Glide.with(voiceHolder.avatarView).load(portraitUrl).placeholder(R.drawable.default_portrait_blackbg).error(R.drawable.default_portrait_blackbg).into(voiceHolder.avatarView);

            voiceHolder.voiceArea.setTag(R.id.bind_item, msgDbItem);
            ViewUtils2.setOnSingleClick(voiceHolder.voiceArea, 0L, new BindItemClickListener(ChatMessageAdapter.this), 1);
        }
    }

    /**
     * Replaces each URLSpan in the TextView's current text with a UrLSpanNoUnderLine covering the
     * same range, keeping the URL and using flags 0. The replacement edits the Spannable in place,
     * so it only has an effect when getText returns a Spannable; plain text or a null TextView is
     * left as it is. The adapter is passed in because the replacement is an inner class, built
     * through messageAdapter.new.
     */
    public static final void applyNoUnderlineLinks(ChatMessageAdapter messageAdapter, TextView textView) {
        if (textView != null) {
            final CharSequence text = textView.getText();
            if (text instanceof Spannable) {
                // getSpans returns an array, so removing and adding spans inside the loop does not
                // disturb the iteration.
                final URLSpan[] spans = ((Spannable) text).getSpans(0, text.length(), URLSpan.class);

                for (URLSpan span : spans){
                    final Spannable spannableText = (Spannable) text;
                    final int start = spannableText.getSpanStart(span);
                    final int end = spannableText.getSpanEnd(span);
                    spannableText.removeSpan(span);
                    spannableText.setSpan(messageAdapter.new UrLSpanNoUnderLine(span.getURL()), start, end, 0);
                }
            }
        }
    }

    /**
     * A URLSpan drawn without an underline that sends taps to the adapter's listener, replacing
     * URLSpan's default of opening the URL. It reads listener at tap time, so a listener set after
     * binding still receives the taps.
     */
    public final class UrLSpanNoUnderLine extends URLSpan {
        public UrLSpanNoUnderLine(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            if(listener != null) {
                listener.onLinkClick(getURL());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link colour and underline first. Turning the underline off
            // afterwards keeps the colour.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    public final class MyTextHolder extends RecyclerView.ViewHolder  {
        public final ImageCircleView avatarView;
        public final TextView textView;
        public final TextView timeView;
        public final TextView errorReasonView;
        public final JDProgressView loadingView;
        public final ImageView errorView;

        /**
         * Looks its views up once per holder, and RecyclerView reuses them for every message later
         * bound to it.
         */
        public MyTextHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            textView = itemView.findViewById(R.id.chat_msg_text);
            timeView = itemView.findViewById(R.id.chat_time);
            errorReasonView = itemView.findViewById(R.id.chat_error_reason);
            loadingView = itemView.findViewById(R.id.loadingView);
            errorView = itemView.findViewById(R.id.errorView);
            // Long messages wrap at the screen width minus 130dp. The cap is set once when the
            // holder is created.
            textView.setMaxWidth(ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(130));
        }
    }

    /**
     * Peer text rows have no loading, error or reason views, so binding shows no send status for
     * them.
     */
    public final class OtherTextHolder extends RecyclerView.ViewHolder {
        public final ImageCircleView avatarView;
        public final TextView textView;
        public final TextView timeView;

        public OtherTextHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            textView = itemView.findViewById(R.id.chat_msg_text);
            timeView = itemView.findViewById(R.id.chat_time);
        }
    }

    public final class MyPicHolder extends RecyclerView.ViewHolder {
        public final ImageCircleView avatarView;
        public final ImageView pictureView;
        public final TextView timeView;
        public final JDProgressView loadingView;
        public final ImageView errorView;
        public final TextView errorReasonView;

        /**
         * Carries the status views that the own-picture branch drives through the same status
         * switch as text rows.
         */
        public MyPicHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            pictureView = itemView.findViewById(R.id.chat_msg_img);
            timeView = itemView.findViewById(R.id.chat_time);
            loadingView = itemView.findViewById(R.id.loadingView);
            errorView = itemView.findViewById(R.id.errorView);
            errorReasonView = itemView.findViewById(R.id.chat_error_reason);
        }
    }

    public final class OtherPicHolder extends RecyclerView.ViewHolder {
        public final ImageCircleView avatarView;
        public final ImageView pictureView;
        public final TextView timeView;

        /**
         * Has only an avatar, picture and time. The picture's size, rotation and params are set
         * entirely during binding.
         */
        public OtherPicHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            pictureView = itemView.findViewById(R.id.chat_msg_img);
            timeView = itemView.findViewById(R.id.chat_time);
        }
    }

    public final class MyAudioHolder extends RecyclerView.ViewHolder {
        public final ImageCircleView avatarView;
        public final TextView timeView;
        public final TextView voiceTimeView;
        public final LinearLayout voiceArea;
        public final ImageView voiceTipView;
        public final LottieAnimationView playingStatusView;
        public final JDProgressView loadingView;
        public final ImageView errorView;
        public final TextView errorReasonView;

        /**
         * Looks up the tip icon and the animation view, which binding shows in place of one
         * another.
         */
        public MyAudioHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            timeView = itemView.findViewById(R.id.chat_time);
            voiceTimeView = itemView.findViewById(R.id.chat_voice_time);
            voiceArea = itemView.findViewById(R.id.chat_voice_area);
            loadingView = itemView.findViewById(R.id.loadingView);
            errorView = itemView.findViewById(R.id.errorView);
            errorReasonView = itemView.findViewById(R.id.chat_error_reason);
            voiceTipView = itemView.findViewById(R.id.chat_voice_tip);
            playingStatusView = itemView.findViewById(R.id.playingStatus);
            // Loads the animation asset once per holder. A repeat count of -1 loops it forever,
            // and mode 1 restarts each loop from the beginning, matching ValueAnimator's INFINITE
            // and RESTART.
            playingStatusView.setAnimation("lottie/voiceplay.json");
            playingStatusView.setRepeatCount(-1);
            playingStatusView.setRepeatMode(1);
        }
    }

    public final class OtherAudioHolder extends RecyclerView.ViewHolder {
        public final ImageCircleView avatarView;
        public final TextView timeView;
        public final TextView voiceTimeView;
        public final LottieAnimationView playingStatusView;
        public final ImageView voiceTipView;
        public final LinearLayout voiceArea;

        /**
         * Sets up the same looping animation as the own voice holder, but has no status views.
         */
        public OtherAudioHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.chat_msg_icon);
            timeView = itemView.findViewById(R.id.chat_time);
            voiceTimeView = itemView.findViewById(R.id.chat_voice_time);
            voiceTipView = itemView.findViewById(R.id.chat_voice_tip);
            voiceArea = itemView.findViewById(R.id.chat_voice_area);
            playingStatusView = itemView.findViewById(R.id.playingStatus);
            playingStatusView.setAnimation("lottie/voiceplay.json");
            playingStatusView.setRepeatCount(-1);
            playingStatusView.setRepeatMode(1);
        }
    }

    /**
     * Callbacks to the screen that hosts the list. In this file only onLinkClick is called
     * directly; the listener classes receive the adapter instead.
     */
    public interface MessageListener {

        /**
         * Receives a portrait string, which the shown binding code never passes itself.
         */
        void onPortraitClick(String portrait);

        /**
         * 处理消息的点击事件
         *
         * @param messageData 消息内容
         */
        void onMessageClick(@NonNull ChatMsgItem messageData);

        /**
         * Takes the message together with an integer action id, whose values are chosen by the
         * callers.
         */
        void onMessageAction(@NonNull ChatMsgItem messageData, int actionId);

        /**
         * 链接点击
         *
         * @param link 链接
         */
        void onLinkClick(@NonNull String link);
    }

    public interface MessageSelector {

        /**
         * Called during binding for each voice row, up to three times per bind, so it should
         * answer quickly and consistently.
         */
        boolean isMessageSelected(@NonNull ChatMsgItem item);
    }

    /**
     * View type ids: the MY_ values are odd and the OTHER_ values even. DEFAULT shares 0 with
     * OTHER_TEXT, so unrecognised messages render as peer text rows.
     */
    private static final int MY_TEXT = 1;
    private static final int OTHER_TEXT = 0;
    private static final int MY_PIC = 3;
    private static final int OTHER_PIC = 2;
    private static final int MY_AUDIO = 5;
    private static final int OTHER_AUDIO = 4;
    private static final int DEFAULT = 0;
}
