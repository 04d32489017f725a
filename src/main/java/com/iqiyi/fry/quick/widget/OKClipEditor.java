/*
 * Clip strip that shows one shared ClipListAdapter2 in one of two RecyclerViews: a single
 * horizontal row for the Expanded state and a five-column vertical grid for Collapsed. setMode
 * switches the visible list, moves the drag helper to it and passes the state to the adapter and
 * the change helper. Drag results reach the OKEditorLayout.Callback2 through a
 * ClipChangeForwarder. setVideoProgress maps a playback time to a clip, selects it and scrolls the
 * visible list there, except in landscape.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.android.ActivityUtilsKt;
import app.clip.widget.ClipCallbackInvoker;
import app.clip.widget.ClipChangeHelper;
import app.clip.widget.ClipEditCallbackAdapter;
import app.clip.widget.ClipEditorCallback;
import app.clip.widget.ClipListAdapter2;
import app.clip.widget.ClipTouchHelper;
import app.clip.widget.EqualSpacingDecoration;
import app.clip.widget.PanelState;
import app.clip.widget.SnapSmoothScroller;
import app.clip.widget.SpaceItemDecoration;
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OKClipEditor extends LinearLayout {
    /**
     * Created on first access, from initViews, as the vertical five-column grid used by longList.
     */
    public final Lazy longLayoutManager = LazyKt.lazy(new LongLayoutProvider(this));
    /**
     * Written only by onConfigurationChanged; while true, setVideoProgress ignores every progress
     * update.
     */
    public boolean isLandscape;
    /**
     * Created on first access, from initViews, as the one-row horizontal grid used by shortList.
     */
    public final Lazy shortLayoutManager = LazyKt.lazy(new ShortLayoutProvider(this));
    /**
     * Drag helper built on clipManager and attached to whichever list is visible; setMode moves it
     * each time the state changes.
     */
    public final ClipTouchHelper sliLongLayoutManager;
    public final RecyclerView longList;
    public PanelState mode;
    public final RecyclerView shortList;
    public SpaceItemDecoration shortDecoration;
    public EqualSpacingDecoration longDecoration;
    /**
     * A single adapter serves both lists, so items and selection are the same whichever list is
     * shown.
     */
    public ClipListAdapter2 clipAdapter;
    public OKEditorLayout.Callback2 callback;
    /**
     * Receives every mode change and reports drag results to the ClipChangeForwarder registered in
     * the constructor.
     */
    public final ClipChangeHelper clipManager;


    private final GridLayoutManager getMLayoutLongManager() {
        return (GridLayoutManager) longLayoutManager.getValue();
    }

    private final GridLayoutManager getMLayoutShortManager() {
        return (GridLayoutManager) shortLayoutManager.getValue();
    }

    /**
     * Reads every field set in the constructor, so it must run after all of them are assigned; the
     * constructors call it last. Both lists fill the layout, and the long list starts hidden until
     * a Collapsed state is chosen.
     */
    public final void initViews() {
        addView(shortList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(longList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        longList.setVisibility(View.GONE);
        shortList.setLayoutManager(getMLayoutShortManager());
        shortList.addItemDecoration(shortDecoration);
        longList.setLayoutManager(getMLayoutLongManager());
        longList.addItemDecoration(longDecoration);
        shortList.setItemAnimator(null);
        longList.setItemAnimator(null);

        setMode(PanelState.Expanded.INSTANCE);

        sliLongLayoutManager.attachToRecyclerView(shortList);

        shortList.setAdapter(clipAdapter);
        longList.setAdapter(clipAdapter);

        // Each hook is handed this view, so taps, edits and deletes in the adapter are handled in
        // terms of this editor.
        clipAdapter.onClipSelected = new ClipEditorCallback(this);
        clipAdapter.onClipEdit = new ClipEditCallbackAdapter(this);
        clipAdapter.onClipDelete = new ClipCallbackInvoker(this);
    }

    public final OKEditorLayout.Callback2 getCallback() {
        return callback;
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public final int getCurrentClipPosition() {
        return clipAdapter.selectedPosition;
    }

    public final PanelState getMode() {
        return mode;
    }

    /**
     * Returns null when nothing is selected or the stored position lies outside the current items,
     * e.g. position 4 with only 3 clips.
     */
    public final VideoClipVO getSelectedCurrentClip() {
        ClipListAdapter2 adapter = clipAdapter;
        if (adapter.selectedPosition != -1) {
            int itemCount = adapter.getItemCount();
            int position = adapter.selectedPosition;
            if (position >= 0 && position < itemCount) {
                return adapter.getItem(adapter.selectedPosition);
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        Log.d("switchFullScreen", "onConfigurationChanged: ");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    public final void setCallback(OKEditorLayout.Callback2 callback2) {
        callback = callback2;
    }

    /**
     * The state is recorded here, in the adapter and in the change helper before any list changes,
     * so the full rebind in each branch already uses the new mode. Each branch shows one list,
     * hides the other and moves the drag helper to the shown one; a state other than Expanded or
     * Collapsed is stored but changes no views.
     */
    public final void setMode(PanelState value) {
        Intrinsics.checkNotNullParameter(value, "value");
        mode = value;
        clipAdapter.displayMode = value;
        clipManager.setMode(value);
        if (Intrinsics.areEqual(value, PanelState.Expanded.INSTANCE)) {
            shortList.setVisibility(View.VISIBLE);
            longList.setVisibility(View.GONE);
            sliLongLayoutManager.attachToRecyclerView(shortList);
            clipAdapter.notifyDataSetChanged();
        } else if (Intrinsics.areEqual(value, PanelState.Collapsed.INSTANCE)) {
            shortList.setVisibility(View.GONE);
            longList.setVisibility(View.VISIBLE);
            sliLongLayoutManager.attachToRecyclerView(longList);
            clipAdapter.notifyDataSetChanged();
        }
    }

    public final void setVideoClip(List<VideoClipVO> videoClips) {
        Intrinsics.checkNotNullParameter(videoClips, "videoClip");
        clipAdapter.setEditing(false);
        // a clip deleted at the playhead's end leaves no clip at the old selection
        if (clipAdapter.selectedPosition >= videoClips.size()) clipAdapter.selectedPosition = -1;
        clipAdapter.replaceAll(videoClips, true);
    }

    /**
     * Clips are treated as laid end to end, using each duration in the same units as the
     * progress value. With durations 3000, 2000 and 4000, a progress of 4000 falls in clip 1 (3000
     * ≤ 4000 < 5000). A progress of exactly 3000 also maps to clip 1, because each span is
     * half-open. A progress of 9000 or more matches nothing and leaves the selection unchanged.
     */
    public final void setVideoProgress(int progress) {
        if (isLandscape) {
            return;
        }
        ClipListAdapter2 adapter = clipAdapter;
        // Selection before any change, compared at the end to decide whether to scroll.
        int selectedPosition = adapter.selectedPosition;
        int itemCount = adapter.getItemCount();
        // index of the clip whose time span contains the progress, -1 if none
        int findIndexByProgress = -1;
        // Running start time of the clip at index; each clip's end is this start plus its
        // duration.
        int clipStart = 0;
        for (int index = 0; index < itemCount; index++) {
            int clipEnd = adapter.getItem(index).duration + clipStart;
            // A negative progress never matches, because the first span starts at 0.
            if (clipStart <= progress && progress < clipEnd) {
                findIndexByProgress = index;
                break;
            }
            clipStart = clipEnd;
        }
        // The selection moves only when the progress lands in a different clip; both the old and
        // the new row are notified with the selection payload, so only their selection state
        // rebinds.
        if (findIndexByProgress != -1) {
            int previousPosition = adapter.selectedPosition;
            if (previousPosition != findIndexByProgress) {
                adapter.selectedPosition = findIndexByProgress;
                Log.d("OKVideoClipAdapter", "onProgressChanged: progress=" + progress + " selectedPos=" + adapter.selectedPosition);
                adapter.notifyItemChanged(previousPosition, ClipListAdapter2.SELECTION_PAYLOAD);
                adapter.notifyItemChanged(adapter.selectedPosition, ClipListAdapter2.SELECTION_PAYLOAD);
                findIndexByProgress = adapter.selectedPosition;
            }
        }
        // Scrolls only when the selection changed, building a fresh SnapSmoothScroller aimed at
        // the matched clip and handing it to the layout manager of the list the current mode
        // shows; a list without a layout manager is not scrolled.
        if (-1 != findIndexByProgress) {
            if (selectedPosition != findIndexByProgress) {
                SnapSmoothScroller snapSmoothScroller = new SnapSmoothScroller(getContext());
                snapSmoothScroller.speedFactor = 5;
                RecyclerView.LayoutManager current = getCurrentClipRv().getLayoutManager();
                snapSmoothScroller.setTargetPosition(findIndexByProgress);
                if (current != null) {
                    current.startSmoothScroll(snapSmoothScroller);
                }
            }
        }

    }


    /**
     * Expanded maps to shortList and Collapsed to longList; any other state throws
     * NoWhenBranchMatchedException.
     */
    private final RecyclerView getCurrentClipRv() {
        PanelState panelState = mode;
        if (Intrinsics.areEqual(panelState, PanelState.Expanded.INSTANCE)) {
            return shortList;
        }
        if (Intrinsics.areEqual(panelState, PanelState.Collapsed.INSTANCE)) {
            return longList;
        }
        throw new NoWhenBranchMatchedException();
    }

    /**
     * Chains to the three-argument constructor, which does all the setup; the null check runs
     * after it returns.
     */
    public OKClipEditor(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public OKClipEditor(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Order matters: the adapter and both decorations, then clipManager with its forwarder, then
     * the touch helper that wraps clipManager, then both lists, and only then initViews, which
     * reads all of them.
     */
    public OKClipEditor(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        mode = PanelState.Expanded.INSTANCE;
        clipAdapter = new ClipListAdapter2();
        shortDecoration = new SpaceItemDecoration(ActivityUtilsKt.dipToPx(20), ActivityUtilsKt.dipToPx(20), ActivityUtilsKt.dipToPx(15), 0, false, false, false, false, 248);
        // Screen width minus six 15dp gaps, split over five columns; with a 1080px screen and 45px
        // per 15dp this gives (1080 − 270) / 5 = 162.
        longDecoration = new EqualSpacingDecoration(5, (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15) * 6) / 5f, false, false, 8);

        clipManager = new ClipChangeHelper();
        clipManager.setListener(new ClipChangeForwarder(this));
        sliLongLayoutManager = new ClipTouchHelper(clipManager);
        shortList = new RecyclerView(context);
        longList = new RecyclerView(context);
        initViews();
    }

    /**
     * Repeats the three-argument setup for the four-argument LinearLayout constructor.
     */
    public OKClipEditor(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        mode = PanelState.Expanded.INSTANCE;
        clipAdapter = new ClipListAdapter2();
        shortDecoration = new SpaceItemDecoration(ActivityUtilsKt.dipToPx(20), ActivityUtilsKt.dipToPx(20), ActivityUtilsKt.dipToPx(15), 0, false, false, false, false, 248);
        longDecoration = new EqualSpacingDecoration(5, (ActivityUtilsKt.getScreenWidth() - ActivityUtilsKt.dipToPx(15) * 6) / 5f, false, false, 8);

        clipManager = new ClipChangeHelper();
        clipManager.setListener(new ClipChangeForwarder(this));
        sliLongLayoutManager = new ClipTouchHelper(clipManager);
        shortList = new RecyclerView(context);
        longList = new RecyclerView(context);
        initViews();
    }
}
