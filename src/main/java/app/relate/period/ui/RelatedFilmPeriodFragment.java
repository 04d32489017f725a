/*
 * Fragment that lists the periods related to one film and returns the chosen one to its activity.
 * onAttach injects the dependencies, onCreateView builds the view binding, and onViewCreated wires
 * the toolbar, the adapter and an observer on the view model's film list. It then passes the
 * "qipuid" argument to the view model, which starts the load. Each list the view model emits goes
 * through showRelatedFilms, and a row tap runs PeriodSelectAction. The view model is created
 * lazily through the injected ViewModelFactory, so it must not be read before onAttach has run.
 */
package app.relate.period.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.share.StateLayout;
import app.fry.JDAppDelegate;
import app.settings.ViewModelFactory;
import app.ui.binding.StatePtrListBinding2;

import com.iqiyi.fry.relate.period.RelatedFilmPeriodItem;
import com.iqiyi.fry.ui.JDStatePtrListLayout2;
import com.iqiyi.jiandan.R;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class RelatedFilmPeriodFragment extends Fragment {
    /**
     * Assigned in onViewCreated; any read while it is still null throws
     * UninitializedPropertyAccessException under the name mRelatedFilmPeriodAdapter.
     */
    public RelatedPeriodAdapter adapter;
    /**
     * Set in onCreateView and read only through getBinding, which throws while it is null.
     */
    public StatePtrListBinding2 binding;
    /**
     * Filled by the injector in onAttach; the factory lambda below throws if the view model is
     * first requested before that.
     */
    public ViewModelFactory viewModelFactory;
    /**
     * Kotlin Lazy from createViewModelLazy; getValue fetches the RelatedFilmPeriodViewModel from
     * this fragment's ViewModelStore, or creates it there on first use.
     */
    public final Lazy viewModel;

    public RelatedFilmPeriodFragment() {
        FragmentOwnerLambda ownerLambda = new FragmentOwnerLambda(this);
        // The factory is read each time the view model is created, not when the fragment is
        // constructed, because viewModelFactory is still null while the constructor runs.
        final class FactoryLambda extends Lambda<ViewModelFactory> implements Function0<ViewModelFactory> {
            @Override
            public ViewModelFactory invoke() {
                ViewModelFactory factory = RelatedFilmPeriodFragment.this.viewModelFactory;
                if (factory != null) {
                    return factory;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                throw null;
            }

            public FactoryLambda() {
                super(0);
            }
        }
        FactoryLambda factoryLambda = new FactoryLambda();

        // ownerLambda yields this fragment, so ViewModelStoreLambda resolves to the fragment's own
        // store rather than the activity's.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
                Reflection.getOrCreateKotlinClass(RelatedFilmPeriodViewModel.class),
                new ViewModelStoreLambda(ownerLambda), factoryLambda
        );
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection has to happen here, before onViewCreated first reads the lazy view model.
        JDAppDelegate.Companion.getAppInjector(context).getComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.related_film_period_layout, container, false);
        // Both child views are looked up by hand, statePtrList first; if either is missing, a
        // NullPointerException names the missing ID.
        JDStatePtrListLayout2 findViewById = inflate.findViewById(R.id.statePtrList);
        if (findViewById != null) {
            Toolbar findViewById2 = inflate.findViewById(R.id.titleBar);
            if (findViewById2 != null) {
                StatePtrListBinding2 inflate1 = new StatePtrListBinding2((LinearLayout)inflate, findViewById, findViewById2);
                Intrinsics.checkNotNullExpressionValue(inflate1, "inflate(inflater, container, false)");
                this.binding = inflate1;
                StatePtrListBinding2 statePtrListBinding = this.getBinding();
                LinearLayout linearLayout = (LinearLayout) statePtrListBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(linearLayout, "mBinding.root");
                return linearLayout;
            }
            throw new NullPointerException("Missing required view with ID: ".concat("titleBar"));
        }
        throw new NullPointerException("Missing required view with ID: ".concat("statePtrList"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The navigation icon closes the hosting activity through onBackClicked without setting a
        // result.
        getBinding().toolbarDetail.setNavigationOnClickListener(v -> {
            onBackClicked(this, v);
        });
        LiveData<ArrayList<RelatedFilmPeriodItem>> liveData = ((RelatedFilmPeriodViewModel) viewModel.getValue()).getFilms();

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed even
        // if the fragment lives on.
        liveData.observe(getViewLifecycleOwner(), relatedFilmPeriodItems -> {
            showRelatedFilms(this, relatedFilmPeriodItems);
        });

        // The list is static here: refresh and load-more are off, and the layout starts Empty
        // until showRelatedFilms switches it to Content.
        getBinding().listLayout.getPtrLayout().setEnableRefresh(false);
        getBinding().listLayout.getPtrLayout().setEnableLoadMore(false);
        getBinding().listLayout.getPtrLayout().setNoMoreData(true);
        getBinding().listLayout.setState(StateLayout.State.Empty.instance);

        PeriodSelectAction invoke = new PeriodSelectAction(this);
        RelatedPeriodAdapter adapter = new RelatedPeriodAdapter(invoke);
        this.adapter = adapter;
        RelatedPeriodAdapter stateListAdapter = this.adapter;
        if (stateListAdapter != null) {
            RecyclerView recyclerView = this.getBinding().listLayout.getRecyclerView();
            recyclerView.setAdapter(stateListAdapter);
            Context context = recyclerView.getContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), 1, false));
            Bundle arguments = this.getArguments();
            // This default is used when the bundle or its "qipuid" entry is missing. setQipuId
            // starts a load only when the string parses as a long: "12345" loads, "abc" does not.
            String string = "";
            if (arguments != null) {
                String qipuid = arguments.getString("qipuid");
                if (qipuid != null) {
                    string = qipuid;
                }
            }
            ((RelatedFilmPeriodViewModel) viewModel.getValue()).setQipuId(string);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmPeriodAdapter");
        throw null;
    }

    /**
     * Returns the binding, or throws UninitializedPropertyAccessException named mBinding when
     * called before onCreateView has set it.
     */
    public final StatePtrListBinding2 getBinding() {
        StatePtrListBinding2 statePtrListBinding = this.binding;
        if (statePtrListBinding != null) {
            return statePtrListBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        throw null;
    }

    /**
     * Static so the click lambda can pass the fragment in; it does nothing when no activity is
     * attached.
     */
    public static final void onBackClicked(RelatedFilmPeriodFragment relatedFilmPeriodFragment, View view) {
        Activity activity = relatedFilmPeriodFragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    // Shows the list when it has items; otherwise clears the adapter and hides the list.
    public static final void showRelatedFilms(RelatedFilmPeriodFragment relatedFilmPeriodFragment, ArrayList arrayList) {
        // Non-empty list: the list becomes visible (0 is View.VISIBLE), the state layout switches
        // to Content, and the adapter receives the list.
        if (arrayList.size() > 0) {
            View listLayout = relatedFilmPeriodFragment.getBinding().listLayout;
            Intrinsics.checkNotNullExpressionValue(listLayout, "mBinding.statePtrList");
            listLayout.setVisibility(0);
            relatedFilmPeriodFragment.getBinding().listLayout.setState(StateLayout.State.Content.instance);
            RelatedPeriodAdapter relatedFilmPeriodAdapter = relatedFilmPeriodFragment.adapter;
            if (relatedFilmPeriodAdapter != null) {
                Intrinsics.checkNotNullExpressionValue(arrayList, "it");
                relatedFilmPeriodAdapter.setDataList(arrayList);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmPeriodAdapter");
            throw null;
        }
        // Empty list: the adapter's items are cleared in place and redrawn, then the whole state
        // layout, Empty view included, is hidden with 8, which is View.GONE.
        RelatedPeriodAdapter relatedFilmPeriodAdapter2 = relatedFilmPeriodFragment.adapter;
        if (relatedFilmPeriodAdapter2 != null) {
            relatedFilmPeriodAdapter2.getItems().clear();
            relatedFilmPeriodAdapter2.notifyDataSetChanged();
            View listLayout = relatedFilmPeriodFragment.getBinding().listLayout;
            Intrinsics.checkNotNullExpressionValue(listLayout, "mBinding.statePtrList");
            listLayout.setVisibility(8);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRelatedFilmPeriodAdapter");
        throw null;
    }
}
