/*
 * Hosts a horizontal RecyclerView of clip previews that the user reorders by dragging, plus a
 * confirm button that hides the panel. Each constructor builds a ClipChangeHelper with drag
 * enabled and a 12dp edge width. It gives the helper a DragListener that forwards drag events to
 * callback and wraps it in a ClipTouchHelper. It then calls setupViews to inflate the layout and
 * attach the adapter, decoration and touch helper. setVideoClip replaces the adapter's items.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.menu.BaseListAdapter;
import app.clip.widget.ClipChangeHelper;
import app.clip.widget.ClipListAdapter;
import app.clip.widget.ClipPreviewView;
import app.clip.widget.ClipTouchHelper;
import app.clip.widget.ClipViewHolder;
import app.clip.widget.SpaceItemDecoration;
import app.ui.binding.VerticalPanelBinding;
import common.view.ViewUtils2;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.fry.widget.JDVerticalLayout;
import com.iqiyi.jiandan.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.android.ActivityUtilsKt;

public final class JDOKTrackReorderLayout extends JDVerticalLayout {
    public final ClipTouchHelper touchHelper;

    /**
     * Created in the field initializer, so it already exists when setupViews attaches it to the
     * RecyclerView.
     */
    public final ClipAdapter adapter = new ClipAdapter();

    public final ClipChangeHelper dragConfig;

    /**
     * DragListener reads this on each drag event instead of storing it, so setCallback may be
     * called at any time, and a null value drops the events.
     */
    public OKEditorLayout.Callback2 callback;

    public SpaceItemDecoration itemDecoration;

    public VerticalPanelBinding binding;

    /**
     * The one- and two-argument constructors chain down to the three-argument one with null attrs
     * and style 0.
     */
    public JDOKTrackReorderLayout(Context context) {
        this(context, null);
    }

    public JDOKTrackReorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JDOKTrackReorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ClipChangeHelper dragConfig = new ClipChangeHelper();
        dragConfig.setDragEnabled(true);
        dragConfig.setEdgeWidth(ActivityUtilsKt.dipToPx(12));
        this.dragConfig = dragConfig;
        this.itemDecoration = new SpaceItemDecoration(ActivityUtilsKt.dipToPx(12), ActivityUtilsKt.dipToPx(12), ActivityUtilsKt.dipToPx(15), 0, false, false, false, false, 248);
        ClipChangeHelper clipChangeHelper = this.dragConfig;
        // The listener is set before ClipTouchHelper wraps the helper. setupViews runs last
        // because it uses touchHelper, adapter and itemDecoration.
        clipChangeHelper.setListener(new DragListener(this));
        this.touchHelper = new ClipTouchHelper(clipChangeHelper);
        setupViews(context);
    }

    /**
     * Repeats the three-argument constructor's setup, with a default style resource as well.
     */
    public JDOKTrackReorderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ClipChangeHelper clipChangeHelper = new ClipChangeHelper();
        clipChangeHelper.setDragEnabled(true);
        clipChangeHelper.setEdgeWidth(ActivityUtilsKt.dipToPx(12));
        this.dragConfig = clipChangeHelper;
        this.itemDecoration = new SpaceItemDecoration(ActivityUtilsKt.dipToPx(12), ActivityUtilsKt.dipToPx(12), ActivityUtilsKt.dipToPx(15), 0, false, false, false, false, 248);
        ClipChangeHelper clipChangeHelper2 = this.dragConfig;
        clipChangeHelper2.setListener(new DragListener(this));
        this.touchHelper = new ClipTouchHelper(clipChangeHelper2);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        ViewUtils2.layoutInflater(this).inflate(R.layout.layout_ok_track_mode_reorder, this);
        RecyclerView reorderClipRv = (RecyclerView) findViewById(R.id.reorderClipRv);
        // A view missing from the inflated layout fails at once with a NullPointerException naming
        // its id.
        if (reorderClipRv == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("reorderClipRv"));
        }
        JDImageView reorderConfirmBtn = (JDImageView) findViewById(R.id.reorderConfirmBtn);
        if (reorderConfirmBtn == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("reorderConfirmBtn"));
        }
        VerticalPanelBinding vpb = new VerticalPanelBinding(this, reorderClipRv, reorderConfirmBtn);
        Intrinsics.checkNotNullExpressionValue(vpb, "bind(this)");
        this.binding = vpb;
        if (vpb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        RecyclerView recyclerView = vpb.recyclerView;
        // Orientation 0 is LinearLayoutManager.HORIZONTAL and reverse layout is off, so clips run
        // left to right.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        recyclerView.setAdapter((RecyclerView.Adapter) this.adapter);
        // A null item animator turns off RecyclerView's default item animations while items are
        // moved and rebound.
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(this.itemDecoration);
        this.touchHelper.attachToRecyclerView(recyclerView);
        VerticalPanelBinding verticalPanelBinding = this.binding;
        if (verticalPanelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The confirm button only hides the panel and notifies no callback.
        verticalPanelBinding.image.setOnClickListener(clicked -> hideOnClick(this, clicked));
        setOnClickListener(JDOKTrackReorderLayout::consumeClick);
    }

    public final void setVideoClip(List<VideoClipVO> videoClip) {
        Intrinsics.checkNotNullParameter(videoClip, "videoClip");
        // Clears and then adds the whole list, so each call replaces the previous clips, and an
        // empty list leaves the adapter empty.
        BaseListAdapter.clearDefault(this.adapter, false, 1, null);
        BaseListAdapter.addAllDefault(this.adapter, videoClip, false, 2, null);
    }

    public static final void hideOnClick(JDOKTrackReorderLayout this$0, View onClick) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 8 is View.GONE, so the panel also stops taking layout space.
        this$0.setVisibility(8);
    }

    // Swallows clicks so they do not reach the views underneath the panel.
    public static final void consumeClick(View view) {
    }

    public static final class ClipAdapter extends ClipListAdapter {

        public final int itemSize = ActivityUtilsKt.dipToPx(50);

        @Override
        public void onBindViewHolder(ClipViewHolder holder, int position) {
            boolean selected;
            Intrinsics.checkNotNullParameter(holder, "holder");
            // Only the item at selectedPosition is bound as selected. For example, with
            // selectedPosition 2, position 2 gets true and every other position gets false.
            if (position == this.selectedPosition) {
                selected = true;
            } else {
                selected = false;
            }
            ((ClipPreviewView) holder.itemView).bindClip(this.items.get(position), selected);
        }

        @Override
        public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            Context context = parent.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
            ClipPreviewView preview = new ClipPreviewView(context);
            // Each preview is square, itemSize (50dp) on each side.
            int i = this.itemSize;
            preview.setLayoutParams(new ViewGroup.LayoutParams(i, i));
            return new ClipViewHolder(preview);
        }
    }

    public final OKEditorLayout.Callback2 getCallback() {
        return this.callback;
    }

    public final void setCallback(OKEditorLayout.Callback2 callback2) {
        this.callback = callback2;
    }
}
