/*
 * Lists hashtag search results page by page. MixSearchViewModel2 is built lazily from the host
 * activity's store with an injected factory, so onAttach must inject before the view model is
 * first read. onViewCreated stores the search hint from the arguments on the view model, wires the
 * adapter, observes hashTagResult and loads the first page. Refresh and retry reload from the
 * start, and load-more continues. Each result reaches onSearchResult, which updates the adapter
 * and the page state.
 */
package app.search.mixsearch;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.main.search.MixSearchHint;

import java.util.List;

import javax.inject.Inject;

import app.analytics.PingbackReporter;
import app.feed.share.BaseFragment;
import app.chat.net.PageResult;
import app.editor.menu.BaseListAdapter;
import app.fry.JDAppDelegate;
import app.settings.Result;
import app.settings.ViewModelFactory;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HashTagSearchFragment extends BaseFragment {
    /**
     * Created once per fragment instance, so a recreated view reattaches the same adapter with the
     * items it already holds.
     */
    public HashTagResultsAdapter adapter = new HashTagResultsAdapter();
    /**
     * Filled by injection in onAttach; reading it earlier makes the factory producer throw
     * UninitializedPropertyAccessException.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Resolved on first getValue(), which runs both producers passed in the constructor.
     */
    public final Lazy viewModel;

    public HashTagSearchFragment() {
        // Defers reading viewModelFactory until the view model is first requested, because
        // injection has not happened when the constructor runs.
        final class ViewModelFactoryProducer extends Lambda implements Function0 {
            ViewModelFactoryProducer() {
                super(0);
            }

            @Override
            public Object invoke() {
                ViewModelFactory viewModelFactory = HashTagSearchFragment.this.viewModelFactory;
                if (viewModelFactory != null) {
                    return viewModelFactory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }
        }
        // The activity store producer makes the view model activity-scoped, shared with any
        // fragment of the same activity that asks for MixSearchViewModel2 there.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MixSearchViewModel2.class), new ActivityViewModelStoreProducer(this), new ViewModelFactoryProducer());
    }

    /**
     * A reset clears lastSearchId before launching, so the request does not reuse the value left
     * by an earlier load. The coroutine runs in the view model's scope, not the fragment's.
     */
    public final void loadTopics(boolean reset) {
        MixSearchViewModel2 vm = getViewModel();
        if (vm == null) {
            throw null;
        }
        if (reset) {
            vm.lastSearchId = null;
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TopicListCoroutineKt.getTopicList(vm, reset, continuation));
    }

    /**
     * The pair holds whether the load was a reset and its Result. State is set to 1 first on every
     * result. An error moves to state 2 only on a reset load, so a failed load-more keeps the rows
     * already shown.
     */
    public static final void onSearchResult(HashTagSearchFragment this$0, Pair pair) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.setState(1);
        // Load-more is finished here only when the content is empty.
        if (this$0.isContentEmpty()) {
            this$0.finishLoadMore();
        }
        boolean isReset = ((Boolean) pair.getFirst()).booleanValue();
        Result result = (Result) pair.getSecond();
        if (result instanceof Result.Error) {
            if (isReset) {
                this$0.setState(2);
            }
        } else if (result instanceof Result.Success) {
            HashTagResultsAdapter adapter = this$0.adapter;
            Result.Success success = (Result.Success) result;
            PageResult page = (PageResult) success.data;
            List list = page == null ? null : page.list;
            // A reset clears the old rows before appending. Example: a reset returning 0 items
            // leaves the count at 0 and sets state 3, while a load-more of 5 after 10 rows gives
            // 15.
            if (isReset) {
                BaseListAdapter.clearDefault(adapter, false, 1, null);
            }
            // A null page or list adds nothing, but the count check below still runs.
            if (list != null) {
                BaseListAdapter.addAllDefault(adapter, list, false, 2, null);
            }
            PageResult resultPage = (PageResult) success.data;
            this$0.setLoadMoreEnabled(!(resultPage != null && resultPage.hasMore));
            if (this$0.adapter.getItemCount() == 0) {
                this$0.setState(3);
            }
        }
    }

    /**
     * The first call forces the Lazy, so it must follow injection.
     */
    public final MixSearchViewModel2 getViewModel() {
        return (MixSearchViewModel2) this.viewModel.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach and before any view model access; onViewCreated relies on this
        // order.
        JDAppDelegate.Companion.get(context).getComponent().inject(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        super.onLoadMore(refreshLayout);
        // false keeps lastSearchId so the next page follows the previous one.
        loadTopics(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        super.onRefresh(refreshLayout);
        loadTopics(true);
    }

    @Override
    public void onRetry() {
        // Resets the state to 0 before reloading from the start, as the first load does.
        setState(0);
        loadTopics(true);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setState(0);
        MixSearchViewModel2 vm = getViewModel();
        Bundle arguments = getArguments();
        MixSearchHint searchHint;
        if (arguments == null) {
            searchHint = null;
        }
        else {
            // null when the arguments lack "search_hint".
            searchHint = (MixSearchHint) arguments.getParcelable("search_hint");
        }
        // The instanceof test also turns null into null, so selectedHint is either a real hint or
        // null.
        vm.selectedHint = searchHint instanceof MixSearchHint ? searchHint : null;
        getTitleBar().setTitle("\u8bdd\u9898");
        setPreloadEnabled(true);
        final RecyclerView rv = getRecyclerView();
        // The notifier is set before the adapter is attached, so no click can arrive without a
        // listener.
        adapter.notifier = new HashTagClickListener(this);
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // Bound to the view lifecycle owner, so the observer stops with the view and a recreated
        // view registers one fresh observer.
        getViewModel().hashTagResult.observe(getViewLifecycleOwner(), pair -> onSearchResult(this, pair));
        // The first page is requested as a reset, after the observer exists, so its result is
        // handled.
        loadTopics(true);
        PingbackReporter.sendActionReport$default(PingbackReporter.INSTANCE,
                "searchmoretopics", "22", null, null, null, null, null, null, null, null, 1020);
    }
}
