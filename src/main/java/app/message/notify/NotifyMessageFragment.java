/*
 * Drives a notifications screen that shows three count entries, server notices and chat
 * conversations in one RecyclerView through MessageListAdapter. onAttach takes the view model
 * factory from the MainActivity host. A fragment-scoped MessageViewModel supplies notice lists,
 * conversation lists, summaries and load results, and an activity-scoped MainViewModel holds the
 * shared OfflineCount. Click listeners zero a count field and call updateOfflineCount, which posts
 * a new OfflineCount; its observer calls bindOfflineCount to rebuild the three entries. Chat
 * message events arrive over EventBus between onCreate and onDestroy.
 */
package app.message.notify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import com.iqiyi.fry.widget.RecyclerViewNoBugLinearLayoutManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.editor.menu.BaseListAdapter;
import app.di.AppComponent2;
import app.feed.action.MainViewModel;
import app.feed.comment2.FeedMenuItem;
import app.feed.comment2.LatestMessageSuspendLambda;
import app.feed.comment2.MessageListAdapter;
import app.feed.comment2.MessageViewModel;
import app.feed.comment2.OfflineCountSuspendLambda;
import app.feed.comment2.OnImChatMsgItemCoroutine;
import app.feed.share.BaseFragment;
import app.android.ActivityUtilsKt;
import app.analytics.PingbackReporter;
import app.chat.item.JDChatConversationData;
import chat.model.ChatMsgItem;
import app.editor.TextUtilsKt;
import app.settings.ViewModelFactory;
import app.mediapicker.select.SpacingItemDecoration;
import app.message.model.Extra;
import app.message.model.MessageDataInfo;
import app.message.model.OfflineCount;
import account.common.ToastUtils2;

/**
 * Registered with the adapter in onViewCreated, so conversation taps in the list reach
 * onConversationClick.
 */
public final class NotifyMessageFragment extends BaseFragment implements MessageListAdapter.ConversationClickListener {
    /**
     * Set in onAttach; both factory getters throw UninitializedPropertyAccessException while it is
     * null, so neither view model may be read first before onAttach.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Null until onViewCreated, which is why the observer callbacks and bindOfflineCount check it
     * before use.
     */
    public MessageListAdapter messageListAdapter;
    /**
     * Scoped to this fragment's own ViewModelStore through FragmentProvider; the model is created
     * on the first getValue, not here.
     */
    public final Lazy messageViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageViewModel.class), new ViewModelStoreGetter(new FragmentProvider(this)), new NotifyFactoryGetter(this));
    public final Lazy mainViewModel;
    /**
     * Holds the three count entries built by bindOfflineCount; it outlives the view and seeds a
     * new adapter in onViewCreated.
     */
    public final ArrayList<FeedMenuItem> menuItems;
    /**
     * The four count fields hold the last bound or summed values; click listeners zero one and
     * then call updateOfflineCount to publish it.
     */
    public int chatCount;
    public int commentCount;
    public int fansCount;
    public int likeCount;

    /**
     * Supplies the host activity as the owner for mainViewModel; requireActivity throws
     * IllegalStateException when the fragment is not attached.
     */
    public static final class ActivityGetter extends Lambda<FragmentActivity> implements Function0<FragmentActivity> {

        public final NotifyMessageFragment fragment;

        public ActivityGetter(NotifyMessageFragment notifyMessageFragment) {
            super(0);
            this.fragment = notifyMessageFragment;
        }

        @Override
        public FragmentActivity invoke() {
            FragmentActivity requireActivity = this.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            return requireActivity;
        }
    }

    /**
     * Supplies the injected factory for MainViewModel, throwing when onAttach has not yet set it;
     * its body matches NotifyFactoryGetter.
     */
    public static final class ChatFactoryGetter extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {

        public final NotifyMessageFragment fragment;

        public ChatFactoryGetter(NotifyMessageFragment notifyMessageFragment) {
            super(0);
            this.fragment = notifyMessageFragment;
        }

        @Override
        public ViewModelFactory invoke() {
            ViewModelFactory viewModelFactory = this.fragment.viewModelFactory;
            if (viewModelFactory != null) {
                return viewModelFactory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }

    /**
     * Supplies the injected factory for MessageViewModel under the same rule as ChatFactoryGetter.
     */
    public static final class NotifyFactoryGetter extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {

        public final NotifyMessageFragment fragment;

        public NotifyFactoryGetter(NotifyMessageFragment notifyMessageFragment) {
            super(0);
            this.fragment = notifyMessageFragment;
        }

        @Override
        public ViewModelFactory invoke() {
            ViewModelFactory viewModelFactory = this.fragment.viewModelFactory;
            if (viewModelFactory != null) {
                return viewModelFactory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }

    /**
     * Builds lazy holders only; neither view model exists until its first read.
     */
    public NotifyMessageFragment() {
        ChatFactoryGetter chatFactoryGetter = new ChatFactoryGetter(this);
        // The main view model is shared with the hosting activity
        this.mainViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProvider(new ActivityGetter(this)), chatFactoryGetter);
        this.menuItems = new ArrayList<>();
    }

    // Newest conversation first
    public static final int compareByTime(JDChatConversationData first, JDChatConversationData second) {
        // A null conversation counts as date 0, so it sorts after any conversation with a
        // positive date. Example: dates 100 and 200 put 200 first.
        return Long.compare(second == null ? 0L : second.date, first != null ? first.date : 0L);
    }

    /**
     * Observer for the message LiveData; a summary is bound the same way as an offline-count
     * change, rebuilding all three entries.
     */
    public static final void onSummaryChanged(NotifyMessageFragment notifyMessageFragment, OfflineCount offlineCount) {
        Intrinsics.checkNotNullParameter(notifyMessageFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(offlineCount, "it");
        notifyMessageFragment.bindOfflineCount(offlineCount);
    }

    /**
     * Reloads the latest notices (skipped with no user) and, without that check, requests fresh
     * offline counts in the view model's scope.
     */
    @Override
    public void onRetry() {
        loadLatestMessage();
        MessageViewModel messageViewModel = getMessageViewModel();
        Objects.requireNonNull(messageViewModel);
        BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new OfflineCountSuspendLambda(messageViewModel));
    }

    public final void loadLatestMessage() {
        MessageViewModel messageViewModel = getMessageViewModel();
        Objects.requireNonNull(messageViewModel);
        // With no user ID, nothing is requested and the list keeps its current contents.
        if (!TextUtils.isEmpty(ToastUtils2.getUserId())) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LatestMessageSuspendLambda(messageViewModel));
        }
    }

    /**
     * The first call creates the model through the factory, so it needs onAttach to have run.
     */
    public final MessageViewModel getMessageViewModel() {
        return (MessageViewModel) this.messageViewModel.getValue();
    }

    /**
     * Changing a count field alone redraws nothing; this posts all counts as a new OfflineCount
     * with 0 in the fourth and fifth places, and the observer from onViewCreated feeds it back
     * into bindOfflineCount. LiveData.setValue must run on the main thread.
     */
    public final void updateOfflineCount() {
        ((MainViewModel) this.mainViewModel.getValue()).offlineCount.setValue(new OfflineCount(this.commentCount, this.fansCount, this.likeCount, 0, 0, this.chatCount));
    }

    @Override
    public View createHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(com.iqiyi.zenvaro.R.layout.fragment_message_title_bar, viewGroup, false);
        String missingId;
        if ((Toolbar) view.findViewById(com.iqiyi.zenvaro.R.id.toolbar_detail) != null) {
            if ((TextView) view.findViewById(com.iqiyi.zenvaro.R.id.txt_title) != null) {
                LinearLayout linearLayout = (LinearLayout) view;
                Intrinsics.checkNotNullExpressionValue(linearLayout, "inflate(inflater, container, false).root");
                // Full width and wrap-content height.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                // On a notched screen the notch's safe inset (isDialogShowing), otherwise the status
                // bar height, as the other title bars place themselves.
                layoutParams.topMargin = hasNotch() ? isDialogShowing() : getStatusBarHeight();
                linearLayout.setLayoutParams(layoutParams);
                return linearLayout;
            }
            missingId = "txtTitle";
        } else {
            missingId = "toolbarDetail";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.viewModelFactory = ((AppComponent2.ProviderImpl) ((MainActivity) context).getMainComponent()).this$0.viewModelFactoryProvider.get();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Paired with the unregister in onDestroy, so onImChatMsgItem receives events only while
        // the fragment is created.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onImChatMsgItem(ChatMsgItem chatMsgItem) {
        Intrinsics.checkNotNullParameter(chatMsgItem, "mChatMsgItem");
        MessageViewModel messageViewModel = getMessageViewModel();
        Objects.requireNonNull(messageViewModel);
        Intrinsics.checkNotNullParameter(chatMsgItem, "mChatMsgItem");
        BuildersKt.launch(ViewModelKt.getViewModelScope(messageViewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, (scope, continuation) -> new OnImChatMsgItemCoroutine(messageViewModel, chatMsgItem).invoke(continuation));
    }

    @Override
    public void onResume() {
        // The report is sent on every resume, before the latest notices are reloaded.
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "notify", null, null, null, null, null, null, null, null, null, 1022);
        super.onResume();
        loadLatestMessage();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setRefreshEnabled(false);
        // The refresh layout keeps no room for its header while refreshing: the content does not
        // move down with it.
        getPtrBinding().ptrLayout.setEnableHeaderTranslationContent(false);
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        RecyclerViewNoBugLinearLayoutManager recyclerViewNoBugLinearLayoutManager = new RecyclerViewNoBugLinearLayoutManager(requireContext, 1, false);
        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(recyclerViewNoBugLinearLayoutManager);
        // 8dp converted to pixels and truncated to an int.
        int spacing = (int) ActivityUtilsKt.dpToPx(8f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing, 0, 0));
        MessageListAdapter messageListAdapter = new MessageListAdapter();
        this.messageListAdapter = messageListAdapter;
        messageListAdapter.setItemClickListener(this);
        // Seeds the new adapter with entries built earlier, so a recreated view shows the last
        // counts before any observer fires.
        if (messageListAdapter != null) {
            ArrayList<FeedMenuItem> arrayList = this.menuItems;
            Intrinsics.checkNotNullParameter(arrayList, "dateList");
            messageListAdapter.getItems4().clear();
            messageListAdapter.getItems4().addAll(arrayList);
        }
        recyclerView.setAdapter(this.messageListAdapter);
        // 56dp of bottom padding leaves that much space after the last item.
        recyclerView.setPadding(0, 0, 0, (int) ActivityUtilsKt.dpToPx(56f));
        ((MainViewModel) this.mainViewModel.getValue()).offlineCount.observe(getViewLifecycleOwner(), given0 -> onOfflineCountChanged(this, given0));
        getMessageViewModel().message.observe(getViewLifecycleOwner(), given0 -> onSummaryChanged(this, given0));
        getMessageViewModel().messageList.observe(getViewLifecycleOwner(), given0 -> onDetailLoaded(this, given0));
        getMessageViewModel().searchItems.observe(getViewLifecycleOwner(), given0 -> onDateListLoaded(this, given0));
        getMessageViewModel().loading.observe(getViewLifecycleOwner(), given0 -> onRefreshResult(this, given0));
    }

    public static final void onOfflineCountChanged(NotifyMessageFragment notifyMessageFragment, OfflineCount offlineCount) {
        Intrinsics.checkNotNullParameter(notifyMessageFragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(offlineCount, "it");
        notifyMessageFragment.bindOfflineCount(offlineCount);
    }

    /**
     * Clears the adapter, then maps each notice to an entry: icon by type, tag from the formatted
     * time, text from the name and title from the extra. Example: an unread notice with a null
     * extra gives tag "", name "", title "" and count 1.
     */
    public static final void onDetailLoaded(NotifyMessageFragment notifyMessageFragment, List list) {
        Intrinsics.checkNotNullParameter(notifyMessageFragment, "this$0");
        notifyMessageFragment.setState(1);
        MessageListAdapter messageListAdapter = notifyMessageFragment.messageListAdapter;
        if (messageListAdapter != null) {
            BaseListAdapter.clearDefault(messageListAdapter, false, 1, null);
        }
        MessageListAdapter messageListAdapter2 = notifyMessageFragment.messageListAdapter;
        if (messageListAdapter2 != null) {
            Intrinsics.checkNotNullExpressionValue(list, "it");
            ArrayList items = new ArrayList<>();
            for (MessageDataInfo messageDataInfo : (List<MessageDataInfo>) list) {
                FeedMenuItem feedMenuItem = new FeedMenuItem();
                // Type 4 is a system notice, everything else an event notice
                feedMenuItem.iconRes = messageDataInfo.type == 4 ? com.iqiyi.zenvaro.R.drawable.system_notification
                        : com.iqiyi.zenvaro.R.drawable.event_notification;
                Extra extra = messageDataInfo.extra;
                String title = "";
                String date;
                // A null result from formatChatTime also yields an empty date.
                if (extra == null || (date = TextUtilsKt.formatChatTime(extra.time)) == null) {
                    date = "";
                }
                Intrinsics.checkNotNullParameter(date, "<set-?>");
                feedMenuItem.tag = date;
                Extra extra2 = messageDataInfo.extra;
                String name;
                if (extra2 == null || (name = extra2.name) == null) {
                    name = "";
                }
                feedMenuItem.setText(name);
                feedMenuItem.type = messageDataInfo.type;
                Extra extra3 = messageDataInfo.extra;
                if (extra3 != null) {
                    String extraTitle = extra3.title;
                    if (extraTitle != null) {
                        title = extraTitle;
                    }
                }
                Intrinsics.checkNotNullParameter(title, "<set-?>");
                feedMenuItem.title = title;
                Collection messages = messageDataInfo.messages;
                // The text comes only from the first message; a null or empty list leaves the
                // entry's text unset. That content must be non-null, or checkNotNullParameter
                // throws.
                if (messages != null && !messages.isEmpty()) {
                    String content = messageDataInfo.messages.get(0).content;
                    Intrinsics.checkNotNullParameter(content, "<set-?>");
                    feedMenuItem.text = content;
                }
                // Count 1 marks the notice unread, 0 read.
                feedMenuItem.count = !messageDataInfo.read ? 1 : 0;
                // The listener keeps both the notice and the entry, so a tap can read the type and
                // title.
                feedMenuItem.setClickListener(new SubMessageClickListener(notifyMessageFragment, messageDataInfo, feedMenuItem));
                items.add(feedMenuItem);
            }
            BaseListAdapter.replaceAllDefault(messageListAdapter2, items, false, 2, null);
        }
    }

    /**
     * Resets chatCount so repeated deliveries do not accumulate, sums unread messages, publishes
     * the counts, then shows the conversations newest first.
     */
    public static final void onDateListLoaded(NotifyMessageFragment notifyMessageFragment, ArrayList list) {
        Intrinsics.checkNotNullParameter(notifyMessageFragment, "this$0");
        notifyMessageFragment.setState(1);
        notifyMessageFragment.chatCount = 0;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        for (JDChatConversationData conversation : (ArrayList<JDChatConversationData>) list) {
            // Example: conversations with 2 and 3 unread give chatCount 5.
            notifyMessageFragment.chatCount += conversation.unreadCount;
        }
        notifyMessageFragment.updateOfflineCount();
        // Sorts the delivered list itself in place before the adapter copies it.
        CollectionsKt.sortWith(list, NotifyMessageFragment::compareByTime);
        MessageListAdapter messageListAdapter = notifyMessageFragment.messageListAdapter;
        if (messageListAdapter != null) {
            Intrinsics.checkNotNullParameter(list, "dateList");
            messageListAdapter.getChatList().clear();
            messageListAdapter.getChatList().addAll(list);
            messageListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only false changes state, to 2; true leaves the current state unchanged.
     */
    public static final void onRefreshResult(NotifyMessageFragment notifyMessageFragment, Boolean success) {
        Intrinsics.checkNotNullParameter(notifyMessageFragment, "this$0");
        if (!success) {
            notifyMessageFragment.setState(2);
        }
    }

    public final void bindOfflineCount(OfflineCount offlineCount) {
        // Cleared first so every call leaves exactly three entries: fans, like, then comment.
        this.menuItems.clear();
        this.commentCount = offlineCount.comment;
        this.likeCount = offlineCount.like;
        // The fans count is read from the follow field.
        this.fansCount = offlineCount.follow;
        this.chatCount = offlineCount.chatMsg;
        ArrayList<FeedMenuItem> arrayList = this.menuItems;
        FeedMenuItem feedMenuItem = new FeedMenuItem();
        feedMenuItem.setText("关注");
        feedMenuItem.iconRes = com.iqiyi.zenvaro.R.drawable.new_attention;
        feedMenuItem.setClickListener(new FansNotifyClickListener(this));
        feedMenuItem.count = this.fansCount;
        arrayList.add(feedMenuItem);
        ArrayList<FeedMenuItem> arrayList2 = this.menuItems;
        FeedMenuItem feedMenuItem2 = new FeedMenuItem();
        feedMenuItem2.setText("赞");
        feedMenuItem2.iconRes = com.iqiyi.zenvaro.R.drawable.new_like;
        feedMenuItem2.setClickListener(new LikeNotifyClickListener(this));
        feedMenuItem2.count = this.likeCount;
        arrayList2.add(feedMenuItem2);
        ArrayList<FeedMenuItem> arrayList3 = this.menuItems;
        FeedMenuItem feedMenuItem3 = new FeedMenuItem();
        feedMenuItem3.setText("评论");
        feedMenuItem3.iconRes = com.iqiyi.zenvaro.R.drawable.new_comment;
        feedMenuItem3.setClickListener(new CommentNotifyClickListener(this));
        feedMenuItem3.count = this.commentCount;
        arrayList3.add(feedMenuItem3);
        // Before onViewCreated there is no adapter; menuItems is still rebuilt and copied in when
        // the view is created.
        MessageListAdapter messageListAdapter = this.messageListAdapter;
        if (messageListAdapter != null) {
            ArrayList<FeedMenuItem> arrayList4 = this.menuItems;
            Intrinsics.checkNotNullParameter(arrayList4, "dateList");
            messageListAdapter.getItems4().clear();
            messageListAdapter.getItems4().addAll(arrayList4);
        }
        MessageListAdapter messageListAdapter2 = this.messageListAdapter;
        if (messageListAdapter2 != null) {
            messageListAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * Maps a notice type to its report block name: 1 commentnotify, 2 fansnotify, 3 likenotify, 4
     * systemnotify, 5 suggestnotify; any other value becomes its decimal string, e.g. 7 gives "7".
     */
    public static final String typeToBlock(NotifyMessageFragment notifyMessageFragment, int type) {
        Objects.requireNonNull(notifyMessageFragment);
        return type != 1
                ? type != 2
                ? type != 3 ? type != 4 ? type != 5 ? String.valueOf(type) : "suggestnotify" : "systemnotify" : "likenotify"
                : "fansnotify" : "commentnotify";
    }

    /**
     * The type is sent as a String extra under "type".
     */
    public static final void openMessageDetail(NotifyMessageFragment notifyMessageFragment, Context context, String str) {
        Objects.requireNonNull(notifyMessageFragment);
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("type", str);
        notifyMessageFragment.startActivity(intent);
    }

    @Override
    public void onConversationClick(JDChatConversationData jDChatConversationData) {
        Intrinsics.checkNotNullParameter(jDChatConversationData, "data");
        Context context = getContext();
        if (context != null) {
            Intent intent = new Intent(context, JDChatActivity.class);
            intent.putExtra("user_name", jDChatConversationData.nickname);
            intent.putExtra("user_icon", jDChatConversationData.icon);
            intent.putExtra("user_id", jDChatConversationData.userId);
            startActivity(intent);
        }
    }
}
