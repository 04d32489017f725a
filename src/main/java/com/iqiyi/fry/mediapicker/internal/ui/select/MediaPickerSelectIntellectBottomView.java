/*
 * Bottom panel of the intelligent-template picker, holding a preview surface with state overlays
 * and a horizontal strip of picked items. The constructor forces the lazy binding, which inflates
 * the layout, then sets up the strip: layout manager, spacing, adapter, drag reordering through
 * DragCallback and index labels through IndexDecoration. It also routes the next and retry clicks
 * to IntellectBottomCallback. addItem and removeItem change adapter.itemList directly and enable
 * the next control only while the list is non-empty. A successful drag swap posts an IntPair and
 * then a DataChangeEvent on the default EventBus, so other screens can follow the new order.
 * setState chooses which preview overlays are visible.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.jiandan.R;

import java.util.Collections;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.fry.AppHolder;
import app.mediapicker.select.BottomItemAdapter;
import app.mediapicker.select.SpacingItemDecoration;
import app.search.material.DataChangeEvent;
import app.search.material.IntPair;
import app.ui.binding.PlayerBinding;

import app.android.ActivityUtilsKt;
import app.android.AndroidUtilsKt;

import org.greenrobot.eventbus.EventBus;


import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * 智能模板选择页底部区域：预览播放器与已选素材列表
 */
public final class MediaPickerSelectIntellectBottomView extends ConstraintLayout {
    /**
     * Set through setIntellectBottomCallback; onNextClick comes from the title view and onRetry
     * from the subtitle view.
     */
    public interface IntellectBottomCallback {
        void onRetry();
        void onNextClick();
    }

    /**
     * The first getBinding() call runs BindingFactory and inflates the layout; later calls reuse
     * that binding.
     */
    public final Lazy bindingLazy = LazyKt.lazy(new BindingFactory(this));

    /**
     * Null until set; the click handlers skip the call while it is null.
     */
    public IntellectBottomCallback intellectBottomCallback;

    /**
     * DragCallback holds this same adapter and swaps entries in its itemList during drags.
     */
    public BottomItemAdapter adapter;

    public MediaPickerSelectIntellectBottomView(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerSelectIntellectBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public MediaPickerSelectIntellectBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // The getBinding() calls here are what trigger inflation, so the layout exists before
        // anything is configured.
        this.getBinding().list.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL);
        //增加item间间距
        this.getBinding().list.addItemDecoration(new SpacingItemDecoration(ActivityUtilsKt.dipToPx(11), 0, 0, ActivityUtilsKt.dipToPx(15)));
        adapter = new BottomItemAdapter(getContext(), R.layout.select_bottom_common_item, true);
        this.getBinding().list.setAdapter(adapter);
        // Attaching the helper lets a long press start dragging an item along the strip to reorder
        // it.
        new ItemTouchHelper(new MediaPickerSelectIntellectBottomView.DragCallback(this.adapter)).attachToRecyclerView(this.getBinding().list);
        //小角标
        this.getBinding().list.addItemDecoration(new MediaPickerSelectIntellectBottomView.IndexDecoration());
        this.getBinding().title.setOnClickListener((v) -> {
            onNextClick(this, v);
        });
        this.getBinding().subtitle.setOnClickListener((v) -> {
            onRetryClick(this, v);
        });
        // The strip starts empty, so next is disabled until addItem enables it; setState(0) shows
        // the default hint overlay.
        this.getBinding().title.setEnabled(false);
        setState(0);
    }

    public static final void onNextClick(MediaPickerSelectIntellectBottomView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        IntellectBottomCallback callback = this$0.intellectBottomCallback;
        if (callback != null) {
            callback.onNextClick();
        }

    }

    public static final void onRetryClick(MediaPickerSelectIntellectBottomView this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        IntellectBottomCallback callback = this$0.intellectBottomCallback;
        if (callback != null) {
            callback.onRetry();
        }

    }

    private PlayerBinding getBinding(){
        return (PlayerBinding) this.bindingLazy.getValue();
    }

    /**
     * Exposes the preview surface so a player outside this view can render into it.
     */
    public final SurfaceView getPreviewPlayer() {
        SurfaceView previewPlayer = this.getBinding().surfaceView;
        Intrinsics.checkNotNullExpressionValue(previewPlayer, "binding.previewPlayer");
        return previewPlayer;
    }

    public final void removeItem(int position) {
       // Positions at or past the end are ignored, but the empty check below still runs.
       if (position < this.adapter.itemList.size()) {
           this.adapter.itemList.remove(position);
           this.adapter.notifyDataSetChanged();
       }
       // Disables next once the last picked item is gone, mirroring the enable in addItem.
       if (this.adapter.itemList.size() <= 0){
           this.getBinding().title.setEnabled(false);

       }
    }

    public final void setIntellectBottomCallback(IntellectBottomCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.intellectBottomCallback = callback;
    }


    /**
     * Draws a 1-based index label for each visible item, but only when more than one child is
     * shown. x = 34dp + position * 71dp less the horizontal scroll offset, y = 92dp; unscrolled,
     * position 2 draws "3" at x = 176dp.
     */
    public final static class IndexDecoration extends RecyclerView.ItemDecoration {
        /**
         * 0x33ffffff is white with alpha 0x33, about 20% opaque; text size is 10dp.
         */
        public Paint paint;

        public IndexDecoration() {
           Paint paint = new Paint();
                paint.setColor(0x33ffffff);
                paint.setTextSize(ActivityUtilsKt.dpToPx(10f));
                this.paint = paint;
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            Intrinsics.checkNotNullParameter(parent, "parent");
            Intrinsics.checkNotNullParameter(state, "state");
            // save and restore bracket the drawing so no canvas state changes leak to later
            // decorations.
            canvas.save();
            // A single visible child gets no label, so a one-item strip shows no index.
            if (parent.getChildCount() > 1) {
                int i = 0;

                for(int count = parent.getChildCount(); i < count; ++i) {
                    int position = parent.getChildLayoutPosition(parent.getChildAt(i));
                    String label = String.valueOf(position + 1);
                    this.paint.measureText(label);
                    // Offset comes from the adapter position less the list's horizontal scroll
                    // offset, so labels assume a fixed 71dp item pitch.
                    float dx = ActivityUtilsKt.dpToPx(34f) + position * ActivityUtilsKt.dpToPx(71f)
                            - parent.computeHorizontalScrollOffset();
                    float dy = ActivityUtilsKt.dpToPx(92f);
                    canvas.drawText(label, dx, dy, this.paint);
                }
            }

            canvas.restore();
        }
    }

    /**
     * Connects ItemTouchHelper gestures to the adapter's list: horizontal drag reorders entries,
     * and the drag state is pushed to the adapter through notifyLongClick.
     */
    public final static class DragCallback extends ItemTouchHelper.Callback {
        public final BottomItemAdapter adapter;

        @Override
        public boolean isLongPressDragEnabled() {
            // ItemTouchHelper asks this on a long press, so the adapter is told a drag starts and
            // the device vibrates for 100 ms; clearView later sends false.
            this.adapter.notifyLongClick(true);
            //震动提示   震动时间100毫秒
            Vibrator vibrator = (Vibrator) AppHolder.getApplication().getSystemService("vibrator");
            if (vibrator != null) {
                vibrator.vibrate(100L);
            }
            return true;
        }

        //重写拖拽回调方法
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            Intrinsics.checkNotNullParameter(target, "target");
            boolean moved;
            int from = viewHolder.getAdapterPosition();//初始节点
            int to = target.getAdapterPosition();//终点节点
            // Both positions must lie in [0, size); getAdapterPosition gives -1 for a holder
            // without a current position, and that fails the check.
            if (from < this.adapter.itemList.size() && from >= 0 && to < this.adapter.itemList.size() && to >= 0){
                Collections.swap(this.adapter.itemList, from, to);
                this.adapter.notifyItemMoved(from, to);
                // The swap is already applied locally, and the IntPair carries from and to, for
                // example 1 and 2, so subscribers can apply the same swap.
                EventBus.getDefault().post(new IntPair(from, to));
                moved = true;
            } else {
                moved = false;
            }

            // DataChangeEvent(0,1) is posted only after a successful swap, following the
            // IntPair move event.
            if (moved) {
                EventBus.getDefault().post(new DataChangeEvent(0,1));
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // Swiping is reported as enabled, but getMovementFlags gives no swipe directions and
            // onSwiped does nothing, so rows cannot be swiped away.
            return true;
        }

        //重写滑动回调方法
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        }

        //手指放开回调
        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            super.clearView(recyclerView, viewHolder);
            // Runs when the gesture ends, resetting the adapter's long-press state set in
            // isLongPressDragEnabled.
            this.adapter.notifyLongClick(false);
        }

        /**
         * 12 is LEFT (4) plus RIGHT (8) as drag directions, and the swipe flags are 0.
         */
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            //拖拽方向：允许左右拖拽

           return ItemTouchHelper.Callback.makeMovementFlags(12, 0);
        }

        public DragCallback(BottomItemAdapter mAdapter) {
            super();
            Intrinsics.checkNotNullParameter(mAdapter, "mAdapter");
            this.adapter = mAdapter;
        }
    }

    public final void addItem(Item item) {
        // The item is appended to the adapter's own list, so the adapter and this view always
        // share one list.
        adapter.itemList.add(item);
        // the adapter shows a fixed row of slots, so a pick changes a slot (as removeItem does) and inserts none
        adapter.notifyDataSetChanged();
        this.getBinding().title.setEnabled(true);
        // After 400 ms on the main thread the strip scrolls to its last item; the size is read
        // again then and an empty list is skipped, since items may have been removed meanwhile.
        AndroidUtilsKt.postDelayedOnMainThread(this, 400L, () -> {
            int size = this.adapter.itemList.size();
            if (size > 0) {
                this.getBinding().list.smoothScrollToPosition(size - 1);
            }

        });
    }

    public final void setOnclickCloseLinstener(MediaPickerSelectBottomItemView.OnCloseListener onclickCloseListener) {
        Intrinsics.checkNotNullParameter(onclickCloseListener, "onclickCloseListener");
        // Stored on the adapter for holders it binds later, and also copied to the current holder,
        // if there is one, so it takes effect at once.
        this.adapter.closeListener = onclickCloseListener;
        BottomItemAdapter.BottomItemViewHolder holder = this.adapter.currentHolder;
        if (holder != null) {
            holder.clickListener = onclickCloseListener;
        }

    }

    /**
     * 1 加载中  2 加载失败可重试  3 隐藏预览区域  其他 默认提示
     */
    public final void setState(int state) {
        // Visibility 0 is VISIBLE and 8 is GONE; for example state 2 keeps the placeholder image,
        // hides the hint and the loading spinner, and shows the retry control. Any value other
        // than 1, 2 or 3 falls to the default layout.
        switch (state) {
            case 1:
                View holder1 = this.getBinding().coverImage;
                Intrinsics.checkNotNullExpressionValue(holder1, "binding.previewPlayerHolder");
                holder1.setVisibility(0);
                View hint1 = this.getBinding().timeText;
                Intrinsics.checkNotNullExpressionValue(hint1, "binding.previewPlayerHint");
                hint1.setVisibility(8);
                View loading1 = this.getBinding().progressView;
                Intrinsics.checkNotNullExpressionValue(loading1, "binding.playerLoading");
                loading1.setVisibility(0);
                View loadAgain1 = this.getBinding().subtitle;
                Intrinsics.checkNotNullExpressionValue(loadAgain1, "binding.playerLoadAgain");
                loadAgain1.setVisibility(8);
                break;
            case 2:
                View holder2 = this.getBinding().coverImage;
                Intrinsics.checkNotNullExpressionValue(holder2, "binding.previewPlayerHolder");
                holder2.setVisibility(0);
                View hint2 = this.getBinding().timeText;
                Intrinsics.checkNotNullExpressionValue(hint2, "binding.previewPlayerHint");
                hint2.setVisibility(8);
                View loading2 = this.getBinding().progressView;
                Intrinsics.checkNotNullExpressionValue(loading2, "binding.playerLoading");
                loading2.setVisibility(8);
                View loadAgain2 = this.getBinding().subtitle;
                Intrinsics.checkNotNullExpressionValue(loadAgain2, "binding.playerLoadAgain");
                loadAgain2.setVisibility(0);
                break;
            case 3:
                View holder3 = this.getBinding().coverImage;
                Intrinsics.checkNotNullExpressionValue(holder3, "binding.previewPlayerHolder");
                holder3.setVisibility(View.GONE);
                View hint3 = this.getBinding().timeText;
                Intrinsics.checkNotNullExpressionValue(hint3, "binding.previewPlayerHint");
                hint3.setVisibility(View.GONE);
                View loading3 = this.getBinding().progressView;
                Intrinsics.checkNotNullExpressionValue(loading3, "binding.playerLoading");
                loading3.setVisibility(View.GONE);
                View loadAgain3 = this.getBinding().subtitle;
                Intrinsics.checkNotNullExpressionValue(loadAgain3, "binding.playerLoadAgain");
                loadAgain3.setVisibility(View.GONE);
                break;
            case 0:
            default:
                View holder = this.getBinding().coverImage;
                Intrinsics.checkNotNullExpressionValue(holder, "binding.previewPlayerHolder");
                holder.setVisibility(0);
                View hint = this.getBinding().timeText;
                Intrinsics.checkNotNullExpressionValue(hint, "binding.previewPlayerHint");
                hint.setVisibility(0);
                View loading = this.getBinding().progressView;
                Intrinsics.checkNotNullExpressionValue(loading, "binding.playerLoading");
                loading.setVisibility(8);
                View loadAgain = this.getBinding().subtitle;
                Intrinsics.checkNotNullExpressionValue(loadAgain, "binding.playerLoadAgain");
                loadAgain.setVisibility(8);
        }

    }

    public final void setSurfaceCallback(SurfaceHolder.Callback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        SurfaceHolder holder = this.getBinding().surfaceView.getHolder();
        // addCallback adds to the holder's callbacks, so each call registers one more callback
        // rather than replacing earlier ones.
        holder.addCallback(callback);
    }
}
