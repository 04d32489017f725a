/*
 * Base fragment for a message list page, driving a MessageListViewModel that is created lazily,
 * scoped to this fragment, from a factory injected in onAttach. onActivityCreated observes the
 * view model's unreadMessages page results, switches the list state, reapplies locally read flags
 * and hands each page to onMessagesLoaded, which subclasses override to fill their adapter.
 * Refresh, retry and load-more all call loadMessages with messageType. Subclasses set title,
 * emptyText and emptyImageRes in their constructors, because the header and empty views read them
 * once when created.
 */
package app.message.follow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;

import com.iqiyi.fry.main.FeedPlayActivity;
import com.iqiyi.jiandan.R;

import java.util.HashSet;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

import app.chat.net.LoadStatus;
import app.chat.net.PageResult;
import app.chat.net.Resource;
import app.di.AppComponent2.FragmentComponentFactory;
import app.di.AppComponent2.FragmentComponentImpl;
import app.feed.share.RecyclerViewFragment;
import app.fry.JDAppDelegate;
import app.message.model.MessageDataInfo;
import app.settings.ViewModelFactory;
import app.ui.binding.MessageStateBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.view.ViewUtils2;
import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * 消息列表通用页面
 *
 */
public class EffectTypeFilter extends RecyclerViewFragment implements ReadCallback {

    /**
     * Resolves on first getValue to the view model in this fragment's own ViewModelStore; it needs
     * viewModelFactory to be set first, so getViewModel must not run before onAttach.
     */
    public final Lazy viewModelLazy;

    public ViewModelFactory viewModelFactory;

    /**
     * Dependency component built in onAttach; its graph supplies viewModelFactory.
     */
    public ItemMarker component;

    /**
     * Passed to every loadMessages call and to the coroutine started in onDestroy.
     */
    public int messageType;

    /**
     * Ids reported through onItemRead; each loaded page is checked against this set so an item
     * read here stays marked read when the same id comes back in a later or refreshed page.
     */
    public final HashSet<String> readMessageIds;
    /**
     * Drawable for the empty view; a subclass sets it in its constructor.
     */
    public int emptyImageRes;
    public String title = "";
    public String emptyText = "";

    /**
     * Wires the lazy view model: FragmentOwnerProvider yields this fragment,
     * ViewModelStoreProvider turns that into its store, and ViewModelFactoryProvider defers
     * reading viewModelFactory until the model is first requested.
     */
    public EffectTypeFilter() {
        class ViewModelFactoryProvider extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Read at first access rather than at construction, since the field is only filled
                // in onAttach; if it is still null the call throws an uninitialized-property
                // exception.
                ViewModelFactory factory = EffectTypeFilter.this.viewModelFactory;
                if (factory != null)
                    return factory;
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            public ViewModelFactoryProvider() {
                super(0);
            }
        }
        ViewModelFactoryProvider factoryProvider = new ViewModelFactoryProvider();
        FragmentOwnerProvider ownerProducer = new FragmentOwnerProvider(this);
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MessageListViewModel.class), new ViewModelStoreProvider(ownerProducer), factoryProvider);
        this.readMessageIds = new HashSet<>();
    }

    /**
     * Returns the same instance on every call once created, so cursor and LiveData set through it
     * are shared by all the callbacks below.
     */
    public final MessageListViewModel getViewModel() {
        return (MessageListViewModel) viewModelLazy.getValue();
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    /**
     * Empty by default; subclasses return their own value, which openFeedPlay passes on when
     * opening the player.
     */
    public String getSourceType() {
        return "";
    }

    /**
     * Does nothing here; subclasses receive each page's list and a flag telling whether the list
     * was empty before it arrived.
     */
    public void onMessagesLoaded(List<MessageDataInfo> list, boolean z) {
        Intrinsics.checkNotNullParameter(list, "it");
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging: the cursor goes back to -1 and the old result is
        // dropped before a fresh load, so the next page starts from the beginning.
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        getViewModel().cursor = -1L;
        getViewModel().messages.setValue((Resource<PageResult<MessageDataInfo>>) null);
        getViewModel().loadMessages(messageType);
    }

    @Override
    public void onRetry() {
        getViewModel().loadMessages(messageType);
    }

    /**
     * Inflates the title bar, shows title and wires the back icon to onBackClick; if either
     * required child view is missing it throws a NullPointerException naming the missing id.
     */
    @Override
    public View createHeaderView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean z = false;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.layout_message_title, viewGroup, z);
        ImageView imageView = view.findViewById(R.id.img_back);
        if (imageView != null) {
            TextView textView = view.findViewById(R.id.txt_title);
            if (textView != null) {
                RelativeLayout relativeLayout = (RelativeLayout) view;
                relativeLayout.setBackgroundResource(R.color.background_dark_5);
                textView.setText(title);
                imageView.setOnClickListener(clicked -> onBackClick(this, clicked));
                return relativeLayout;
            } else
                view = null;
        } else
            view = null;
        if (view == null) {
            String id = (imageView == null) ? "imgBack" : "txtTitle";
            throw new NullPointerException("Missing required view with ID: " + id);
        }
        return null;
    }

    /**
     * Empty view built from the subclass's emptyImageRes and emptyText; the action button is
     * hidden (GONE) because there is nothing to retry.
     */
    @Override
    public View createEmptyView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        boolean z = false;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MessageStateBinding inflate = MessageStateBinding.inflate(layoutInflater, viewGroup, z);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        inflate.image.setBackgroundResource(this.emptyImageRes);
        inflate.text.setText(this.emptyText);
        inflate.button.setVisibility(8);
        return inflate.root;
    }

    @Override
    public View createErrorView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        MessageStateBinding inflate = MessageStateBinding.inflate(layoutInflater, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
        inflate.image.setBackgroundResource(R.drawable.emptystate_nonet);
        inflate.text.setText("请检查网络连接后重试");
        inflate.button.setVisibility(0);
        return inflate.root;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        // Refresh and preload stay disabled until the first successful page arrives, so no paging
        // call can run before the initial load completes.
        super.onActivityCreated(bundle);
        setRefreshEnabled(false);
        setPreloadEnabled(false);
        setState(1);
        setTitleBarOverlap(false);

        // Handles each load result: SUCCESS with a non-null page list sets state 1 and delivers
        // the page, SUCCESS with a null list sets state 3, and every other status sets state 2.
        getViewModel().unreadMessages.observe(this.getViewLifecycleOwner(), t -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            LoadStatus loadStatus = t.status;
            switch (loadStatus) {
                case SUCCESS: {
                    this.setRefreshEnabled(true);
                    this.setPreloadEnabled(true);
                    // checkNotNull throws if a SUCCESS result carries no data.
                    Object obj = t.data;
                    Intrinsics.checkNotNull(obj);
                    if (!(((PageResult) obj).list == null)) {
                        this.setState(1);
                        // Captured before the page is delivered, so it reflects the list as it
                        // was; subclasses use it to choose between replacing and appending.
                        boolean isContentEmpty = this.isContentEmpty();
                        if (isContentEmpty) {
                            this.finishLoadMore();
                        }
                        Object obj2 = t.data;
                        if ((PageResult) obj2 != null) {
                            Intrinsics.checkNotNull(obj2);
                            List<MessageDataInfo> list = ((PageResult) obj2).list;
                            if (list != null) {
                                // Example: after item "a" was opened, a refresh returns "a" with
                                // read false; this loop sets it back to true before the adapter
                                // sees it.
                                for (MessageDataInfo messageDataInfo : list) {
                                    if (this.readMessageIds.contains(messageDataInfo.messageId)) {
                                        messageDataInfo.read = true;
                                    }
                                }
                            }
                        }
                        PageResult pageResult = (PageResult) t.data;
                        if (((pageResult == null || pageResult.hasMore) ? false : true)) {
                            this.setLoadMoreEnabled(true);
                        }
                        Object obj3 = t.data;
                        Intrinsics.checkNotNull(obj3);
                        // The page goes to the subclass before finishRefresh ends the refresh
                        // indicator.
                        this.onMessagesLoaded(((PageResult) obj3).list, isContentEmpty);
                        this.finishRefresh();
                        return;
                    }
                    this.setState(3);
                    return;
                }
                default: {
                    this.setState(2);
                }
            }
        });
        // Set after the observer is registered, so a result already held by the LiveData is
        // handled before this state is applied.
        setState(0);

        // Each tip text emitted by the view model opens the player; a null value is ignored in
        // openFeedPlay.
        getViewModel().tipText.observe(this.getViewLifecycleOwner(), t -> openFeedPlay(this, t));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Builds a new component from the application's service, takes the view model factory from
        // it and stores it, which must happen before any getViewModel call.
        FragmentComponentFactory factory = (FragmentComponentFactory) JDAppDelegate.getInstance(context).getLazyService().getUserConfiguration();
        FragmentComponentImpl build = factory.this$0.new FragmentComponentImpl(null);
        Intrinsics.checkNotNullParameter(build, "<set-?>");
        this.component = build;
        if (build != null) {
            this.viewModelFactory = ((FragmentComponentImpl) build).this$0.viewModelFactoryProvider.get();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        // Launched in GlobalScope with this view model and messageType, so the work is not tied to
        // this fragment's lifecycle and keeps running after it is destroyed.
        MessageListViewModel viewModel = getViewModel();
        int i = this.messageType;
        if (viewModel == null)
            throw null;
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetPrivateViewedCoroutine(viewModel, i));
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        getViewModel().loadMessages(messageType);
    }

    @Override
    public void onItemRead(MessageDataInfo value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.readMessageIds.add(value.messageId);
    }

    /**
     * Returns true to let an action proceed; codes 1, 2 and 3 show a toast that the work was
     * deleted, is gone or was made private, and return false, while null or any other code returns
     * true.
     */
    public final boolean handleActionCode(Integer num) {
        if (num != null && num.intValue() == 1) {
            ViewUtils2.showToast(this, "作品已删除", 0, 2);
            return false;
        } else if (num != null && num.intValue() == 2) {
            ViewUtils2.showToast(this, "作品已消失", 0, 2);
            return false;
        } else if (num == null || num.intValue() != 3) {
            return true;
        } else {
            ViewUtils2.showToast(this, "作品已被设为私密", 0, 2);
            return false;
        }
    }

    /**
     * Finishes the host activity; does nothing if the fragment is no longer attached.
     */
    public static final void onBackClick(EffectTypeFilter fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Opens the feed player with the tip text, this page's source type and the view model's
     * lastId; requireContext throws if the fragment is detached.
     */
    public static final void openFeedPlay(EffectTypeFilter fragment, String str) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (str != null) {
            FeedPlayActivity.Companion companion = FeedPlayActivity.Companion;
            Context requireContext = fragment.requireContext();
            String sourceType = fragment.getSourceType();
            Long lastId = fragment.getViewModel().lastId;
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            FeedPlayActivity.Companion.start(companion, requireContext, null, null, true, 2, sourceType, "list", "list", str, "FRAGMENT_TYPE_ListFeedPlayFragment", "STYLE_NOTHING", lastId, 6);
        }
    }
}
