/*
 * Search screen that switches three fragments stacked in one container (history, suggestions and
 * results) under a title bar, and opens a full-screen player above them. onCreate runs the app
 * injector on the activity, inflates and checks the layout, adds the three fragments on a fresh
 * start, shows history and wires title bar handlers to this activity. showFragment hides all
 * three, shows one, records it in currentFragment and toggles the hint view. onFeedRefreshed and
 * setLoading share playFragment, playInfo, fullPlayFragment and feedSource: the first fills them
 * and opens FeedPlayFragment, the second maps the player position back to the list, scrolls there
 * and clears them. submitSearchHint runs a search, stores history and shows the results.
 */
package com.iqiyi.fry.main.search;

import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.ui.BaseRVFeedFragment;
import com.iqiyi.jiandan.R;

import java.util.Iterator;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelLazy;
import androidx.paging.PagedList;
import app.fry.JDAppDelegate;
import app.feed.action.FeedPlayFragment;
import app.search.mixsearch.BackPressHandler;
import app.search.mixsearch.CancelClickHandler;
import app.search.mixsearch.EnterKeyHandler;
import app.search.mixsearch.InsertHistorySuspend;
import app.search.mixsearch.MixSearchCard;
import app.search.mixsearch.MixSearchFragment;
import app.search.mixsearch.MixSearchViewModel;
import app.search.mixsearch.SearchBarClickHandler;
import app.search.mixsearch.SearchHistoryClickHandler;
import app.search.mixsearch.SearchHistoryFragment;
import app.search.mixsearch.SearchMatchClickHandler;
import app.search.mixsearch.SearchResultFragment;
import app.search.mixsearch.SearchSubmitHandler;
import app.search.mixsearch.SearchTextChangeHandler;
import app.search.mixsearch.ShowPanelHandler;
import app.zenvaro.player.FeedPageCallback;
import app.zenvaro.player.ZenvaroPlayer;
import app.android.AndroidUtilsKt;
import app.settings.ViewModelFactory;
import app.feed.share.BaseActivity;
import app.analytics.PingbackReporter;
import app.ui.binding.SearchBarBinding2;
import app.android.ActivityUtilsKt;
import androidx.lifecycle.ViewModelKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

/**
 * 混合搜索页
 */

public final class MixSearchActivity extends BaseActivity implements FeedPageCallback{

    // View Model
    public final Lazy searchViewModel$delegate;

    //页面视图绑定
    public SearchBarBinding2 binding;

    //视图模型工厂
    public ViewModelFactory viewModelFactory;

    /**
     * Each fragment is built on the first call to its getter, and the same instance is returned
     * afterwards.
     */
    public final Lazy historyFragment$delegate;
    public final Lazy resultFragment$delegate;

    public final Lazy hintFragment$delegate;

    /**
     * The fragment last shown by showFragment, or null before the first call. onBackPressed reads
     * it to decide whether back returns to history.
     */
    public Fragment currentFragment;

    /**
     * Player of the list that opened full-screen play. onFeedRefreshed sets it, setLoading clears
     * it, and getPlayer returns it.
     */
    public ZenvaroPlayer playInfo;

    /**
     * List fragment that opened full-screen play. setLoading scrolls it back to the played
     * position and then clears it.
     */
    public BaseRVFeedFragment playFragment;

    //播放页
    public FeedPlayFragment fullPlayFragment;

    //播放源数据
    public PagedList<FeedInfo> feedSource;

    public MixSearchActivity() {
        super();
        this.searchViewModel$delegate = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(MixSearchViewModel.class),
                new MixSearchActivity$ViewModelStoreProvider(this),
                () -> {
                    // The factory is read only when the view model is first accessed, so the
                    // injection in onCreate must already have set it; otherwise this throws.
                    ViewModelFactory factory = MixSearchActivity.this.viewModelFactory;
                    if (factory == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                        throw null;
                    }
                    return factory;
                });
        this.historyFragment$delegate = LazyKt.lazy(() -> {
            SearchHistoryFragment fragment = new SearchHistoryFragment();
            // The history and suggestion fragments get their click handlers when they are built,
            // while the result fragment is created without one.
            fragment.onHintSelected = new SearchHistoryClickHandler(MixSearchActivity.this);
            return fragment;
        });
        this.hintFragment$delegate = LazyKt.lazy(() -> {
            MixSearchFragment fragment = new MixSearchFragment();
            fragment.suggestListener = new SearchMatchClickHandler(MixSearchActivity.this);
            return fragment;
        });
        this.resultFragment$delegate = LazyKt.lazy(MixSearchActivity$SearchFragmentFactory.INSTANCE);
    }

    public final SearchHistoryFragment getHistoryFragment() {
        return (SearchHistoryFragment) this.historyFragment$delegate.getValue();
    }

    public final SearchResultFragment getResultFragment() {
        return (SearchResultFragment) this.resultFragment$delegate.getValue();
    }

    public final MixSearchFragment getHintFragment() {
        return (MixSearchFragment) this.hintFragment$delegate.getValue();
    }

    public final MixSearchViewModel getSearchViewModel() {
        return (MixSearchViewModel) this.searchViewModel$delegate.getValue();
    }

    /**
     * When fragment is already current, the transaction is skipped, but the result pingback below
     * still fires. For example, submitting twice while results are showing sends two reports and
     * runs one transaction.
     */
    public final void showFragment(Fragment fragment) {
        if (!Intrinsics.areEqual(this.currentFragment, fragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Intrinsics.checkNotNullExpressionValue(ft, "supportFragmentManager.beginTransaction()");
            // All three are hidden whichever one is visible, so only the requested fragment stays
            // shown.
            ft.hide(this.getHistoryFragment()).hide(this.getHintFragment()).hide(this.getResultFragment());

            //切换隐藏页面和显示页面
            ft.show(fragment);
            ft.commit();

            //记录当前页面
            this.currentFragment = fragment;

            SearchBarBinding2 binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            SearchTitleBar titleBar = binding.searchTitleBar;
            // 0 and 8 are View.VISIBLE and View.GONE, so the hint view is hidden only while
            // results are shown.
            boolean visible = !(fragment instanceof SearchResultFragment);
            View searchBtn = titleBar.binding.hint;
            Intrinsics.checkNotNullExpressionValue(searchBtn, "binding.hint");
            searchBtn.setVisibility(visible ? 0 : 8);
        }

        if (this.currentFragment instanceof SearchResultFragment) {
            PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "searchresult", "22", null, null, null,
                    null, null, null, null, null, 1020);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Application application = this.getApplication();
        Intrinsics.checkNotNullExpressionValue(application, "application");
        // Injection runs before super.onCreate and before anything reads the view model, which
        // needs viewModelFactory to be set.
        JDAppDelegate.INSTANCE.getInstance(application).getLazyService().inject(this);
        this.setTransitionAnim(-1);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        View root = this.getLayoutInflater().inflate(R.layout.activity_search_main, null, false);
        String missingId;
        // The required views are looked up one by one. The first one that is missing leaves its id
        // name in missingId for the exception at the end.
        FrameLayout fullPlayAnchor = (FrameLayout)root.findViewById(R.id.fullPlayAnchor);
        if (fullPlayAnchor != null) {
            FrameLayout fragmentContainer = (FrameLayout)root.findViewById(R.id.searchFragmentContainer);
            if (fragmentContainer != null) {
                ConstraintLayout searchRoot = (ConstraintLayout)root.findViewById(R.id.searchRoot);
                if (searchRoot != null) {
                    SearchTitleBar titleBar = (SearchTitleBar)root.findViewById(R.id.searchTitleBar);
                    if (titleBar != null) {
                        // The binding is built only after all four views have been found.
                        SearchBarBinding2 inflated = new SearchBarBinding2((ConstraintLayout)root, fullPlayAnchor, fragmentContainer, searchRoot, titleBar);
                        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
                        this.binding = inflated;
                        this.setContentView(inflated.rootView);
                        // The fragments are added only on a fresh start, because after recreation
                        // the fragment manager restores its own and adding them again would create
                        // duplicates.
                        if (savedInstanceState == null) {
                            this.getSupportFragmentManager().beginTransaction().add(R.id.searchFragmentContainer, this.getHistoryFragment()).add(R.id.searchFragmentContainer, this.getHintFragment()).add(R.id.searchFragmentContainer, this.getResultFragment()).commit();
                            this.showFragment(this.getHistoryFragment());
                            //发送统计
                            PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE, "videosearch", "22", null,
                                    null, null, null, null, null, null, null, 1020);
                        }

                        // binding was assigned just above, so these checks cannot fail here; the
                        // field is re-read before each handler is set.
                        SearchBarBinding2 binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        //绑定事件处理器，
                        //onBack Click
                        binding.searchTitleBar.setOnBackClick(new BackPressHandler(this));

                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // onClearClick
                        binding.searchTitleBar.setOnClearClick(new CancelClickHandler(this));

                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        //setOnTextChange
                        binding.searchTitleBar.setOnTextChange(new SearchTextChangeHandler(this));

                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        //设置搜索框的监听
                        binding.searchTitleBar.setOnSearchClick(new SearchSubmitHandler(this));

                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        //设置键盘的监听
                        binding.searchTitleBar.setOnKeyListener(new EnterKeyHandler(this));

                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        //请求搜索输入焦点
                        binding.searchTitleBar.post(() -> requestSearchFocus(this));
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }

                        binding.searchTitleBar.setOnFocusListener(new ShowPanelHandler(this));
                        binding = this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        //监听点击事件
                        binding.searchTitleBar.setOnInputClick(new SearchBarClickHandler(this));
                        // A successful setup returns here, so the throw below is reached only when
                        // one of the views was missing.
                        return;
                    }

                    missingId = "searchTitleBar";
                } else {
                    missingId = "searchRoot";
                }
            } else {
                missingId = "searchFragmentContainer";
            }
        } else {
            missingId = "fullPlayAnchor";
        }
        // For example, a layout without the root constraint view fails with "Missing required view
        // with ID: searchRoot".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onPause() {
        super.onPause();
        SearchBarBinding2 binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        //输入框失去焦点，并隐藏软键盘
        SearchTitleBar titleBar = binding.searchTitleBar;
        // Focus moves from the input to the title bar and the keyboard is hidden, so the keyboard
        // is not left open while the screen is paused.
        titleBar.binding.searchInputBox.clearFocus();
        titleBar.requestFocus();
        EditText inputBox = titleBar.binding.searchInputBox;
        Intrinsics.checkNotNullExpressionValue(inputBox, "binding.searchInputBox");
        AndroidUtilsKt.hideSoftKeyboard(inputBox);
    }

    @Override
    public void onBackPressed() {
        // Back returns from results to history only while no full-screen player is open. With a
        // player open, the default handling pops the back stack entry that onFeedRefreshed added.
        if (this.currentFragment instanceof SearchResultFragment &&
                this.fullPlayFragment == null) {
            // 返回搜索历史页
            this.showFragment(this.getHistoryFragment());
            SearchBarBinding2 binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // The search text is reset together with the switch back to history.
            binding.searchTitleBar.setTextQuietly((String)null, true);
        } else {
            super.onBackPressed();
        }
    }

    //全屏播放页关闭时，把播放位置同步回列表 (FeedPlayFragment calls it as setLoading)
    @Override
    public void setLoading(boolean finishing) {
        BaseRVFeedFragment playFragment = this.playFragment;
        // Returns early unless a full-screen play opened by onFeedRefreshed is still recorded,
        // since both fragments are needed to map and scroll.
        if (playFragment == null) {
            return;
        }
        FeedPlayFragment fullPlayFragment = this.fullPlayFragment;
        if (fullPlayFragment == null) {
            return;
        }
        Log.d("MixSearchActivity", "onPlayFragmentFinishing: " + fullPlayFragment.getClass().getCanonicalName());
        int position = fullPlayFragment.getCurrentPosition();
        // The player counts feeds only; the results list also holds the non-feed rows that
        // onFeedRefreshed took off, so they are counted back for the list's own position.
        if (playFragment instanceof SearchResultFragment) {
            int index = 0;
            for (MixSearchCard.MixSearchCardData item : ((SearchResultFragment) playFragment).resultAdapter.items) {
                // The bound grows as position rises. For example, player position 3 over rows
                // [feed, header, feed, feed, feed] bumps position to 4 at the header, and row 4 is
                // the fourth feed.
                if (index++ > position) {
                    break;
                }
                if (!(item.data instanceof FeedInfo)) {
                    ++position;
                }
            }
        }
        Log.w("MixSearchActivity", "onplayfragment finishing, position " + position + ".");
        playFragment.scrollToPosition(position);
        // All four play fields are cleared together, so getPlayer and getFeedList return null
        // afterwards and a later call returns early.
        this.playInfo = null;
        this.playFragment = null;
        this.fullPlayFragment = null;
        this.feedSource = null;
    }

    /**
     * 打开全屏播放页
     *
     * @param from Fragment,当前播放列表所在的页面
     * @param currentItem Int,当前播放的位置
     */
    @Override
    public void onFeedRefreshed(BaseRVFeedFragment from, int currentItem, boolean isFirst, int index) {
        Intrinsics.checkNotNullParameter(from,"from");
        PagedList<FeedInfo> feedList = from.getFeeds();
        int position = currentItem;
        // The source fragment, its player and its feeds are stored for setLoading, getPlayer and
        // getFeedList to use while the player is open.
        this.playFragment = from;
        //获得播放器的对象
        this.playInfo = from.zenvaroPlayer();
        //获得播放数据
        this.feedSource = feedList;
        //来自搜索结果页时，非视频条目不计入播放位置
        SearchResultFragment resultFragment = from instanceof SearchResultFragment ? (SearchResultFragment)from : null;
        if (resultFragment != null) {
            MixSearchCard adapter = resultFragment.resultAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultAdapter");
                throw null;
            }

            // Every non-FeedInfo item before currentItem in the adapter list lowers position by
            // one. For example, currentItem 5 with two such items before it gives 3.
            Iterator iterator = adapter.items.iterator();
            int seen = 0;

            // hasNext is tested first, so seen counts only the items actually read. Only items
            // before currentItem are checked, and the loop stops early if the adapter holds fewer.
            while(iterator.hasNext() && seen++ < currentItem) {
                MixSearchCard.MixSearchCardData item = (MixSearchCard.MixSearchCardData)iterator.next();
                if (!(item.data instanceof FeedInfo)) {
                    --position;
                }
            }
        }
        // The player receives the feed-only position computed above, not the raw list index.
        this.fullPlayFragment = FeedPlayFragment.Companion.newInstance(position, isFirst, false, index, null);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        FeedPlayFragment fullPlayFragment = this.fullPlayFragment;
        Intrinsics.checkNotNull(fullPlayFragment);
        // The player replaces whatever is in the full-play anchor and is added to the back stack,
        // so back closes it. Its tag is the class simple name.
        ft.replace(R.id.fullPlayAnchor, fullPlayFragment, FeedPlayFragment.class.getSimpleName()).addToBackStack((String)null).commit();
     }

    @Override
    public void onFeedLoaded(BaseRVFeedFragment from, PagedList<FeedInfo> feedList, int currentItem, HashTagItem hashTagItem) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(hashTagItem, "hashTagItem");
    }

    @Override
    public PagedList<FeedInfo> getFeedList() {
        return this.feedSource;
    }

    @Override
    public ZenvaroPlayer getPlayer() {
        return this.playInfo;
    }


    //获得历史fragment
    public static final SearchHistoryFragment getHistoryFragmentFrom(MixSearchActivity activity) {
        return activity.getHistoryFragment();
    }

    //获得建议fragment
    public static final MixSearchFragment getHintFragmentFrom(MixSearchActivity activity) {
        return activity.getHintFragment();
    }

    //请求输入框焦点并显示软键盘
    public static final void requestSearchFocus(MixSearchActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");

        //获得搜索栏视图
        SearchBarBinding2 binding = this$0.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SearchTitleBar titleBar = binding.searchTitleBar;
        //请求这个输入的焦点
        titleBar.binding.searchInputBox.requestFocus();
        EditText inputBox = titleBar.binding.searchInputBox;
        Intrinsics.checkNotNullExpressionValue(inputBox, "binding.searchInputBox");
        //显示出软键盘
        AndroidUtilsKt.showSoftKeyboard(inputBox);
    }

    //根据提示结果开启搜索
    public static final void submitSearchHint(MixSearchActivity this$0, MixSearchHint hint) {
        String hintText = hint.hintText;
        // Trimming means whitespace-only text counts as empty. For example, "  " trims to "" and
        // shows the empty-search toast, with no search and no screen change.
        CharSequence trimmed = hintText == null ? null : StringsKt.trim((CharSequence) hintText).toString();
        boolean isEmpty = trimmed == null || trimmed.length() == 0;
        if (isEmpty) {//如果是空字符串的话，提醒用户搜索不能为空
            ActivityUtilsKt.showToast(this$0, R.string.search_empty_tips, 0);
        } else { //否则进行搜索
            // The hint is stored on the view model before doSearch runs.
            this$0.getSearchViewModel().currentHint = hint;
            this$0.getSearchViewModel().doSearch(true);
            //保存搜索历史
            MixSearchViewModel viewModel = this$0.getSearchViewModel();
            Intrinsics.checkNotNullParameter(hint, "hint");
            String text = hint.hintText;
            if (!(text == null || text.length() == 0)) {
                // The history insert runs on the IO dispatcher inside the view model's scope, so
                // it runs off the main thread and is cancelled if the view model is cleared.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                        new InsertHistorySuspend(viewModel, hint, null));
            }
            // Results are shown, then the input loses focus and the keyboard is hidden, the same
            // steps onPause takes.
            this$0.showFragment(this$0.getResultFragment());
            SearchBarBinding2 binding = this$0.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            SearchTitleBar titleBar = binding.searchTitleBar;
            //输入框失去焦点
            titleBar.binding.searchInputBox.clearFocus();
            //搜索栏获得焦点
            titleBar.requestFocus();
            // 请求软键盘消失
            EditText inputBox = titleBar.binding.searchInputBox;
            Intrinsics.checkNotNullExpressionValue(inputBox, "binding.searchInputBox");
            AndroidUtilsKt.hideSoftKeyboard(inputBox);
        }

    }
}
