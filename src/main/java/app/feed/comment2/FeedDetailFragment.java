/*
 * Shows one feed item, looked up by the FEED_ID argument, in the ViewPager2 of BaseVPFeedFragment,
 * and wires its buttons, bottom comment input and comments panel. onViewCreated builds the
 * FeedItemAdapter with its callbacks, observes schemeDetailLiveData and calls getSchemeDetail.
 * handleFeedState then sets the page state, fills feedInfos with the returned feed and submits it
 * to the adapter. The view model is created lazily from the injected viewModelFactory, so onAttach
 * must inject before the first getViewModel call. Most pingbacks carry the S2, S3 and S4 intent
 * extras read in onCreate and describe the first item of feedInfos.
 */
package app.feed.comment2;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.binding.FeedFragmentBinding;
import app.feed.share.BaseVPFeedFragment;
import app.comment.model.Comment;
import app.repository.user.UserSession;
import app.settings.ViewModelFactory;
import app.event.RelationChangeEvent;
import app.helper.AppHelperKt;
import app.fry.AppInjector;
import app.feed.action.FeedItemAdapter;
import app.comment.adapter.CommentInputDialog;
import app.comment.adapter.CommentsPanel;
import app.paging.ArrayDataSource;
import app.editor.ScreenUtils;
import app.analytics.PingbackReporter;
import common.view.ViewUtils2;

import com.iqiyi.fry.repository.feed.vo.AuthorInfo;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;


import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Reflection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.android.ActivityUtilsKt;

public final class FeedDetailFragment extends BaseVPFeedFragment {
    public String feedId;

    /**
     * The factory lambda reads viewModelFactory only when the lazy is first resolved, so the field
     * may still be null here. The view model store comes from this fragment itself through
     * FragmentProvider and ViewModelStoreProvider. The tracking values start as empty strings so
     * they are non-null before onCreate overwrites them.
     */
    public FeedDetailFragment() {
        Function0 viewModelFactory = new ViewModelFactoryProvider();
        this.viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ListFeedPlayViewModel.class), new ViewModelStoreProvider(new FragmentProvider(this)), viewModelFactory);
        this.commentCache = new FeedDetailFragment.SingleEntryMap<>();
        this.trackS2 = "";
        this.trackS3 = "";
        this.trackS4 = "";
    }

    /**
     * Null until handleFeedState runs for a loadable result. That method then replaces it with a
     * new list holding at most the returned feed, and most readers take index 0.
     */
    public ArrayList<FeedInfo> feedInfos;
    public ViewModelFactory viewModelFactory;
    public FeedFragmentBinding binding;
    public FeedItemAdapter feedAdapter;
    /**
     * Set by onInputClicked to a newly built dialog on every click, replacing the previous one.
     */
    public CommentInputDialog inputDialog;
    /**
     * Resolved on first use by getViewModel; the same ListFeedPlayViewModel is returned afterward.
     */
    public final Lazy viewModelLazy;

    /**
     * Throws the Kotlin uninitialized-property exception when called before createContentView has
     * stored the binding.
     */
    public final FeedFragmentBinding getBinding() {
        FeedFragmentBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        }

        return binding;
    }

    public final ListFeedPlayViewModel getViewModel() {
        return (ListFeedPlayViewModel) viewModelLazy.getValue();
    }

    // Holds at most one entry: every put clears the previous ones.
    public static final class SingleEntryMap<K, V> extends HashMap<K, V> {

        /**
         * An initial capacity of 2 suits a map that put keeps at one entry.
         */
        public SingleEntryMap() {
            super(2);
        }

        /**
         * This override and the three like it only delegate to HashMap and mark the methods final.
         */
        @Override
        public final Set<Map.Entry<K, V>> entrySet() {
            return super.entrySet();
        }

        @Override
        public final Set<K> keySet() {
            return super.keySet();
        }

        /**
         * Because clear runs first, the returned previous value is always null. Example: put("a",
         * "1") then put("b", "2") leaves only b mapped to 2.
         */
        @Override
        public V put(K key, V value) {
            this.clear();
            return super.put(key, value);
        }

        @Override
        public final int size() {
            return super.size();
        }

        @Override
        public final Collection<V> values() {
            return super.values();
        }
    }

    /**
     * Keyed by String.valueOf(qipuId), so only the draft of the most recently edited feed
     * survives. Opening the dialog for another feed gets null from get, and the input view shows
     * no text.
     */
    public final FeedDetailFragment.SingleEntryMap<String, String> commentCache;
    /**
     * Filled from the activity intent extras S2, S3 and S4 in onCreate, with an empty string when
     * an extra is absent.
     */
    public String trackS2;
    public String trackS3;
    public String trackS4;

    /**
     * Posted from onStart so it runs on a later main-thread pass; if page 0's view still isn't
     * there, nothing happens. Otherwise it starts item 0 and makes the play button call
     * tryPlayRecommend(0, false) again through onBackClicked.
     */
    public static final void bindPlayButtonOnStart(FeedDetailFragment fragment) {
        ViewPager2 pager = fragment.getBinding().feedPager;
        Intrinsics.checkNotNullExpressionValue(pager, "mBinding.feedRv");
        View view = AppHelperKt.getPageView(pager, 0);
        if (view != null) {
            fragment.tryPlayRecommend(0, false);
            View playBtn = view.findViewById(R.id.playBtn);
            Intrinsics.checkNotNullExpressionValue(playBtn, "it.findViewById(R.id.playBtn)");
            playBtn.setOnClickListener(v -> onBackClicked(fragment, v));
        }
    }

    /**
     * Same steps as bindPlayButtonOnStart, but the click goes through onCommentsClicked, which
     * makes the same tryPlayRecommend(0, false) call. handleFeedState posts it once the feed has
     * been submitted.
     */
    public static final void bindPlayButtonOnClick(FeedDetailFragment fragment) {
        ViewPager2 pager = fragment.getBinding().feedPager;
        Intrinsics.checkNotNullExpressionValue(pager, "mBinding.feedRv");
        View view = AppHelperKt.getPageView(pager, 0);
        if (view != null) {
            fragment.tryPlayRecommend(0, false);
            View playBtn = view.findViewById(R.id.playBtn);
            Intrinsics.checkNotNullExpressionValue(playBtn, "it.findViewById(R.id.playBtn)");
            playBtn.setOnClickListener(v -> onCommentsClicked(fragment, v));
        }
    }

    public static final void onBackClicked(FeedDetailFragment fragment, View it) {
        fragment.tryPlayRecommend(0, false);
    }

    public static final void onCommentsClicked(FeedDetailFragment fragment, View it) {
        fragment.tryPlayRecommend(0, false);
    }

    /**
     * Reports a bottomcomment pingback for the given feed, not the first list item, and passes
     * null for the three tracking values. Labels are the hashtag ids joined with ", " and no limit
     * (-1); for example, ids 12 and 34 give "12, 34". Labels are null when the feed has no label
     * list.
     */
    public final void trackBottomComment(FeedInfo feedInfo) {
        PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", null, "bottomcomment", String.valueOf(feedInfo.feedContent.qipuId), feedInfo.labelList == null ? null : CollectionsKt.joinToString(feedInfo.labelList, ", ", "", "", -1, "...", HashTagIdMapperI.INSTANCE), null, null, null, 904);
    }

    public static final void trackBottomComment(FeedDetailFragment fragment, FeedInfo feedInfo) {
        fragment.trackBottomComment(feedInfo);
    }

    /**
     * A true isNotFound is the branch that loads and shows the feed, with state 1. Any other
     * result sets state 3 when isError is true and state 2 otherwise.
     */
    public static final void handleFeedState(FeedDetailFragment fragment, ListFeedPlayViewModel.SchemeDetailResult result) {
        ViewPager2 feedPager;
        if (result.isNotFound) {
            fragment.setState(1);
            // A fresh list is made on every call, so earlier items are dropped.
            fragment.feedInfos = new ArrayList<>();
            // The click pingback is sent only when the result carries a feed.
            if (result.feedInfo != null) {
                ArrayList<FeedInfo> feedInfos = fragment.feedInfos;
                Intrinsics.checkNotNull(feedInfos);
                feedInfos.add(result.feedInfo);
                String s2 = fragment.trackS2;
                String s3 = fragment.trackS3;
                String s4 = fragment.trackS4;
                ArrayList<FeedInfo> list = fragment.feedInfos;
                FeedInfo first = list != null ? list.get(0) : null;
                String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
                String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapperH.INSTANCE) : null;

                PingbackReporter.INSTANCE.sendActionClick("videoq", "feed", "0", qipuId, labels, null, null, s2, s3, s4);
            }

            // Wraps the single feed as a one-element PagedList; reading index 0 needs the feed
            // added above.
            FeedInfo[] feeds = new FeedInfo[1]; feeds[0] = fragment.feedInfos.get(0); androidx.paging.PagedList pagedList = ArrayDataSource.create(feeds);
            FeedItemAdapter adapter = fragment.feedAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
                throw null;
            }
            // notifyDataSetChanged after submitList makes every bound page rebind.
            adapter.submitList(pagedList);
            FeedItemAdapter notifiedAdapter = fragment.feedAdapter;
            if (notifiedAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
                throw null;
            }
            notifiedAdapter.notifyDataSetChanged();
            ArrayList<FeedInfo> feedInfos = fragment.feedInfos;
            // Sets relation 2 on a feed whose author uid text is "0", "null" or the signed-in
            // user's id, as with the viewer's own post. Feeds without authorInfo or with another
            // uid keep their relation.
            if (feedInfos != null) {
                for (FeedInfo it : feedInfos) {
                    AuthorInfo authorInfo = it.authorInfo;
                    if (authorInfo != null) {
                        String userId = String.valueOf(authorInfo.uid);
                        if (userId.equals("0") || userId.equals("null") || userId.equals(String.valueOf(UserSession.INSTANCE.getUserId()))) {
                            it.relation = 2;
                        }
                    }
                }
            }

            Bundle args = fragment.getArguments();
            // When STYLE is STYLE_SHOW_COMMENT, the comments panel opens at once for the first
            // feed.
            if ("STYLE_SHOW_COMMENT".equals(args != null ? args.getString("STYLE") : null)) {
                ArrayList<FeedInfo> infos = fragment.feedInfos;
                if (infos != null) {
                    CommentsPanel.Companion companion = CommentsPanel.Companion;
                    String uid = String.valueOf(infos.get(0).authorInfo.uid);
                    String qipuId = String.valueOf(infos.get(0).feedContent.qipuId);
                    Long commentCount = infos.get(0).getStatistics().commentCount;
                    Bundle arguments = fragment.getArguments();
                    Long locateCommentId;
                    if (arguments != null) {
                        // Bundle.getLong returns 0 when LOCATE_COMMENT_ID is absent, so whenever
                        // arguments exist the id is 0 rather than null.
                        locateCommentId = Long.valueOf(arguments.getLong("LOCATE_COMMENT_ID"));
                    } else {
                        locateCommentId = null;
                    }

                    companion.newInstance(uid, qipuId, commentCount, locateCommentId).show(fragment.getChildFragmentManager(), "CommentsPanel");
                }
            }

            // The pager goes to the base class first. The play-button binding is then posted, so
            // it runs after the pager has had a chance to create page 0.
            feedPager = fragment.getBinding().feedPager;
            Intrinsics.checkNotNullExpressionValue(feedPager, "mBinding.feedRv");
            fragment.setViewPager(feedPager);
            fragment.getBinding().feedPager.post(() -> bindPlayButtonOnClick(fragment));
        } else {

            if (result.isError) {
                fragment.setState(3);
            } else {
                fragment.setState(2);
            }

        }
    }

    /**
     * Sends a pause pingback when isPlay is true and a play pingback when it is false, both about
     * the first feed. With feedInfos null, String.valueOf gives the id text "null" and labels stay
     * null.
     */
    @Override
    public void reportPlayPause(boolean isPlay) {
        super.reportPlayPause(isPlay);
        PingbackReporter reporter;
        String s2;
        String s3;
        String s4;
        if (isPlay) {
            reporter = PingbackReporter.INSTANCE;
            s2 = this.trackS2;
            s3 = this.trackS3;
            s4 = this.trackS4;
            FeedInfo firstFeed = null;
            if (feedInfos != null) {
                firstFeed = feedInfos.get(0);
            }
            Long qipuId = null;
            if (firstFeed != null && firstFeed.feedContent != null) {
                qipuId = firstFeed.feedContent.qipuId;
            }
            String qipuIdText = String.valueOf(qipuId);
            ArrayList<FeedInfo> infos = this.feedInfos;
            String labels = null;
            if (infos != null) {
                FeedInfo first = infos.get(0);
                if (first != null && first.labelList != null) {
                    labels = CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapperF.INSTANCE);
                }
            }
            PingbackReporter.sendBlockShowWithDefaults(reporter, "videoq", "feed", "0", "pause", null, qipuIdText, labels, s2, s3, s4, 16);
        } else {
            reporter = PingbackReporter.INSTANCE;
            s2 = this.trackS2;
            s3 = this.trackS3;
            s4 = this.trackS4;
            FeedInfo firstFeed = null;
            if (feedInfos != null) {
                firstFeed = feedInfos.get(0);
            }
            Long qipuId = null;
            if (firstFeed != null && firstFeed.feedContent != null) {
                qipuId = firstFeed.feedContent.qipuId;
            }
            String qipuIdText = String.valueOf(qipuId);
            ArrayList<FeedInfo> infos = this.feedInfos;
            String labels = null;
            if (infos != null) {
                FeedInfo first = infos.get(0);
                if (first != null && first.labelList != null) {
                    labels = CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapperG.INSTANCE);
                }
            }

            PingbackReporter.sendBlockShowWithDefaults(reporter, "videoq", "feed", "0", "play", null,
                    qipuIdText, labels, s2, s3,
                    s4, 16);
        }
    }

    /**
     * Releases the player on every call and always answers false.
     */
    @Override
    public boolean isEnabled2() {
        releasePlayer();
        return false;
    }

    /**
     * Same source string as the one given to FeedItemAdapter and used in the pingbacks.
     */
    @Override
    public String getFeedSource() {
        return "videoq";
    }

    /**
     * Reloads by feedId. Without an id it goes straight to state 3, the state handleFeedState sets
     * for an error result.
     */
    @Override
    public void onRetry() {
        String fId = feedId;
        if (fId != null) {
            this.getViewModel().getSchemeDetail(fId);
        } else {
            this.setState(3);
        }

    }

    /**
     * Injection must happen here, before onViewCreated resolves the view model through
     * viewModelFactory. Otherwise the factory lambda throws.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        AppInjector.get(context).component().inject(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs. createContentView later reuses this value, 49, as the
        // bottom margin in dp on long screens.
        this.retryCount = 49;
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so relation events arrive for the
        // fragment's whole life, even while its view is destroyed.
        EventBus.getDefault().register(this);
        Intent intent = this.requireActivity().getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "requireActivity().intent");
        // Each extra is read from the hosting activity's intent; a missing extra becomes an empty
        // string.
        String extra = ViewUtils2.getStringExtra(intent, "S2");
        String value = extra != null ? extra : "";
        this.trackS2 = value;
        intent = this.requireActivity().getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "requireActivity().intent");
        value = ViewUtils2.getStringExtra(intent, "S3");
        value = value != null ? value : "";
        this.trackS3 = value;
        intent = this.requireActivity().getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "requireActivity().intent");
        value = ViewUtils2.getStringExtra(intent, "S4");
        value = value != null ? value : "";
        this.trackS4 = value;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Sets the event's relation on each feed whose author uid matches,
     * and notifies the adapter once per match. Any exception, such as one from a null authorInfo,
     * ends the loop at that item and is caught and wrapped by ResultKt.createFailure, whose result
     * the method does not use.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void onRelationChanged(RelationChangeEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");

        Iterable feeds = this.feedInfos;
        if (feeds == null) {
            return;
        }
        try {
            int index = 0;

            for (Object item : (feeds)) {
                // throwIndexOverflow fires only if the counter wraps past Integer.MAX_VALUE into
                // negatives.
                int i = index++;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                FeedInfo val = (FeedInfo) item;
                if (val.authorInfo.uid == event.uid) {
                    val.relation = event.relation;
                    FeedItemAdapter adapter = this.feedAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
                    }
                }
            }

        } catch (
                Throwable error) {
            ResultKt.createFailure(error);
        }


    }

    /**
     * Stores the binding first, so getBinding works from here on. On long screens it adds the
     * bottom input view, lifts the refresh layout by retryCount dp, clears the input on each page
     * change and starts the input hidden. On other screens the bottom margin is reset to 0.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        FeedFragmentBinding binding = FeedFragmentBinding.inflate(inflater, parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(inflater, container, false)");
        this.binding = binding;
        if (ScreenUtils.INSTANCE.isLongScreen()) {
            TextView inputView = inflateInputView();
            SmartRefreshLayout rootView = this.getPtrBinding().rootView;
            Intrinsics.checkNotNullExpressionValue(rootView, "mPtrBinding.root");
            ViewUtils2.setMargins(rootView, 0, 0, 0, ActivityUtilsKt.dipToPx(this.retryCount));
            ViewPager2 pager = this.getBinding().feedPager;
            FeedPageChangeListener listener = new FeedPageChangeListener(inputView);
            pager.registerOnPageChangeCallback(listener);
            // 8 is View.GONE, so the input starts hidden and takes no space.
            inputView.setVisibility(8);

            inputView.setOnClickListener((v) -> onInputClicked(this, inputView, v));
        } else {

            SmartRefreshLayout rootView = this.getPtrBinding().rootView;
            Intrinsics.checkNotNullExpressionValue(rootView, "mPtrBinding.root");
            ViewUtils2.setMargins(rootView, 0, 0, 0, 0);
        }

        return this.getBinding().getRoot();
    }

    /**
     * Opens the input dialog for the feed on the pager's current page. If the adapter has no item
     * there, nothing is tracked or shown.
     */
    public static final void onInputClicked(FeedDetailFragment fragment, TextView inputTv, View it) {
        int currentItem = fragment.getBinding().feedPager.getCurrentItem();
        FeedItemAdapter adapter = fragment.feedAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
            throw null;
        }
        FeedInfo feedInfo = adapter.getItem(currentItem);
        if (feedInfo != null) {
            fragment.trackBottomComment(feedInfo);
            fragment.inputDialog = fragment.openInputDialog(inputTv, feedInfo);
            CommentInputDialog dialog = fragment.inputDialog;
            if (dialog != null) {
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                dialog.show(fragmentManager, "InputDialog");
            }
        }
    }

    /**
     * The adapter is set before the observer is added, because handleFeedState submits to it. The
     * observer follows the view lifecycle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        if (this.emptyBinding != null) {
            ImageView image = this.emptyBinding.image;
            if (image != null) {
                AppHelperKt.loadImage$default(image, R.drawable.emptystate_nothing, null, 2);
            }
        }

        this.setEmptyText("视频不见了");
        Bundle arguments = this.getArguments();
        this.feedId = arguments != null ? arguments.getString("FEED_ID") : null;
        FeedItemAdapter adapter = new FeedItemAdapter(this, "videoq");
        this.setPreloadEnabled(false);
        this.setRefreshEnabled(false);
        // Each adapter callback gets an action object holding this fragment. The follow and play
        // callbacks use shared singletons instead.
        adapter.likeCallback = new CommentOpenAction(this, adapter);
        adapter.commentCallback = new CommentsPanelAction(this, adapter);
        adapter.musicCallback = new ShareAction(this);
        adapter.hashTagCallback = new HashTagAction(this);
        adapter.userCallback = new UserProfileAction(this);
        adapter.followCallback = FeedItemIndexAction.INSTANCE;
        adapter.playCallback = FeedItemNoopAction.INSTANCE;
        adapter.moreCallback = new FeedActionHandler(this);
        adapter.inputCallback = new CommentInputShowAction(this);
        this.feedAdapter = adapter;
        ViewPager2 pager = this.getBinding().feedPager;
        FeedItemAdapter feedAdapter = this.feedAdapter;
        if (feedAdapter != null) {
            pager.setAdapter(feedAdapter);
            this.setState(0);
            this.getViewModel().schemeDetailLiveData.observe(this.getViewLifecycleOwner(), (result) ->
                    handleFeedState(this, (ListFeedPlayViewModel.SchemeDetailResult) result));
            // The request is made only when FEED_ID was given; otherwise the page stays in state 0
            // until onRetry.
            final String feedId = this.feedId;
            if (feedId != null) {
                this.getViewModel().getSchemeDetail(feedId);
            }

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mFeedAdapter");
        }
    }


    /**
     * Posting gives the pager time to attach page 0 before bindPlayButtonOnStart looks for it.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.getBinding().feedPager.post(
                () -> bindPlayButtonOnStart(this)
        );
    }

    /**
     * The page pingback goes out before super.onResume, and the player resumes after it.
     */
    @Override
    public void onResume() {
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "videoq", null, null, null, null, null, null, this.trackS2, this.trackS3, this.trackS4, 126);
        super.onResume();
        this.resumePlayer();
    }

    /**
     * Restores this feed's cached draft into the input view and builds a dialog seeded with that
     * draft and the placeholder text. On each edit, textListener saves the text to commentCache,
     * which drops other feeds' drafts, and copies it into the view. The send listener captures the
     * view, the dialog, this fragment, the feed and the icon holder.
     */
    public final CommentInputDialog openInputDialog(TextView textView, FeedInfo feedInfo) {

        // Holds the comments drawable; here it is only passed on to CommentSendCallback.
        Ref.ObjectRef<Drawable> drawableHeart = new Ref.ObjectRef<>();
        Drawable commentsDrawable = this.getResources().getDrawable(R.drawable.square_detailspage_comments);
        Intrinsics.checkNotNullExpressionValue(commentsDrawable, "getResources().getDrawab…are_detailspage_comments)");
        drawableHeart.element = commentsDrawable;
        textView.setText(
                commentCache.get(String.valueOf(feedInfo.feedContent.qipuId))
        );
        CharSequence draft = textView.getText();
        String placeholder = this.getString(R.string.comments_dialog_placeholder);
        Intrinsics.checkNotNullExpressionValue(placeholder, "getString(R.string.comments_dialog_placeholder)");
        CommentInputDialog dialog = CommentInputDialog.newInstance(draft, placeholder);
        dialog.textListener = (k) -> {
                    CharSequence text = k;
                    commentCache.put(String.valueOf(feedInfo.feedContent.qipuId), String.valueOf(text));
                    textView.setText(text);
                    Drawable unCommentDrawable = dialog.getResources().getDrawable(R.drawable.square_detailspage_comments);
                    Intrinsics.checkNotNullExpressionValue(unCommentDrawable, "getResources().getDrawab…are_detailspage_comments)");
                    // The icon shows only for empty text. Example: text "" gets the icon at its
                    // minimum size on the left, while "hi" removes all compound drawables.
                    if (TextUtils.isEmpty(text)) {
                        unCommentDrawable.setBounds(0, 0, unCommentDrawable.getMinimumWidth(), unCommentDrawable.getMinimumHeight());
                        textView.setCompoundDrawables(unCommentDrawable, null, null, null);
                    } else {
                        unCommentDrawable.setBounds(0, 0, 0, 0);
                        textView.setCompoundDrawables(null, null, null, null);
                    }

                    return Unit.INSTANCE;
                };
        dialog.sendListener = new CommentSendCallback(textView, dialog, this, feedInfo, drawableHeart);
        return dialog;
    }

    /**
     * Invoked only when viewModelLazy is first read, so viewModelFactory must be injected by then
     * or the uninitialized-property exception is thrown.
     */
    private final class ViewModelFactoryProvider extends Lambda implements Function0 {

        ViewModelFactoryProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            ViewModelFactory factory = FeedDetailFragment.this.viewModelFactory;
            if (factory == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            }
            return factory;
        }
    }

    /**
     * Sends the head pingback for the first feed with the three tracking values, as the static
     * trackers below also do. When feedInfos or its content is null, the id is "null" and labels
     * are null. A null fragment throws a NullPointerException.
     */
    public static final void trackHeadClick(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper7.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", "head", null, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 16);
        } else {
            throw null;
        }
    }

    /**
     * Same pattern, with the action commentbox in the fourth argument.
     */
    public static final void trackCommentBox(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper3.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", "commentbox", null, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 16);
        } else {
            throw null;
        }
    }

    /**
     * Same pattern, with the action deletecomment in the fourth argument.
     */
    public static final void trackDeleteComment(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper5.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", "deletecomment", null, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 16);
        } else {
            throw null;
        }
    }

    /**
     * Liked comments put comtfav in the fifth argument and null in the fourth. Unliked ones put
     * comtfavcancel in the fourth and null in the fifth. This tracker calls sendBlockShow
     * directly.
     */
    public static final void trackCommentLike(FeedDetailFragment fragment, Comment comment) {
        if (fragment != null) {
            String eventCode = comment.liked ? "comtfav" : null;
            String event = comment.liked ? null : "comtfavcancel";
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper4.INSTANCE) : null;
            PingbackReporter.INSTANCE.sendBlockShow("videoq", "feed", "0", event, eventCode, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4);
        } else {
            throw null;
        }
    }

    /**
     * Same pattern, with the action checkcomment in the fourth argument.
     */
    public static final void trackCheckComment(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", app.feed.comment2.HashTagIdMapper.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", "checkcomment", null, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 16);
        } else {
            throw null;
        }
    }

    /**
     * Places comment in the fifth argument instead of the fourth, as the follow and like trackers
     * do.
     */
    public static final void trackCommentClick(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper2.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", null, "comment", qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 8);
        } else {
            throw null;
        }
    }

    public static final void trackFollowClick(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagIdMapper6.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", null, "follow", qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 8);
        } else {
            throw null;
        }
    }

    /**
     * The action follows the feed's likedByUser flag at call time: true gives likecancel and false
     * gives like. The id and labels still come from the first list item, not from the passed feed.
     */
    public static final void trackLikeClick(FeedDetailFragment fragment, FeedInfo feed) {
        if (fragment != null) {
            String action = feed.getStatistics().likedByUser ? "likecancel" : "like";
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagTextMapper.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", null, action, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 8);
        } else {
            throw null;
        }
    }

    /**
     * Same pattern, with the action topic in the fourth argument.
     */
    public static final void trackTopicClick(FeedDetailFragment fragment) {
        if (fragment != null) {
            ArrayList<FeedInfo> list = fragment.feedInfos;
            FeedInfo first = list != null ? list.get(0) : null;
            String qipuId = String.valueOf(first != null && first.feedContent != null ? first.feedContent.qipuId : null);
            String labels = first != null && first.labelList != null ? CollectionsKt.joinToString(first.labelList, ", ", "", "", -1, "...", HashTagKeyMapper.INSTANCE) : null;
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, "videoq", "feed", "0", "topic", null, qipuId, labels, fragment.trackS2, fragment.trackS3, fragment.trackS4, 16);
        } else {
            throw null;
        }
    }

}
