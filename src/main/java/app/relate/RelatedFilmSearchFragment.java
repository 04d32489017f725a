/*
 * Search screen for related films. The user types or submits a keyword, the view model runs the
 * search, and results appear in a vertical list where tapping an item returns it as the activity
 * result. The view model is created lazily through a factory injected in onAttach, with the
 * fragment itself as store owner. onCreateView builds the binding, and onViewCreated wires the
 * toolbar, cancel text, search-view callbacks, results observer and adapter. Results arrive in
 * onSearchResult, which hides the list when empty and otherwise replaces the adapter's rows and
 * keyword.
 */
package app.relate;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.fry.widget.JDSearchView;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import app.fry.JDAppDelegate;
import app.feed.share.StateLayout;
import app.settings.ViewModelFactory;
import app.ui.binding.SearchPageBinding;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RelatedFilmSearchFragment extends Fragment {
    /**
     * Created in onViewCreated; the search handlers and onSearchResult throw if they run before
     * that.
     */
    public RelatedFilmAdapter mRelatedFilmAdapter;
    public SearchPageBinding mViewBinding;
    /**
     * Injected in onAttach. The view model is first requested in onViewCreated, after injection,
     * so the factory provider finds it set.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Built in the constructor but resolved on the first getViewModel call, using the injected
     * factory and this fragment's own ViewModelStore.
     */
    public final kotlin.Lazy viewModel$delegate;

    /**
     * Supplies the injected factory when the lazy view model is first resolved; it throws if
     * injection has not happened yet.
     */
    public final class ViewModelFactoryProvider extends Lambda<ViewModelFactory> implements kotlin.jvm.functions.Function0<ViewModelFactory> {
        public ViewModelFactoryProvider() {
            super(0);
        }

        @Override // z.v.b.Function0
        public ViewModelFactory invoke() {
            ViewModelFactory viewModelFactory = RelatedFilmSearchFragment.this.viewModelFactory;
            if (viewModelFactory != null) {
                return viewModelFactory;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
            throw null;
        }
    }

    public RelatedFilmSearchFragment() {
        kotlin.jvm.functions.Function0 viewModelFactoryProvider = new ViewModelFactoryProvider();
        kotlin.jvm.functions.Function0 fragmentOwnerProvider = new FragmentOwnerProvider(this);
        // Nothing is created yet: the view model is made on first access, so construction does not
        // need the factory.
        this.viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(RelatedFilmViewModel.class), new ViewModelStoreProvider(fragmentOwnerProvider), viewModelFactoryProvider);
    }

    /**
     * Both the toolbar navigation and the cancel text close the whole activity without setting a
     * result.
     */
    public static final void onNavigationClick(RelatedFilmSearchFragment relatedFilmSearchFragment, View view) {
        Intrinsics.checkNotNullParameter(relatedFilmSearchFragment, "this$0");
        Activity activity = relatedFilmSearchFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public static final void onCancelClick(RelatedFilmSearchFragment relatedFilmSearchFragment, View view) {
        Intrinsics.checkNotNullParameter(relatedFilmSearchFragment, "this$0");
        Activity activity = relatedFilmSearchFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Observer for the view model's film list. An empty list clears the adapter and hides the list
     * (8 is View.GONE); a non-empty one shows the list and replaces its rows and keyword. For
     * example, two hits for "abc" yield two rows with "abc" highlighted.
     */
    public static final void onSearchResult(RelatedFilmSearchFragment relatedFilmSearchFragment, ArrayList arrayList) {
        Intrinsics.checkNotNullParameter(relatedFilmSearchFragment, "this$0");
        if (arrayList.size() <= 0) {
            RelatedFilmAdapter relatedFilmAdapter = relatedFilmSearchFragment.mRelatedFilmAdapter;
            if (relatedFilmAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmAdapter");
                throw null;
            }
            relatedFilmAdapter.clear();
            View view = relatedFilmSearchFragment.getBinding().statePtrList;
            Intrinsics.checkNotNullExpressionValue(view, "mBinding.statePtrList");
            view.setVisibility(8);
            return;
        }
        View view2 = relatedFilmSearchFragment.getBinding().statePtrList;
        Intrinsics.checkNotNullExpressionValue(view2, "mBinding.statePtrList");
        // 0 is View.VISIBLE: shown again once there are hits, in the content state (it starts in
        // the empty state).
        view2.setVisibility(0);
        relatedFilmSearchFragment.getBinding().statePtrList.setState(StateLayout.State.Content.instance);
        RelatedFilmAdapter relatedFilmAdapter2 = relatedFilmSearchFragment.mRelatedFilmAdapter;
        if (relatedFilmAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmAdapter");
            throw null;
        }
        Intrinsics.checkNotNullExpressionValue(arrayList, "it");
        // The keyword is read from the view model when the result is delivered, so highlighting
        // follows the view model's current keyword rather than the one the search started with.
        String keyword = relatedFilmSearchFragment.getViewModel().keyword;
        Intrinsics.checkNotNullParameter(arrayList, "dataList");
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        // Replace the adapter's content with the new results and highlight the keyword
        relatedFilmAdapter2.keyword = keyword;
        relatedFilmAdapter2.dataList.clear();
        relatedFilmAdapter2.dataList.addAll(arrayList);
        relatedFilmAdapter2.notifyDataSetChanged();
    }

    /**
     * Throws if called before onCreateView sets the binding.
     */
    public final SearchPageBinding getBinding() {
        SearchPageBinding searchPageBinding = this.mViewBinding;
        if (searchPageBinding != null) {
            return searchPageBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    public final RelatedFilmViewModel getViewModel() {
        return (RelatedFilmViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection fills viewModelFactory; it must run before getViewModel is first called.
        JDAppDelegate.from(context).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The four views below must exist; the first one missing, in the order cancelBtn,
        // searchView, statePtrList, titleBar, is named in a NullPointerException.
        View view = inflater.inflate(R.layout.related_film_search_layout, container, false);
        TextView cancelBtn = (TextView) view.findViewById(R.id.cancelBtn);
        String missingId;
        if (cancelBtn != null) {
            JDSearchView searchView = (JDSearchView) view.findViewById(R.id.searchView);
            if (searchView != null) {
                JDStatePtrListLayout2 statePtrList = (JDStatePtrListLayout2) view.findViewById(R.id.statePtrList);
                if (statePtrList != null) {
                    Toolbar toolbar = (Toolbar) view.findViewById(R.id.titleBar);
                    if (toolbar != null) {
                        SearchPageBinding inflate = new SearchPageBinding((LinearLayout) view, cancelBtn, searchView, statePtrList, toolbar);
                        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(inflater, container, false)");
                        Intrinsics.checkNotNullParameter(inflate, "<set-?>");
                        this.mViewBinding = inflate;
                        LinearLayout linearLayout = getBinding().rootLayout;
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "mBinding.root");
                        return linearLayout;
                    }
                    missingId = "titleBar";
                } else {
                    missingId = "statePtrList";
                }
            } else {
                missingId = "searchView";
            }
        } else {
            missingId = "cancelBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        getBinding().toolbar.setNavigationOnClickListener(v -> onNavigationClick(this, v));
        getBinding().titleText.setOnClickListener(v -> onCancelClick(this, v));
        // Observed with the view lifecycle, so results stop arriving when the view is destroyed
        // and start again for a recreated view.
        getViewModel().getFilms().observe(getViewLifecycleOwner(), list -> onSearchResult(this, (ArrayList) list));
        // Refresh and load-more are switched off and no-more-data is set, so the list changes only
        // through search results.
        getBinding().statePtrList.getPtrLayout().setEnableRefresh(false);
        getBinding().statePtrList.getPtrLayout().setEnableLoadMore(false);
        getBinding().statePtrList.getPtrLayout().setNoMoreData(true);
        // Starts in the empty state; onSearchResult switches it to content.
        getBinding().statePtrList.setState(StateLayout.State.Empty.instance);
        // Clearing resets the rows, a submit searches non-empty text, and text changes search as
        // the user types or reset on empty input.
        getBinding().searchView.setOnSearchClearClick(new ResetAdapterAction(this));
        getBinding().searchView.setOnSearchClick(new SearchSubmitHandler(this));
        getBinding().searchView.setOnTextChanged(new SearchTextChangeHandler(this));
        // Tapping a row finishes the activity with that film as its result.
        this.mRelatedFilmAdapter = new RelatedFilmAdapter(new RelatedFilmPickHandler(this));
        RecyclerView recyclerView = getBinding().statePtrList.getRecyclerView();
        RelatedFilmAdapter relatedFilmAdapter = this.mRelatedFilmAdapter;
        if (relatedFilmAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmAdapter");
            throw null;
        }
        recyclerView.setAdapter(relatedFilmAdapter);
        recyclerView.getContext();
        // 1 is RecyclerView.VERTICAL, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
    }
}
