/*
 * Builds a horizontal strip of clip frames under a title bar, where frames can be reordered by
 * dragging. The constructor inflates the layout, checks that both child views exist, and wires the
 * title's confirm action to onDragConfirm. It routes the adapter's drag-finish listener to
 * onItemMoved through FrameDragForwarder, then attaches an ItemTouchHelper driven by
 * FrameDragHelper. Both paths read dragCallback only when the event fires, so the callback may be
 * set at any time after construction, and a null callback drops the events.
 */
package app.edit.panel;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.PanelTitleBinding;
import app.edit.effect.EditBindingClipModel;
import ui.slider.FrameDragHelper;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.jiandan.R;

import androidx.recyclerview.widget.ItemTouchHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FrameDragView extends FrameLayout {
    
    public PanelTitleBinding binding;
    
    /**
     * Read on every event rather than captured at construction; null means confirm and move events
     * are ignored.
     */
    public FrameDragCallback dragCallback;
    
    public FrameDragAdapter frameListAdapter;
    
    public ItemTouchHelper itemTouchHelper;
    
    public FrameDragView(Context context) {
        super(context);
        this.frameListAdapter = new FrameDragAdapter();
        Intrinsics.checkNotNullParameter(context, "context");
        View.inflate(getContext(), R.layout.view_edit_frame_drag, this);
        View view = findViewById(R.id.frameDragList);
        // A layout lacking either ID fails construction right away with this message, instead of
        // failing later on a null binding field.
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("frameDragList"));
        }
        RecyclerView recyclerView = (RecyclerView) view;
        view = findViewById(R.id.frameDragTitle);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("frameDragTitle"));
        }
        PanelTitleBinding bind = new PanelTitleBinding(this, recyclerView, (CommonPanelTitleView) view);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        bind.frameDragTitle.setOnConfirm(() -> {
            FrameDragCallback dragCallback = this.getDragCallback();
            if (dragCallback != null) {
                dragCallback.onDragConfirm();
            }
            return Unit.INSTANCE;
        });
        RecyclerView frameDragList = this.binding.frameDragList;
        // Routes each finished drag, with the clip and its from and to positions, to whatever
        // callback is current at that moment.
        getFrameListAdapter().dragFinishListener = new FrameDragForwarder(this);
        frameDragList.setAdapter(getFrameListAdapter());
        frameDragList.setLayoutManager(new LinearLayoutManager(frameDragList.getContext(), RecyclerView.HORIZONTAL, false));
        frameDragList.setItemAnimator(new ReuseAllowingItemAnimator());
        FrameDragAdapter frameListAdapter = getFrameListAdapter();
        FrameDragHelper frameDragHelper = new FrameDragHelper(frameListAdapter, 12, 0, true);
        // The touch helper works on the same adapter instance the list displays, so drag moves and
        // shown items share one data source.
        this.itemTouchHelper = new ItemTouchHelper(frameDragHelper);
        this.itemTouchHelper.attachToRecyclerView(frameDragList);
    }
    
    public final FrameDragCallback getDragCallback() {
        return this.dragCallback;
    }
    
    public final FrameDragAdapter getFrameListAdapter() {
        return this.frameListAdapter;
    }
    
    public final void setDragCallback(FrameDragCallback callback) {
        this.dragCallback = callback;
    }
    
    /**
     * Changes only this field: the list and the drag helper keep the adapter they were given in
     * the constructor.
     */
    public final void setFrameListAdapter(FrameDragAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "<set-?>");
        this.frameListAdapter = adapter;
    }
    
    public static abstract interface FrameDragCallback {
        
        public abstract void onDragConfirm();
        
        public abstract void onItemMoved(EditBindingClipModel clipModel, int from, int to);
    }
    
}
