/*
 * Fragment that shows the effects of one category in a four-column grid and lets the user load
 * one. onViewCreated gets an EffectPanelViewModel, stores the categoryId argument on it, wires the
 * adapter and spacing, and asks for a first load; pull-to-refresh, load-more and retry ask again
 * with a refresh flag. Results come back through LiveData. effectListResult fills or extends the
 * adapter. downloadResult, for an effect picked through StickerClickHandler, marks that effect
 * downloaded and passes it to effectSelectListener with the category and position.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.muses.resource.MusesEffectManager;
import com.iqiyi.muses.resource.effect.entity.MusesEffect;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Collection;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ui.slider.Pageable;
import app.feed.share.RecyclerViewFragment;
import app.settings.Result;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.android.ActivityUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EffectListFragment extends RecyclerViewFragment {
    /**
     * Receives the effect, the view model's categoryId and the item position after a load
     * succeeds; it is cleared in onDetach.
     */
    public Function3<? super MusesEffect, ? super Long, ? super Integer, Unit> effectSelectListener;

    public EffectPanelViewModel viewModel;
    /**
     * Null only when the fragment has no arguments, because Bundle.getLong yields 0 for a missing
     * key.
     */
    public Long categoryId;

    public final int spanCount = 4;
    public final int spacing = ActivityUtilsKt.dipToPx(15);
    /**
     * Built with the same spacing and span count as the grid decoration.
     */
    public EffectListAdapter adapter = new EffectListAdapter(spacing, spanCount);

    /**
     * Splits the spacing so every column keeps the same width: with spacing 40 and 4 columns,
     * columns 0 to 3 get left/right of 40/10, 30/20, 20/30 and 10/40. Each gap between neighbours
     * then adds up to 40, and both outer edges are 40.
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;
        public final int spanCount;

        public GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, int position, RecyclerView parent) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(parent, "parent");
            int column = position % spanCount;

            int i = spacing;
            outRect.left = i - column * i / spanCount;
            outRect.right = (column + 1) * i / spanCount;
            // Only the first row gets top space; every row gets bottom space, so rows end up one
            // spacing apart.
            if (position < spanCount) {
                outRect.top = i;
            }
            outRect.bottom = i;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        // Load-more is re-enabled before the request; onEffectListChanged turns it off again when
        // the page reports nothing remaining.
        getPtrBinding().ptrLayout.setEnableLoadMore(true);
        Context context = getContext();
        if (context == null) {
            return;
        }
        EffectPanelViewModel viewModel = this.viewModel;
        // Called with false, unlike onRefresh, onRetry and the first load, which pass true.
        if (viewModel != null) {
            viewModel.refreshEffectList(context, false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener keeps later download results from calling into the old host;
        // onEffectLoaded then only marks the item as downloaded.
        effectSelectListener = null;
    }

    @Override
    public void onRetry() {
        // Resets the page state first, then asks for a full reload with true; nothing is requested
        // without a context.
        setState(0);

        Context context = getContext();
        if (context == null) {
            return;
        }
        EffectPanelViewModel vm = viewModel;
        if (vm == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        vm.refreshEffectList(context, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");

        Context context = getContext();
        if(context == null) {
            return;
        }
        EffectPanelViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.refreshEffectList(context, true);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model comes back across view recreations while
        // the fragment lives.
        ViewModel model = new ViewModelProvider(this).get(EffectPanelViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026entViewModel::class.java)");

        viewModel = (EffectPanelViewModel) model;
        setPreloadEnabled(true);
        setState(1);

        Bundle bundle = getArguments();

        Long l = (bundle == null) ? null : bundle.getLong("categoryId");
        categoryId = l;

        viewModel.categoryId = l == null ? 0L : l.longValue();

        RecyclerView recyclerView = getRecyclerView();
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), this.spanCount));
        // Clicks go to StickerClickHandler, which needs the RecyclerView for its context.
        this.adapter.itemClickListener = new StickerClickHandler(recyclerView, this);

        recyclerView.setAdapter(this.adapter);
        recyclerView.addItemDecoration(new GridSpacingDecoration(this.spacing, this.spanCount));

        Context context = getContext();
        if (context != null) {
            EffectPanelViewModel vm = this.viewModel;
            if (vm == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                throw null;
            }
            // The first load is requested before the observers are registered; LiveData still
            // delivers its latest value once observed.
            vm.refreshEffectList(context, true);
        }
        EffectPanelViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // 指定所有者的生命周期，Fragment需要使用getViewLifecycleOwner()函数
        viewModel2.effectListResult.observe(getViewLifecycleOwner(), pair -> onEffectListChanged(this, pair));

        EffectPanelViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
            throw null;
        }
        // Observer有一个onChange(data)的响应函数，只有一个参数，这里我们只需要传递数据过去就可以
        viewModel3.downloadResult.observe(getViewLifecycleOwner(), result -> onEffectLoaded(this, result));

        setState(0);

    }

    // 列表数据回调：first 表示是否为刷新，second 为加载结果
    public static final void onEffectListChanged(EffectListFragment fragment, Pair pair) {
        // On error only a refresh changes the page state, and a failed load-more keeps the items.
        // On success a refresh clears the adapter before the new page is appended, and every
        // cached effect's item id is added to the downloaded set.
        boolean refresh = (Boolean) pair.getFirst();
        Result result = (Result) pair.getSecond();
        if (result instanceof Result.Error) {
            if (refresh) {
                fragment.setState(2);
            }
        } else if (result instanceof Result.Success) {
            if (refresh) {
                Pageable page = (Pageable) ((Result.Success) result).data;
                Collection collection = page == null ? null : page.list;
                // An empty or missing refreshed page sets state 3 before the shared success path
                // runs.
                if (collection == null || collection.isEmpty()) {
                    fragment.setState(3);
                }
            }
            fragment.setState(1);
            EffectListAdapter adapter = fragment.adapter;
            Result.Success success = (Result.Success) result;
            Pageable data = (Pageable) success.data;
            List list = data == null ? null : data.list;
            if (refresh) {
                adapter.effects.clear();
            }
            if (list != null) {
                adapter.effects.addAll(list);
            }
            for (MusesEffect effect : adapter.effects) {
                if (effect.getCached()) {
                    adapter.downloadedItemIds.add(Long.valueOf(effect.getItemId()));
                }
            }
            adapter.notifyDataSetChanged();
            SmartRefreshLayout refreshLayout = fragment.getPtrBinding().ptrLayout;
            Pageable loaded = (Pageable) success.data;
            // Load-more stays enabled only while the page reports remaining items; a null page
            // disables it.
            refreshLayout.setEnableLoadMore(loaded != null && loaded.remaining);
        }
        // Both spinners are stopped for every result, including types other than Success and
        // Error.
        fragment.getPtrBinding().ptrLayout.finishRefresh(true);
        fragment.getPtrBinding().ptrLayout.finishLoadMore(true);
    }

    // 特效下载回调：first 为特效，second 为其在列表中的位置
    public static final void onEffectLoaded(EffectListFragment fragment, Result result) {
        // A success carries a pair of effect and list position; the listener, if still set, gets
        // them with the category, and the effect's id is marked downloaded either way. An error
        // only redraws the list.
        if (result instanceof Result.Success) {
            Pair pair = (Pair) ((Result.Success) result).data;
            if (pair != null) {
                Function3 listener = fragment.effectSelectListener;
                if (listener != null) {
                    Object selected = pair.getFirst();
                    EffectPanelViewModel vm = fragment.viewModel;
                    if (vm == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                        throw null;
                    }
                    listener.invoke(selected, vm.categoryId, pair.getSecond());
                }
                EffectListAdapter adapter = fragment.adapter;
                MusesEffect effect = (MusesEffect) pair.getFirst();
                adapter.downloadedItemIds.add(Long.valueOf(effect.getItemId()));
                adapter.notifyDataSetChanged();
            }
        } else if (result instanceof Result.Error) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Click handler taking the effect and its position. It starts the load through the effect
     * manager with an EffectDownloadCallback that holds the view model, position and effect, and
     * does nothing when the RecyclerView has no context.
     */
    private static final class StickerClickHandler extends Lambda implements Function2 {

        private final RecyclerView recyclerView;
        private final EffectListFragment fragment;

        StickerClickHandler(RecyclerView recyclerView, EffectListFragment fragment) {
            super(2);
            this.recyclerView = recyclerView;
            this.fragment = fragment;
        }

        @Override
        public Object invoke(Object obj, Object obj2) {
            MusesEffect musesEffect = (MusesEffect) obj;
            int intValue = ((Number) obj2).intValue();
            Intrinsics.checkNotNullParameter(musesEffect, "sticker");
            Context context = recyclerView.getContext();
            if (context != null) {
                EffectPanelViewModel vm = fragment.viewModel;
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(musesEffect, "effect");
                MusesEffectManager.INSTANCE.loadEffect(context, musesEffect, new EffectDownloadCallback(vm, intValue, musesEffect));
            }
            return Unit.INSTANCE;
        }

    }

}
