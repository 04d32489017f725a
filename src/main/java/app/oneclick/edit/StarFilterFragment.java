/*
 * Shows a four-column grid of stars that the user can toggle on and off as filter choices, loading
 * the list through FilterStarViewModel for the video parameters passed in the arguments. The
 * selection lives in two sets. The fragment's selectedStars is seeded from the arguments and
 * handed to the outside listener, while the adapter's own set drives the selected state of each
 * cell. A tap updates the adapter's set, the adapter notifies the fragment, and the fragment
 * notifies the listener and copies the set. A removal made outside comes back the other way
 * through onStarRemoved. Load results arrive as Resource values and are mapped to page states of
 * RecyclerViewFragment.
 */
package app.oneclick.edit;

import app.android.ActivityUtilsKt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;

import java.util.LinkedHashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.recyclerview.widget.ListAdapter;

import app.fry.JDAppDelegate;
import app.feed.share.RecyclerViewFragment;
import app.settings.ViewModelFactory;
import app.clip.widget.EqualSpacingDecoration;
import app.clip.widget.StarItemView;
import app.chat.net.Resource;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StarFilterFragment extends RecyclerViewFragment implements SearchFilterDialog.StarRemovedListener
{
    /**
     * Receives the full current selection, in the order the stars were picked, after every change.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<Star> selectedItem);
    }

    public static final class StarViewHolder extends RecyclerView.ViewHolder {

        public StarViewHolder(StarItemView textView) {
            super(textView);
            Intrinsics.checkNotNullParameter(textView, "textView");
        }
    }

    /**
     * Inner (non-static) adapter, so it is bound to one fragment instance. It keeps the selection
     * set itself so that rebinding a recycled cell can restore that cell's state.
     */
    public final class StarAdapter extends ListAdapter {

        /**
         * Insertion-ordered, so the listener sees stars in the order they were picked.
         */
        public final Set<Star> selectedStars = new LinkedHashSet<>();

        public OnSelectionChangeListener selectionListener;

        public StarAdapter() {
            super(Star.diffCallback);
            Intrinsics.checkNotNullParameter(StarFilterFragment.this, "this$0");
            Star empty = Star.EMPTY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            StarItemView tv = new StarItemView(context);
            // Each cell wraps its content; the four-span grid and the spacing decoration decide
            // where it is placed.
            tv.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.WRAP_CONTENT, GridLayoutManager.LayoutParams.WRAP_CONTENT));
            StarViewHolder vh = new StarViewHolder(tv);
            vh.itemView.setOnClickListener(X -> onStarItemClick(this, vh, X));
            return vh;
        }

        /**
         * Toggles the tapped cell's selected state, mirrors it into the adapter's set, then sends
         * the listener a copy of the whole set. The position is read at tap time so it stays
         * correct after list updates. NO_POSITION, which a cell that is being removed or not yet
         * laid out reports, is ignored.
         */
        public static final void onStarItemClick(StarAdapter this$0, StarViewHolder this_run, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(this_run, "$this_run");
            int pos = this_run.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            Object data = this$0.getItem(pos);
            if (data instanceof Star) {
                Star star = (Star) data;
                // The view's own selected flag decides the toggle; onBindViewHolder keeps that
                // flag in step with the set when cells are recycled.
                it.setSelected(!it.isSelected());
                if (it.isSelected()) {
                    this$0.selectedStars.add(star);
                } else {
                    this$0.selectedStars.remove(star);
                }
                if (this$0.selectionListener != null) {
                   // toList makes a new list, so later changes to the set do not show up in the
                   // list the listener holds.
                   this$0.selectionListener.onSelectionChanged(CollectionsKt.toList(this$0.selectedStars));
                }
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StarViewHolder holder = (StarViewHolder) viewHolder;
            Intrinsics.checkNotNullParameter(holder, "holder");
            StarItemView starView = (StarItemView) holder.itemView;
            Star element = (Star) getCurrentList().get(position);
            // The selected state comes from the set, not from the recycled view, so a reused cell
            // drops the state of the star it showed before.
            starView.setSelected(selectedStars.contains(element)); // reset selections
            Intrinsics.checkNotNullExpressionValue(element, "element");
            starView.setStar(element);
        }
    }
    public final FilterStarViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Injection happens here, before the view model lazy is first read; the lazy's factory
        // lambda throws while viewModelFactory is unset.
        JDAppDelegate.Companion.getInstance(context).getLazyService().inject(this);
    }

    /**
     * Maps each load status to a page state: LOADING to 0, SUCCESS to 1, ERROR to 2, and both
     * EMPTY and NO_MORE to 3. Only SUCCESS touches the adapter, and a SUCCESS with null data sets
     * state 1 but leaves the current list in place.
     */
    public static final void handleLoadState(StarFilterFragment this$0, Resource dataSource) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        switch (dataSource.status) {
            case ERROR:
                this$0.setState(2);
                return;
            case EMPTY:
                this$0.setState(3);
                return;
            case NO_MORE:
                this$0.setState(3);
                return;
            case LOADING:
                this$0.setState(0);
                return;
            case SUCCESS:
                this$0.setState(1);
                List data = (List) dataSource.data;
                if (data == null) {
                    return;
                }
                StarAdapter starAdapter = this$0.adapter;
                starAdapter.submitList(data);
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // Missing arguments or keys fall back to empty lists. A fragment created without
        // newInstance therefore starts with no selection and loads with no parameters.
        List arrayList = arguments == null ? null : arguments.getParcelableArrayList(SELECTED_STARS);
        List stars = arrayList == null ? EmptyList.INSTANCE : arrayList;

        Bundle arguments1 = getArguments();
        List arrayList1 = arguments1 == null ? null : arguments1.getParcelableArrayList(VIDEO_INFO_PARAM);
        videoInfoParams = arrayList1 == null ? EmptyList.INSTANCE : arrayList1;

        // The stars are added, not replaced, so values from an earlier view of the same fragment
        // stay in the set.
        selectedStars.addAll(stars);

        RecyclerView recyclerView = getRecyclerView();
        Context context = recyclerView.getContext();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); // 性能优化
        recyclerView.setAdapter(adapter);
        // The adapter's set is rebuilt from the fragment's set so both start out identical;
        // notifyDataSetChanged redraws any cells that are already bound.
        adapter.selectedStars.clear();
        adapter.selectedStars.addAll(selectedStars);
        adapter.notifyDataSetChanged();
        recyclerView.addItemDecoration(
                new EqualSpacingDecoration(4, ActivityUtilsKt.dpToPx(75.0F), false, false));
        adapter.selectionListener = selections -> {
            notifySelection(this, selections);
        };

        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed
        // and registered fresh on the next onViewCreated.
        getViewModel().starsResource.observe(getViewLifecycleOwner(), resource -> {
            handleLoadState(this, (Resource) resource);
        });

        getViewModel().loadStars(videoInfoParams);
    }

    public final StarAdapter adapter = new StarAdapter();

    /**
     * Forwards the adapter's new selection to the outside listener first, then replaces the
     * fragment's set with it. After a tap, the fragment's set therefore ends up equal to the
     * adapter's set.
     */
    public static final void notifySelection(StarFilterFragment this$0, List<Star> it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        if (this$0.listener != null) {
            this$0.listener.onSelectionChanged(it);
        }

        this$0.selectedStars.clear();
        this$0.selectedStars.addAll(it);
    }

    @Override
    public void onStarRemoved(Star star) {
        Intrinsics.checkNotNullParameter(star, "star");
        selectedStars.remove(star);
        adapter.selectedStars.clear();
        adapter.selectedStars.addAll(selectedStars);
        adapter.notifyDataSetChanged();
    }

    public final Lazy<FilterStarViewModel> viewModelLazy;

    /**
     * Sets up the view model lazily, scoped to this fragment's own ViewModelStore and built by the
     * injected factory; nothing is created until getViewModel is first called.
     */
    public StarFilterFragment() {
        Function0 ownerProducer = () -> StarFilterFragment.this;
        Function0 f = () -> {
            ViewModelStore viewModelStore = ((ViewModelStoreOwner) ownerProducer.invoke()).getViewModelStore();
            Intrinsics.areEqual(viewModelStore, "ownerProducer().viewModelStore");
            return viewModelStore;
        };
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(
                this, Reflection.getOrCreateKotlinClass(FilterStarViewModel.class),
                (Function0<ViewModelStore>) f, () -> {
                    ViewModelFactory factory = viewModelFactory;
                    if (factory == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
                        throw null;
                    }
                    return factory;
                });
    }

    /**
     * Fragment-side copy of the selection; it stays equal to the adapter's set after each tap or
     * removal.
     */
    public Set<Star> selectedStars = new LinkedHashSet(); // 默认值

    public List<VideoInfoParams> videoInfoParams = EmptyList.INSTANCE;

    public StarFilterFragment.OnSelectionChangeListener listener;

    /** A page listing these stars as picked, for the productions of videoParams. */
    public static StarFilterFragment newInstance(List<Star> selectedStars, List<VideoInfoParams> videoParams) {
        StarFilterFragment fragment = new StarFilterFragment();
        Bundle args = new Bundle();
        // Both lists are copied into new ArrayLists for the bundle, so later changes to the
        // caller's lists do not reach the fragment.
        args.putParcelableArrayList(SELECTED_STARS, new ArrayList<>(selectedStars));
        args.putParcelableArrayList(VIDEO_INFO_PARAM, new ArrayList<>(videoParams));
        fragment.setArguments(args);
        return fragment;
    }

    public final void setListener(OnSelectionChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Argument keys: newInstance writes them and onViewCreated reads them, so both must use these
     * constants.
     */
    public static final String SELECTED_STARS = "com.iqiyi.fry.quick.JDOKFilterStarFragment.SELECTED_STARS";
    public static final String VIDEO_INFO_PARAM = "com.iqiyi.fry.quick.JDOKFilterStarFragment.VIDEO_INFO_PARAM";

    @Override
    public void onRetry() {
        getViewModel().loadStars(videoInfoParams);
    }

    public ViewModelFactory viewModelFactory;
}
