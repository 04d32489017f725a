/*
 * Shows a horizontal list of transitions for one category, kept in step with
 * TransitionListViewModel. The arguments give the category and an overlap flag, and the flag also
 * picks the data source. onViewCreated wires the adapter and three LiveData observers, then starts
 * the first load. Page results fill the adapter's items, and download and pre-download results
 * grow its cached list. A finished download of the selected transition is reported through
 * onTransitionSelected. Errors show a retry toast, and retry reloads from page 1.
 */
package app.edit.panel;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.editor.menu.BaseListAdapter;
import app.feed.share.BaseRefreshFragment;
import app.settings.Result;
import app.transition.data.TransitionCallback;
import app.ui.binding.ViewTextBinding;
import ui.slider.TouchInterceptRecyclerView;
import common.view.ViewUtils2;

import com.iqiyi.fry.ui.JDWeakErrorLayout;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.resource.MusesCustomResManager;
import com.iqiyi.muses.resource.MusesTransitionManager;
import com.iqiyi.muses.resource.data.entity.MusesResPagedList;
import com.iqiyi.muses.resource.transition.entity.MusesTransition;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TransitionListFragment extends BaseRefreshFragment {
    /**
     * Created in createContentView; onViewCreated expects it to exist already.
     */
    public RecyclerView mRecyclerView;

    /**
     * Its items list holds the shown transitions. Its cachedTransitions list holds those whose
     * cached flag was set in a page or whose download succeeded.
     */
    public TransitionListAdapter2 adapter = new TransitionListAdapter2();

    public TransitionListViewModel viewModel;

    /**
     * Read from the arguments in onViewCreated (default 0), sent with every page request and
     * passed to onTransitionSelected.
     */
    public long categoryId;

    /**
     * True requests the "transitions" list from MusesTransitionManager; false requests
     * "basic_notimecut" items from MusesCustomResManager. A missing argument counts as true.
     */
    public boolean supportOverlap = true;

    /**
     * Called with the transition, this fragment's category id and the transition's index in the
     * adapter's items, and only after the selected transition's download succeeds.
     */
    public Function3<? super MusesTransition, ? super Long, ? super Integer, Unit> onTransitionSelected = null;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // -1 is MATCH_PARENT, so the list fills its parent in both dimensions.
        TouchInterceptRecyclerView touchInterceptRecyclerView = new TouchInterceptRecyclerView(requireContext());
        touchInterceptRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        this.mRecyclerView = touchInterceptRecyclerView;
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            return recyclerView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        throw null;
    }

    @Override
    public View createErrorView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        JDWeakErrorLayout errorLayout = new JDWeakErrorLayout(requireContext());
        errorLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // A local Function0, so the error layout's retry calls back into this fragment's onRetry.
        final class RetryAction extends Lambda<Unit> implements Function0<Unit> {
            RetryAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                onRetry();
                return Unit.INSTANCE;
            }
        }
        errorLayout.retry = new RetryAction();
        ViewTextBinding binding = errorLayout.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        View image = binding.imageView;
        Intrinsics.checkNotNullExpressionValue(image, "binding.image");
        image.setVisibility(View.GONE);
        return errorLayout;
    }

    @Override
    public void onRetry() {
        // State 0 is set before the reload, and the refresh flag makes loadTransitions start again
        // at page 1.
        setState(0);
        loadTransitions(true);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Scoped to this fragment, so the view model and its LiveData outlive view recreation but
        // not the fragment.
        ViewModel viewModel = new ViewModelProvider(this).get(TransitionListViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…istViewModel::class.java)");
        this.viewModel = (TransitionListViewModel) viewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setState(1);
        setRefreshEnabled(false);
        setPreloadEnabled(false);
        Bundle arguments = getArguments();
        long argumentCategoryId = 0L;
        if (arguments != null) {
            try {
                argumentCategoryId = arguments.getLong("key_category_id", 0L);
            } catch (Exception e) {
                // an unreadable value leaves the category at 0
            }
        }
        this.categoryId = argumentCategoryId;
        Bundle overlapArguments = getArguments();
        this.supportOverlap = overlapArguments == null ? true : overlapArguments.getBoolean("key_support_overlap", true);
        RecyclerView recyclerView = this.mRecyclerView;
        if (recyclerView != null) {
            recyclerView.setPadding(0, ActivityUtilsKt.dipToPx(6), 0, 0);
            TransitionListAdapter2 transitionListAdapter2 = this.adapter;
            transitionListAdapter2.notifier = new TransitionItemClickListener(this);
            recyclerView.setAdapter(transitionListAdapter2);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 0, false));
            TransitionListViewModel transitionListViewModel = this.viewModel;
            if (transitionListViewModel != null) {
                // The observers use the view lifecycle owner, so they stop with the view and are
                // registered again on the next onViewCreated without piling up.
                transitionListViewModel.transitionPages.observe(getViewLifecycleOwner(), pair -> onTransitionPageLoaded(this, pair));
                TransitionListViewModel transitionListViewModel2 = this.viewModel;
                if (transitionListViewModel2 != null) {
                    transitionListViewModel2.downloadResult.observe(getViewLifecycleOwner(), result -> onTransitionDownloaded(this, result));
                    TransitionListViewModel transitionListViewModel3 = this.viewModel;
                    if (transitionListViewModel3 != null) {
                        transitionListViewModel3.preDownloadResult.observe(getViewLifecycleOwner(), result -> onTransitionPreDownloaded(this, result));
                        loadTransitions(true);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRecyclerView");
        throw null;
    }

    /**
     * Requests one page of up to 1000 transitions, and does nothing while no context is attached.
     * A refresh first resets the view model's page to 1. The TransitionPageCallback carries the
     * refresh flag, the category and the overlap choice along with the request.
     */
    public final void loadTransitions(boolean refresh) {
        Context context = getContext();
        if (context != null) {
            TransitionListViewModel transitionListViewModel = this.viewModel;
            if (transitionListViewModel != null) {
                long categoryId = this.categoryId;
                boolean supportOverlap = this.supportOverlap;
                if (refresh) {
                    transitionListViewModel.page = 1;
                }
                int page = transitionListViewModel.page;
                TransitionPageCallback callback = new TransitionPageCallback(transitionListViewModel, refresh, categoryId, supportOverlap, context);
                if (supportOverlap) {
                    MusesTransitionManager.INSTANCE.getList(context, "transitions", categoryId, page, 1000, callback);
                } else {
                    // The custom resource result is adapted through TransitionCallback, so both
                    // branches end in the same TransitionPageCallback.
                    MusesCustomResManager.INSTANCE.getItemList(context, "basic_notimecut", categoryId, page, 1000,
                            new TransitionCallback(callback));
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * Handles a (refresh, Result) pair from transitionPages. State 1 is set first on every result.
     * An error on a refresh also sets state 2, and every error shows the retry toast. On success,
     * a refresh clears the items before appending, so a null list on refresh leaves the list
     * empty. Example: a page of 4 transitions with 1 cached appends 4 items and adds that 1 to
     * cachedTransitions.
     */
    public static final void onTransitionPageLoaded(TransitionListFragment fragment, Pair pair) {
        boolean refresh = (Boolean) pair.getFirst();
        Result result = (Result) pair.getSecond();
        fragment.setState(1);
        if (result instanceof Result.Error) {
            if (refresh) {
                fragment.setState(2);
            }
            ViewUtils2.showToast(fragment, R.string.network_error_retry, 0);
        } else if (result instanceof Result.Success) {
            TransitionListAdapter2 transitionAdapter = fragment.adapter;
            MusesResPagedList pagedList = (MusesResPagedList) ((Result.Success) result).data;
            List list = pagedList == null ? null : pagedList.getList();
            if (refresh) {
                transitionAdapter.items.clear();
            }
            if (list != null) {
                // mask 2: the boolean argument takes its default value
                BaseListAdapter.addAllDefault(transitionAdapter, list, false, 2, null);
                // Only the cached entries of this page are added, not those of the whole item
                // list.
                List cached = transitionAdapter.cachedTransitions;
                ArrayList cachedInPage = new ArrayList<>();
                for (Object item : list) {
                    if (((MusesTransition) item).getCached()) {
                        cachedInPage.add(item);
                    }
                }
                cached.addAll(cachedInPage);
            }
        }
    }

    /**
     * A pre-download only marks the transition as cached and redraws. Unlike a finished download,
     * it never reports a selection, and errors are ignored.
     */
    public static final void onTransitionPreDownloaded(TransitionListFragment fragment, Result result) {
        if (result instanceof Result.Success) {
            MusesTransition transition = (MusesTransition) ((Result.Success) result).data;
            if (transition != null) {
                TransitionListAdapter2 transitionAdapter = fragment.adapter;
                transitionAdapter.cachedTransitions.add(transition);
                transitionAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A successful download marks the transition as cached and redraws. It is reported through
     * onTransitionSelected only if its id equals the adapter's selected id. An error redraws and
     * shows the retry toast.
     */
    public static final void onTransitionDownloaded(TransitionListFragment fragment, Result result) {
        if (result instanceof Result.Success) {
            MusesTransition transition = (MusesTransition) ((Result.Success) result).data;
            if (transition != null) {
                TransitionListAdapter2 transitionAdapter = fragment.adapter;
                transitionAdapter.cachedTransitions.add(transition);
                transitionAdapter.notifyDataSetChanged();
                long id = transition.getId();
                Long selectedId = fragment.adapter.getSelectedTransitionId();
                if (selectedId != null && id == selectedId.longValue()) {
                    Function3<? super MusesTransition, ? super Long, ? super Integer, Unit> listener = fragment.onTransitionSelected;
                    if (listener != null) {
                        // indexOf searches the items list by equality and gives -1 if no equal
                        // item is found.
                        listener.invoke(transition, fragment.categoryId, fragment.adapter.items.indexOf(transition));
                    }
                }
            }
        } else if (result instanceof Result.Error) {
            fragment.adapter.notifyDataSetChanged();
            ViewUtils2.showToast(fragment, R.string.network_error_retry, 0);
        }
    }

    /**
     * Starts loading one transition's resource, with TransitionDownloadCallback2 reporting to the
     * view model; with no context attached, nothing starts.
     */
    public static final void downloadTransition(TransitionListFragment fragment, int position, MusesTransition transition) {
        Context context = fragment.getContext();
        if (context != null) {
            TransitionListViewModel transitionListViewModel = fragment.viewModel;
            if (transitionListViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            // id -1 is reported as downloaded without loading anything
            if (transition.getId() == -1L) {
                // setValue, unlike postValue, must run on the main thread and delivers at once, so
                // an active observer handles this result before the method returns.
                transitionListViewModel.downloadResult.setValue(new Result.Success(transition));
                Log.d("TransitionListViewModel", "transition:" + transition + " download success");
            } else {
                MusesTransitionManager.INSTANCE.loadResource(context, transition, new TransitionDownloadCallback2(transitionListViewModel, transition));
            }
        }
    }
}
