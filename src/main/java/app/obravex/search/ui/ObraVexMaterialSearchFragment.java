/*
 * Drives a material search screen. Arguments from the hosting activity seed an
 * ObraVexSearchViewModel, whose result, history and has-more LiveData are observed here and drawn
 * into one view binding. With no starting keyword the history panel is loaded; otherwise history
 * is hidden and the keyword is written into the search box after a short delay. Typing, submitting
 * and clearing the box are handled by small function objects that call back into this fragment and
 * its view model, and ObraVexResultLambda hands a picked result back to the activity. The view
 * model is built lazily from a factory that onAttach sets, so it must not be read before attach.
 */
package app.obravex.search.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.AndroidUtilsKt;
import app.analytics.PingbackReporter;
import app.clip.music.adapter.MaterialSearchAdapter;
import app.clip.music.adapter.SearchHistoryAdapter;
import app.di.AppComponent2.SearchComponentImpl;
import app.draft.db.SearchHistoryDbItem;
import app.editor.menu.BaseListAdapter;
import app.feed.share.BaseNotchFragment;
import app.feed.share.StateLayout;
import app.obravex.listener.ClipEventListener;
import app.obravex.viewmodel.ClearHistoryCoroutine;
import app.obravex.viewmodel.ObraVexSearchViewModel;
import app.settings.ViewModelFactory;
import app.ui.binding.SearchListBinding;

import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity;
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.widget.AutoFlowLayout;
import com.iqiyi.fry.widget.JDSearchView;
import com.iqiyi.jiandan.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Search screen for mix-clip material. It shows stored history while no keyword is active and a
 * paged result list otherwise, and a picked result is returned to the hosting activity. It must be
 * attached to ObraVexMaterialSearchActivity and receive request data in its arguments.
 */
public final class ObraVexMaterialSearchFragment extends BaseNotchFragment implements com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener {
    /**
     * Built in onCreateView; every handler below checks it and throws an uninitialized-property
     * exception if it is read before the view exists.
     */
    public SearchListBinding viewBinding;
    /**
     * Set in onAttach and read only when viewModelLazy first resolves, through
     * ViewModelFactoryProvider.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Created in onViewCreated only when the arguments carry the request-data parcel; the result
     * list, the text-change handler and the result callback all rely on it.
     */
    public MaterialSearchAdapter searchResultAdapter;
    /**
     * Scopes the view model to this fragment's own ViewModelStore, with OwnerFragmentLambda
     * feeding ViewModelStoreLambda, and builds it with the injected factory on the first getValue,
     * so later calls get the same instance.
     */
    public final Lazy viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ObraVexSearchViewModel.class), new ViewModelStoreLambda(new OwnerFragmentLambda(this)), new ViewModelFactoryProvider(this));

    /**
     * Factory supplier for viewModelLazy; it returns viewModelFactory, or throws an
     * uninitialized-property exception when onAttach has not set it yet.
     */
    static final class ViewModelFactoryProvider extends Lambda implements Function0 {
        final ObraVexMaterialSearchFragment this$0;

        ViewModelFactoryProvider(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
            super(0);
            this.this$0 = obraVexMaterialSearchFragment;
        }

        @Override
        public final Object invoke() {
            ViewModelFactory factory = this.this$0.viewModelFactory;
            if (factory != null) {
                return factory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            return null;
        }
    }

    /**
     * The first call creates the view model, so viewModelFactory must already be set.
     */
    public final ObraVexSearchViewModel getViewModel() {
        return (ObraVexSearchViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The cast requires the host to be ObraVexMaterialSearchActivity, and any other host
        // throws ClassCastException. Its component must already be built when this fragment
        // attaches.
        ClipEventListener component = ((ObraVexMaterialSearchActivity) context).searchViewModel;
        // A host whose component is still null stops the attach with an uninitialized-property
        // exception.
        if (component == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            throw null;
        }
        // Takes a factory from the component's provider and keeps it for the lazy view model.
        this.viewModelFactory = ((SearchComponentImpl) component).this$0.viewModelFactoryProvider.get();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflates without attaching to the container; the fragment manager adds the returned root
        // itself.
        View inflate = getLayoutInflater().inflate(R.layout.mix_clip_material_search_layout, viewGroup, false);
        TextView textView = (TextView) inflate.findViewById(R.id.cancelBtn);
        String missingId;
        // Each required child is looked up in turn, and the first missing one ends the chain with
        // its name in the exception below. For example, a layout without searchView throws
        // "Missing required view with ID: searchView".
        if (textView != null) {
            View findViewById = inflate.findViewById(R.id.clearHistory);
            if (findViewById != null) {
                AutoFlowLayout autoFlowLayout = (AutoFlowLayout) inflate.findViewById(R.id.searchHistoryContainer);
                if (autoFlowLayout != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.searchHistoryLayout);
                    if (relativeLayout != null) {
                        RelativeLayout relativeLayout2 = (RelativeLayout) inflate.findViewById(R.id.searchTitle);
                        if (relativeLayout2 != null) {
                            JDSearchView jDSearchView = (JDSearchView) inflate.findViewById(R.id.searchView);
                            if (jDSearchView != null) {
                                JDStatePtrListLayout2 jDStatePtrListLayout2 = (JDStatePtrListLayout2) inflate.findViewById(R.id.statePtrList);
                                if (jDStatePtrListLayout2 != null) {
                                    // All eight views were found; the root is cast to
                                    // LinearLayout.
                                    SearchListBinding searchListBinding = new SearchListBinding((LinearLayout) inflate, textView, findViewById, autoFlowLayout, relativeLayout, relativeLayout2, jDSearchView, jDStatePtrListLayout2);
                                    Intrinsics.checkNotNullExpressionValue(searchListBinding, "inflate(layoutInflater, container, false)");
                                    this.viewBinding = searchListBinding;
                                    LinearLayout root = searchListBinding.rootView;
                                    Intrinsics.checkNotNullExpressionValue(root, "viewBinding.root");
                                    return root;
                                }
                                missingId = "statePtrList";
                            } else {
                                missingId = "searchView";
                            }
                        } else {
                            missingId = "searchTitle";
                        }
                    } else {
                        missingId = "searchHistoryLayout";
                    }
                } else {
                    missingId = "searchHistoryContainer";
                }
            } else {
                missingId = "clearHistory";
            }
        } else {
            missingId = "cancelBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back to this screen reports again.
        PingbackReporter.INSTANCE.sendActionReport("starssearchall", "22", null, null, null, null, null, null, null, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setAnimationType(-1);
        Activity activity = getActivity();
        // getActivity is null while detached, so the fade transition is set only when a host
        // exists.
        if (activity != null) {
            activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
        // The mode flag is false when arguments are absent; it picks the hint text here and the
        // query list used when paging.
        ObraVexSearchViewModel viewModel = getViewModel();
        Bundle arguments = getArguments();
        viewModel.useAiHistory = arguments == null ? false
                : arguments.getBoolean("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", false);
        ObraVexSearchViewModel viewModel2 = getViewModel();
        arguments = getArguments();
        // The starting keyword is the empty string for missing arguments and for a missing or null
        // extra, which leads to the history branch at the end.
        String keyword = "";
        if (arguments != null) {
            String requestWord = arguments.getString("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_word", "");
            if (requestWord != null) {
                keyword = requestWord;
            }
        }
        viewModel2.lastKeyword = keyword;
        // Observers are tied to the view lifecycle, so they stop with the view and are added again
        // on each onViewCreated; both view model fields above are already set when they attach.
        getViewModel().resultsLiveData.observe(getViewLifecycleOwner(), pair -> onResultsChanged(this, pair));
        getViewModel().historyLiveData.observe(getViewLifecycleOwner(), list -> onHistoryChanged(this, list));
        getViewModel().hasMoreState.observe(getViewLifecycleOwner(), hasMore -> onHasMoreChanged(this, hasMore));
        SearchListBinding searchListBinding;
        // With the mode flag set, the search box gets its own hint text.
        if (getViewModel().useAiHistory) {
            searchListBinding = this.viewBinding;
            if (searchListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding = null;
            }
            searchListBinding.searchView.setHint("输入明星、角色或片名搜索");
        }
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        // The cancel text closes the screen without a result.
        searchListBinding.textView.setOnClickListener(v -> onCancelClick(this, v));
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        // This fragment takes the pull callbacks, and refresh is switched off right after, which
        // leaves load-more as the gesture that asks for the next page.
        searchListBinding.listLayout.getPtrLayout().setOnRefreshLoadMoreListener(this);
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.listLayout.getPtrLayout().setEnableRefresh(false);
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        // Clearing the box reloads history through ClearSearchHistoryLambda; submit and typing go
        // to SearchSubmitLambda and SearchTextChangedLambda.
        searchListBinding.searchView.setOnSearchClearClick(new ClearSearchHistoryLambda(this));
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.searchView.setOnSearchClick(new SearchSubmitLambda(this));
        searchListBinding = this.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.searchView.setOnTextChanged(new SearchTextChangedLambda(this));
        Bundle arguments2 = getArguments();
        if (arguments2 != null) {
            // The adapter gets the request data and ObraVexResultLambda, which runs when a result
            // is picked.
            ObraVexMaterialSearchRequestData obraVexMaterialSearchRequestData = (ObraVexMaterialSearchRequestData) arguments2.getParcelable("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key");
            if (obraVexMaterialSearchRequestData != null) {
                this.searchResultAdapter = new MaterialSearchAdapter(obraVexMaterialSearchRequestData, new ObraVexResultLambda(this));
            }
        }
        SearchListBinding searchListBinding2 = this.viewBinding;
        if (searchListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding2 = null;
        }
        RecyclerView recyclerView = searchListBinding2.listLayout.getRecyclerView();
        MaterialSearchAdapter baseListAdapter = this.searchResultAdapter;
        // Without the request-data parcel no adapter was made, and this check throws.
        if (baseListAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchResultListAdapter");
            baseListAdapter = null;
        }
        recyclerView.setAdapter(baseListAdapter);
        Context context = recyclerView.getContext();
        // A vertical list that is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        searchListBinding2 = this.viewBinding;
        if (searchListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding2 = null;
        }
        // Tapping this view empties the history chips and deletes the stored history through
        // onClearHistoryClick.
        searchListBinding2.dividerView.setOnClickListener(v -> onClearHistoryClick(this, v));
        searchListBinding2 = this.viewBinding;
        if (searchListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding2 = null;
        }
        searchListBinding2.autoFlowLayout.setCollapseLines(3);
        searchListBinding2 = this.viewBinding;
        if (searchListBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding2 = null;
        }
        // Chip taps pass their position, which onHistoryItemClick uses as an index into the
        // history list.
        searchListBinding2.autoFlowLayout.setOnItemClickListener((position, v) -> onHistoryItemClick(this, position, v));
        // No starting keyword means history is shown and the restore step is skipped; a keyword
        // instead hides history and refills the box after 200 ms.
        if (TextUtils.isEmpty(getViewModel().lastKeyword)) {
            getViewModel().loadHistory();
            return;
        }
        SearchListBinding searchListBinding3 = this.viewBinding;
        if (searchListBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding3 = null;
        }
        RelativeLayout relativeLayout = searchListBinding3.containerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "viewBinding.searchHistoryLayout");
        // 8 is View.GONE; this hides the history panel while a keyword search is pending.
        relativeLayout.setVisibility(8);
        // Puts the passed-in keyword into the search box once the view has settled
        AndroidUtilsKt.postDelayedOnMainThread(this, 200L, new RestoreSearchWordLambda(this));
    }

    /**
     * Observer for resultsLiveData. It switches the screen from history to the result list and
     * shows only the list in the pair's second element; the first element is not read here.
     */
    public static final void onResultsChanged(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, Pair pair) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        MaterialSearchAdapter baseListAdapter = null;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        RelativeLayout relativeLayout = searchListBinding.containerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "viewBinding.searchHistoryLayout");
        relativeLayout.setVisibility(8);
        searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.listLayout.setState(StateLayout.State.Content.instance);
        searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        JDStatePtrListLayout2 jDStatePtrListLayout2 = searchListBinding.listLayout;
        Intrinsics.checkNotNullExpressionValue(jDStatePtrListLayout2, "viewBinding.statePtrList");
        jDStatePtrListLayout2.setVisibility(0);
        MaterialSearchAdapter baseListAdapter2 = obraVexMaterialSearchFragment.searchResultAdapter;
        if (baseListAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchResultListAdapter");
            baseListAdapter2 = null;
        }
        // The adapter is emptied and then filled with the whole emitted list, so each emission
        // replaces what is shown instead of adding to it.
        BaseListAdapter.clearDefault(baseListAdapter2, false, 1, null);
        MaterialSearchAdapter baseListAdapter3 = obraVexMaterialSearchFragment.searchResultAdapter;
        if (baseListAdapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSearchResultListAdapter");
        } else {
            baseListAdapter = baseListAdapter3;
        }
        BaseListAdapter.replaceAllDefault(baseListAdapter, (List) pair.getSecond(), false, 2, null);
        // An empty list keeps the list view visible but puts it in its empty state.
        if (((List) pair.getSecond()).isEmpty()) {
            searchListBinding = obraVexMaterialSearchFragment.viewBinding;
            if (searchListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding = null;
            }
            searchListBinding.listLayout.setState(StateLayout.State.Empty.instance);
        }
        searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        // Ends any load-more in progress as a success.
        searchListBinding.listLayout.getPtrLayout().finishLoadMore(true);
    }

    /**
     * Observer for historyLiveData; a null list and an empty list both count as no history.
     */
    public static final void onHistoryChanged(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, List list) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        boolean hasHistory = true;
        if (list == null || list.isEmpty()) {
            hasHistory = false;
        }
        SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        RelativeLayout relativeLayout = searchListBinding.containerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "viewBinding.searchHistoryLayout");
        // 0 is View.VISIBLE and 8 is View.GONE.
        relativeLayout.setVisibility(hasHistory ? 0 : 8);
        if (hasHistory) {
            searchListBinding = obraVexMaterialSearchFragment.viewBinding;
            if (searchListBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding = null;
            }
            AutoFlowLayout autoFlowLayout = searchListBinding.autoFlowLayout;
            Context requireContext = obraVexMaterialSearchFragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
            // A new adapter is built from this list each time, so chip positions match indexes
            // into historyLiveData's value, which onHistoryItemClick relies on.
            autoFlowLayout.setAdapter(new SearchHistoryAdapter(requireContext, list));
            SearchListBinding searchListBinding2 = obraVexMaterialSearchFragment.viewBinding;
            if (searchListBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                searchListBinding2 = null;
            }
            JDStatePtrListLayout2 jDStatePtrListLayout2 = searchListBinding2.listLayout;
            Intrinsics.checkNotNullExpressionValue(jDStatePtrListLayout2, "viewBinding.statePtrList");
            // Showing history hides the result list; with no history the list keeps its current
            // visibility.
            jDStatePtrListLayout2.setVisibility(8);
        }
    }

    /**
     * Observer for hasMoreState. Load-more is on exactly when more pages exist, and noMoreData is
     * its negation, so false disables load-more and marks the footer as finished.
     */
    public static final void onHasMoreChanged(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        SmartRefreshLayout ptrLayout = searchListBinding.listLayout.getPtrLayout();
        // A null value fails this check and throws.
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        ptrLayout.setEnableLoadMore(bool.booleanValue());
        searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.listLayout.getPtrLayout().setNoMoreData(!bool.booleanValue());
    }

    /**
     * RESULT_CANCELED (0) is set before finishing so the caller sees a cancel; each getActivity
     * result is null-checked because the fragment may be detached.
     */
    public static final void onCancelClick(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, View view) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        Activity activity = obraVexMaterialSearchFragment.getActivity();
        if (activity != null) {
            activity.setResult(0);
        }
        activity = obraVexMaterialSearchFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * The chips and the panel are cleared at once on the main thread, before the background delete
     * completes.
     */
    public static final void onClearHistoryClick(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, View view) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        searchListBinding.autoFlowLayout.clearViews();
        searchListBinding = obraVexMaterialSearchFragment.viewBinding;
        if (searchListBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
            searchListBinding = null;
        }
        RelativeLayout relativeLayout = searchListBinding.containerLayout;
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "viewBinding.searchHistoryLayout");
        relativeLayout.setVisibility(8);
        ObraVexSearchViewModel viewModel = obraVexMaterialSearchFragment.getViewModel();
        // Deletes the stored search history in the background
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, new ClearHistoryCoroutine(viewModel, null));
    }

    /**
     * Looks up the tapped chip in the current history value by position. A null list, item or
     * keyword does nothing, and a position past the end would throw from List.get.
     */
    public static final void onHistoryItemClick(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment, int position, View view) {
        Intrinsics.checkNotNullParameter(obraVexMaterialSearchFragment, "this$0");
        List<SearchHistoryDbItem> list = obraVexMaterialSearchFragment.getViewModel().historyLiveData.getValue();
        SearchHistoryDbItem searchHistoryDbItem;
        if (list == null) {
            searchHistoryDbItem = null;
        } else {
            searchHistoryDbItem = list.get(position);
        }
        if (searchHistoryDbItem != null) {
            String keyWord = searchHistoryDbItem.keyWord;
            if (keyWord != null) {
                SearchListBinding searchListBinding = obraVexMaterialSearchFragment.viewBinding;
                if (searchListBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewBinding");
                    searchListBinding = null;
                }
                // Only fills the search box; nothing here starts a search directly.
                searchListBinding.searchView.setInputText(keyWord);
            }
        }
    }

    // Requests the next page of results while more are available
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // hasMore is read here and again on the same view model below. With more pages it sets
        // loadingMore and requests the current query, passing the shorter "1,2,3" list when
        // useAiHistory is set.
        if (getViewModel().hasMore) {
            ObraVexSearchViewModel viewModel = getViewModel();
            if (viewModel.hasMore) {
                viewModel.loadingMore = true;
                if (viewModel.useAiHistory) {
                    viewModel.requestSearch(viewModel.currentQuery, "1,2,3");
                } else {
                    viewModel.requestSearch(viewModel.currentQuery, "1,2,3,4");
                }
            }
        } else {
            // With no more pages the refresh header closes after 1500 ms and no request is made.
            refreshLayout.finishRefresh(1500);
        }
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        // Requests the next page of results while more are available, as onRefresh does.
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Makes the same choice as onRefresh with a single check. For example, with hasMore true
        // and useAiHistory false it requests currentQuery with "1,2,3,4".
        ObraVexSearchViewModel viewModel = getViewModel();
        if (viewModel.hasMore) {
            viewModel.loadingMore = true;
            viewModel.requestSearch(viewModel.currentQuery, viewModel.useAiHistory ? "1,2,3" : "1,2,3,4");
        } else {
            // With nothing left to load, the footer finishes after 1500 ms.
            refreshLayout.finishLoadMore(1500);
        }
    }

    /**
     * Static accessor that the separate function-object classes use to reach this fragment's view
     * model.
     */
    public static final ObraVexSearchViewModel getViewModelFrom(ObraVexMaterialSearchFragment obraVexMaterialSearchFragment) {
        return obraVexMaterialSearchFragment.getViewModel();
    }
}
