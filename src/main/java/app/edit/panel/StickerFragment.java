/*
 * Shows one sticker category as a paged grid inside a pull-to-refresh list. onViewCreated reads
 * categoryId and categoryName from the arguments and picks a 7-column tiny layout for "emoji" or a
 * 4-column regular one otherwise. It then wires the adapter, starts the first load and observes
 * two LiveData streams on the view model. Page results fill or extend the adapter's list and
 * update the refresh layout. Selection results mark a sticker as downloaded and notify the host. A
 * tap starts a download through MusesStickerManager with a StickerDownloadCallback built from the
 * same view model.
 */
package app.edit.panel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.share.RecyclerViewFragment;
import ui.slider.Pageable;
import app.settings.Result;

import com.iqiyi.muses.resource.MusesStickerManager;
import com.iqiyi.muses.resource.sticker.entity.MusesSticker;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.android.ActivityUtilsKt;

import java.util.Collection;
import java.util.List;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class StickerFragment extends RecyclerViewFragment {
    
    /**
     * Pixel gap between grid items, derived from the screen width left over after all columns.
     */
    public float mItemSpacing;
    
    /**
     * Host callback for a finished sticker load; it is cleared in onDetach, so results arriving
     * later are not delivered to a detached host.
     */
    public Function2<? super MusesSticker, ? super Integer, Unit> onStickerSelected;
    
    /**
     * Copied into the adapter as its canSelect gate during onViewCreated, so it has to be set
     * before then to take effect.
     */
    public Function0<Boolean> canSelectCallback;
    
    public RecyclerView.LayoutManager mStickerLayoutManager;
    
    public StickerAdapter stickerAdapter;
    
    public StickerPanelViewModel stickerViewModel;
    
    /**
     * Handles an (isNew, Result) pair. An error changes state only for a fresh load. A success
     * clears the list first when fresh, appends the page, marks every cached sticker as selected
     * and enables load-more only if the page reports remaining items. Whatever the result, both
     * spinners are stopped at the end.
     */
    public static final void onStickerPagesChanged(StickerFragment fragment, Pair it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        boolean isNew = ((Boolean) it.getFirst()).booleanValue();
        Result data = (Result) it.getSecond();
        if (data instanceof Result.Error) {
            if (isNew) {
                fragment.setState(2);
            }
        } else {
            boolean hasMore = false;
            if (data instanceof Result.Success) {
                Pageable stickers = (Pageable) ((Result.Success) data).data;
                if (isNew) {
                    Collection items = stickers == null ? null : stickers.list;
                    if (items == null || items.isEmpty()) {
                        fragment.setState(3);
                    }
                }
                fragment.setState(1);
                StickerAdapter adapter = fragment.getMStickerAdapter();
                List list = stickers == null ? null : stickers.list;
                if (isNew) {
                    // Clearing only on isNew keeps earlier pages when loading more; for example,
                    // 60 rows plus a new page of 60 gives 120 rows.
                    adapter.stickers.clear();
                }
                if (list != null) {
                    adapter.stickers.addAll(list);
                }
                // Walks the whole list, not just the new page, so ids of cached stickers from
                // earlier pages are added again on each page.
                for (MusesSticker sticker : adapter.stickers) {
                    MusesSticker cached = sticker.getCached() ? sticker : null;
                    if (cached == null) {
                        continue;
                    }
                    adapter.selectedIds.add(cached.getStickerId());
                }
                adapter.notifyDataSetChanged();
                SmartRefreshLayout smartRefreshLayout = fragment.getPtrBinding().ptrLayout;
                // A null page counts as having no more data, so load-more is turned off.
                if (stickers == null ? false : stickers.remaining) {
                    hasMore = true;
                }
                smartRefreshLayout.setEnableLoadMore(hasMore);
            }
        }
        // Runs for error, success and any other result type, so neither the refresh nor the
        // load-more spinner is left running by this handler.
        fragment.getPtrBinding().ptrLayout.finishRefresh(true);
        fragment.getPtrBinding().ptrLayout.finishLoadMore(true);
    }
    
    /**
     * On success the pair holds the sticker and its position; the host is told first, then the id
     * joins selectedIds so the row drops its download icon. Rebinding also resets the mask and
     * spinner of every visible row, which is all an error does. Other result types are ignored.
     */
    public static final void onStickerLoaded(StickerFragment fragment, Result it) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (it instanceof Result.Success) {
            Pair pair = (Pair) ((Result.Success) it).data;
            if (pair != null) {
                if (fragment.onStickerSelected != null) {
                    Function2 function2 = fragment.onStickerSelected;
                    function2.invoke(pair.getFirst(), pair.getSecond());
                }
                StickerAdapter adapter = fragment.getMStickerAdapter();
                MusesSticker sticker = (MusesSticker) pair.getFirst();
                Intrinsics.checkNotNullParameter(sticker, "sticker");
                adapter.selectedIds.add(sticker.getStickerId());
                adapter.notifyDataSetChanged();
            }
        } else {
            if (it instanceof Result.Error) {
                fragment.getMStickerAdapter().notifyDataSetChanged();
            }
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        this.onStickerSelected = null;
    }
    
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");
        Context context = getContext();


        if (context != null) {
            StickerPanelViewModel stickerPanelViewModel = this.stickerViewModel;

            if (stickerPanelViewModel == null) {
                // Reached only if this runs before onViewCreated has assigned the view model.
                Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                throw null;
            }


            stickerPanelViewModel.refreshStickerList(context, false);
        }
    }

    /**
     * Enables load-more first, then reloads with true; the reload is skipped when there
     * is no context.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        Intrinsics.checkNotNullParameter(refreshLayout, "refreshLayout");

        getPtrBinding().ptrLayout.setEnableLoadMore(true);


        // 获取当前上下文
        Context context = getContext();

        if (context != null) {
            // 获取 StickerPanelViewModel 实例
            StickerPanelViewModel stickerPanelViewModel = stickerViewModel;

            if (stickerPanelViewModel == null) {

                // 如果 ViewModel 为空，抛出异常
                Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");

                throw null;
            }

            // 调用 refreshStickerList 方法刷新数据
            stickerPanelViewModel.refreshStickerList(context, true);
        }
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setPreloadEnabled(true);
        // Scoped to this fragment, so each category page gets its own view model and paging state.
        ViewModel viewModel = new ViewModelProvider(this).get(StickerPanelViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).\u2026entViewModel::class.java)");
        this.stickerViewModel = (StickerPanelViewModel)viewModel;
        // Without arguments neither the adapter nor the layout manager is created, and
        // getMStickerAdapter below throws; the arguments are required.
        Bundle arguments = getArguments();
        if (arguments != null) {
            long categoryId = arguments.getLong("categoryId");
            StickerPanelViewModel viewModel2 = this.stickerViewModel;
            if (viewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                throw null;
            }
            viewModel2.categoryId = categoryId;
            String string = arguments.getString("categoryName");
            // A missing categoryName is not equal to "emoji" and falls through to the 4-column
            // branch.
            if (TextUtils.equals(string, "emoji")) {
                int emoji = 7;
                this.mStickerLayoutManager = new GridLayoutManager((Context)getContext(), emoji);
                // Example: on a 1080 px screen where dpToPx(29) gives 87, 1080 − 7 × 87 = 471, so
                // the spacing is 471 / 7 ≈ 67.3, truncated to 67 for the decoration.
                float freeWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(29.0f) * emoji;
                this.mItemSpacing = freeWidth / emoji;
                StickerPanelViewModel viewModel3 = this.stickerViewModel;
                if (viewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                    throw null;
                }
                viewModel3.pageSize = 60;
                this.stickerAdapter = new StickerAdapter(true);
            }
            else {
                int columns = 4;
                this.mStickerLayoutManager = new GridLayoutManager((Context)this.getContext(), columns);
                // Example: on a 1080 px screen where dpToPx(58) gives 174, 1080 − 4 × 174 = 384,
                // so the spacing is 96 and each side of an item gets 48.
                float freeWidth = ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dpToPx(58.0f) * columns;
                this.mItemSpacing = freeWidth / columns;
                // Bit 0 of the mask is set, so this adapter uses the regular item layout.
                this.stickerAdapter = new StickerAdapter(false, 1);

            }
            
        }
        final RecyclerView mRecyclerView = this.getRecyclerView();
        StickerAdapter stickerAdapter = this.getMStickerAdapter();
        // Copied once; changing canSelectCallback later does not reach the adapter.
        stickerAdapter.canSelect = this.canSelectCallback;
        stickerAdapter.onStickerClick = (musesSticker, position) -> {
            Intrinsics.checkNotNullParameter(musesSticker, "sticker");
            // Uses the list's context rather than the fragment's; the tap is ignored when that
            // context is null.
            Context context = mRecyclerView.getContext();
            if (context != null) {
                StickerPanelViewModel stickerPanelViewModel = stickerViewModel;
                if (stickerPanelViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                    throw null;
                }
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(musesSticker, "sticker");
                // The download callback receives the view model, the tapped position and the
                // sticker; this lambda returns without waiting for the download.
                MusesStickerManager.INSTANCE.loadSticker(context, musesSticker, new StickerDownloadCallback(stickerPanelViewModel, position, musesSticker));
            }
            return Unit.INSTANCE;
        };
        mRecyclerView.setAdapter(stickerAdapter);
        RecyclerView.LayoutManager manager = this.mStickerLayoutManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStickerLayoutManager");
            throw null;
        }
        mRecyclerView.setLayoutManager(manager);
        // Each item gets half the spacing on every side, so two neighbouring items are separated
        // by the full spacing.
        mRecyclerView.addItemDecoration(new StickerFragment.StickerSpacingDecoration((int)this.mItemSpacing));
        Context context = this.getContext();
        if (context != null) {
            StickerPanelViewModel mStickerViewModel2 = this.stickerViewModel;
            if (mStickerViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                throw null;
            }
            // The first load starts before the observers below are attached; LiveData still hands
            // its latest value to an observer once it becomes active.
            mStickerViewModel2.refreshStickerList(context, true);
        }
        StickerPanelViewModel mStickerViewModel3 = this.stickerViewModel;
        if (mStickerViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
            throw null;
        }
        // Bound to the view lifecycle, so the observers are removed with the view and added again
        // on the next onViewCreated.
        mStickerViewModel3.stickerPages.observe(this.getViewLifecycleOwner(), it -> onStickerPagesChanged(this, it));
        StickerPanelViewModel mStickerViewModel4 = this.stickerViewModel;
        if (mStickerViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
            throw null;
        }
        mStickerViewModel4.stickerSelection.observe(this.getViewLifecycleOwner(), it -> onStickerLoaded(this, it));
        // State 0 is set last and stays until the first page result changes it.
        this.setState(0);
    }
    
    /**
     * Throws an uninitialized-property exception until onViewCreated has created the adapter.
     */
    public final StickerAdapter getMStickerAdapter() {
        StickerAdapter stickerAdapter = this.stickerAdapter;
        if (stickerAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickerAdapter");
            throw null;
        }
        return stickerAdapter;
    }
    
    @Override
    public void onRetry() {
        setState(0);
        Context context = getContext();
        if(context!=null){
            StickerPanelViewModel mStickerViewModel = this.stickerViewModel;
            if(mStickerViewModel == null){
                Intrinsics.throwUninitializedPropertyAccessException("stickerViewModel");
                throw null;
            }
            mStickerViewModel.refreshStickerList(context,true);
        }
    }
    
    public static final class StickerSpacingDecoration extends RecyclerView.ItemDecoration {
    
      public final int margin;
    
        public StickerSpacingDecoration(int margin) {
            this.margin = margin;
        }
        
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            Intrinsics.checkNotNullParameter(outRect, "outRect");
            Intrinsics.checkNotNullParameter(parent, "parent");
            // Example: a margin of 67 gives 33 on each of the four sides (67 / 2 = 33.5,
            // truncated), so neighbours end up 66 px apart.
            int it = (int) ((float)this.margin / 2.0f);
            outRect.top = it;
            outRect.left = it;
            outRect.bottom = it;
            outRect.right = it;
        }
    }
}
