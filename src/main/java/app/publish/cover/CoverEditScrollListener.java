/*
 * Turns horizontal scrolling of a frame strip into video seeks on the cover select screen. Each
 * scroll's dx is added to the fragment's scrollPosition, which is mapped proportionally onto
 * 0..maxScrollOffset and passed to the editor's seekToPosition. Starting a drag enters fast-seek
 * and hides the photo frame. Returning to idle ends fast-seek, pauses, and schedules a cover
 * capture one second later. The fragment's hasScrolled flag lets one scroll callback refresh the
 * progress bars without moving the position.
 */
package app.publish.cover;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.muses.core.IMuseEditor;

import app.jobs.JobManagerHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CoverEditScrollListener extends RecyclerView.OnScrollListener {
    public final CoverSelectFragment2 editor;

    public CoverEditScrollListener(CoverSelectFragment2 coverSelectFragment2) {
        super();
        this.editor = coverSelectFragment2;
    }

    @Override
    // RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // State 0 is RecyclerView.SCROLL_STATE_IDLE and 1 is SCROLL_STATE_DRAGGING; any other
        // state, such as settling, returns without doing anything.
        if (newState != 0) {
            if (newState == 1) {
                IMuseEditor museEditor = this.editor.editor;
                if (museEditor != null) {
                    museEditor.beginFastSeek();
                }
                this.editor.getBinding().photoFrame.setVisibility(View.GONE);
                return;
            }
            return;
        }
        IMuseEditor museEditor2 = this.editor.editor;
        if (museEditor2 != null) {
            museEditor2.endFastSeek(false);
        }
        IMuseEditor museEditor3 = this.editor.editor;
        if (museEditor3 != null) {
            museEditor3.pause();
        }
        final CoverSelectFragment2 coverSelectFragment2 = this.editor;
        coverSelectFragment2.getClass();
        // The capture runs 1000 ms later on the job manager, posted under the tag
        // "generateCoverForOperation".
        JobManagerHolder.postDelayed(new Runnable() {
            public void run(){
                CoverSelectFragment2.captureCover(coverSelectFragment2);
            }
        }, 1000, "generateCoverForOperation");
    }

    @Override
    // RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int frame;
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Callbacks with no horizontal movement leave the position and the seek target unchanged.
        if (dx == 0) {
            return;
        }
        CoverSelectFragment2 coverSelectFragment2 = this.editor;
        // While hasScrolled is set, this callback only refreshes the progress bars and clears the
        // flag, without adding dx; the next callback accumulates normally.
        if (coverSelectFragment2.hasScrolled) {
            CoverSelectFragment2.updateProgressBars(coverSelectFragment2);

            this.editor.hasScrolled = false;
            return;
        }
        coverSelectFragment2.scrollPosition += dx;
        CoverSelectFragment2.updateProgressBars(coverSelectFragment2);

        CoverSelectFragment2 coverSelectFragment22 = this.editor;
        int scrollPosition = coverSelectFragment22.scrollPosition;
        long totalLength = coverSelectFragment22.totalLength;
        // Proportional mapping done in float, so scrollPosition times maxScrollOffset can't
        // overflow int. For example, position 300 of totalLength 1200 with a maximum of 5000 gives
        // 300*5000/1200 = 1250; a position past totalLength clamps to the maximum.
        if (scrollPosition <= totalLength) {
            frame = (int) ((scrollPosition * (coverSelectFragment22.getViewModel().maxScrollOffset * 1.0f)) / coverSelectFragment22.totalLength);
        } else {
            frame = coverSelectFragment22.getViewModel().maxScrollOffset;
        }
        coverSelectFragment22.currentFrame = frame;

        CoverSelectFragment2 coverSelectFragment23 = this.editor;
        // A target at or beyond the maximum is pulled back by scrollStep, so the seek never lands
        // exactly on maxScrollOffset; with 5000 and a step of 40 it seeks to 4960.
        if (coverSelectFragment23.currentFrame >= coverSelectFragment23.getViewModel().maxScrollOffset) {
            CoverSelectFragment2 coverSelectFragment24 = this.editor;
            coverSelectFragment24.currentFrame = coverSelectFragment24.getViewModel().maxScrollOffset - this.editor.getViewModel().scrollStep;
        }
        CoverSelectFragment2 coverSelectFragment25 = this.editor;
        IMuseEditor museEditor = coverSelectFragment25.editor;
        if (museEditor != null) {
            museEditor.seekToPosition(coverSelectFragment25.currentFrame);
        }
    }
}
