/*
 * Turns gestures on the capture preview into filter and camera changes. A horizontal drag shows a
 * partial blend between two neighbouring filters. A fast, long enough fling asks the fragment to
 * move one filter over. Double tap switches camera. Filter gestures need the view model's filters
 * loaded and no recording in progress. The listener shares isCaptureLocked, lastFlingDirection and
 * flingTriggered with GestureTouchListener, which feeds it events and acts on them at finger up.
 */
package app.capture;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.helpers.Helpers;
import log.core.DebugLog2;
import kotlin.jvm.internal.Intrinsics;

public final

class CaptureGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoCaptureFragment fragment;
    public final int minFlingVelocity;
    public final int minFlingDistance;

    public CaptureGestureListener(VideoCaptureFragment fragment, int minFlingVelocity, int minFlingDistance) {
        super();
        this.fragment = fragment;
        this.minFlingVelocity = minFlingVelocity;
        this.minFlingDistance = minFlingDistance;
    }

    /**
     * Called repeatedly during a drag, with e1 as the down event. The horizontal offset, as a
     * percentage of preview width, picks which two filters to blend and how far. Returns true only
     * when the scroll was used for filters.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        Helpers.logIntBuilder(new StringBuilder().append("onScroll ").append(e2.getX()).append(' ').append(e1.getX()).append(' '),
                this.fragment.previewWidth, "VideoCaptureFragment");
        // The lock is set on every scroll, even when filters are unavailable. GestureTouchListener
        // clears it directly only at a finger up with no recorded direction.
        this.fragment.isCaptureLocked = true;
        if (this.fragment.getViewModel().filterManager.filtersLoaded && !this.fragment.isRecording) {
            float scrollX = e2.getX() - e1.getX();
            VideoCaptureFragment videoCaptureFragment = this.fragment;
            // previewWidth is measured by VideoSurfaceCallback. Example: with width 1000, a drag
            // of 300 to the right gives 30 and 300 to the left gives -30. The int cast truncates
            // toward zero, so drags under 1% give 0 and change nothing.
            int scrollRatio = (int) (scrollX / videoCaptureFragment.previewWidth * 100);
            if (scrollRatio != 0) {
                videoCaptureFragment.lastFlingDirection = scrollRatio;
                int fromIndex;
                int toIndex;
                if (scrollRatio > 0) {
                    fromIndex = videoCaptureFragment.getViewModel().wrapFilterIndex(videoCaptureFragment.currentFilterIndex - 1);
                    toIndex = videoCaptureFragment.getViewModel().wrapFilterIndex(videoCaptureFragment.currentFilterIndex);
                } else {
                    fromIndex = videoCaptureFragment.getViewModel().wrapFilterIndex(videoCaptureFragment.currentFilterIndex);
                    toIndex = videoCaptureFragment.getViewModel().wrapFilterIndex(videoCaptureFragment.currentFilterIndex + 1);
                    // Dragging left blends from the current filter into the next one, with the
                    // ratio mirrored: -30 becomes -100 - (-30) = -70, which is passed as 70.
                    scrollRatio = -100 - scrollRatio;
                }
                DebugLog2.debug("VideoCaptureFragment", "filterScrollAnimation " + fromIndex + " " + toIndex + " " + videoCaptureFragment.lastFlingDirection + " " + scrollRatio);
                videoCaptureFragment.getCaptureManager().setDisplayFilter(fromIndex, toIndex, Math.abs(scrollRatio));
            }
            return true;
        }
        return false;
    }

    /**
     * A fling changes filter only when velocityX exceeds minFlingVelocity, raw X travel exceeds
     * minFlingDistance and no recording is running. Positive velocityX calls onFilterFling(1)
     * after reading filter current - 1, and negative calls onFilterFling(2) after reading current
     * + 1. Returns false on every path.
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");
        DebugLog2.debug("VideoCaptureFragment", "onfling " + e1.getX() + " " + e2.getX());
        if (!this.fragment.getViewModel().filterManager.filtersLoaded) {
            return false;
        }
        if (!this.fragment.isRecording && Math.abs(velocityX) > this.minFlingVelocity && Math.abs(e1.getRawX() - e2.getRawX()) > this.minFlingDistance) {
            if (velocityX > 0.0f) {
                VideoCaptureFragment videoCaptureFragment = this.fragment;
                if (videoCaptureFragment.getViewModel().filterManager.filtersLoaded) {
                    DebugLog2.debug("VideoCaptureFragment", "scrollToPreviousFilter");
                    videoCaptureFragment.getViewModel().filterManager.filters.get(videoCaptureFragment.getViewModel().wrapFilterIndex(videoCaptureFragment.currentFilterIndex - 1)).getFileName();
                    videoCaptureFragment.onFilterFling(1);
                }
            } else if (velocityX < 0.0f) {
                VideoCaptureFragment videoCaptureFragment2 = this.fragment;
                if (videoCaptureFragment2.getViewModel().filterManager.filtersLoaded) {
                    DebugLog2.debug("VideoCaptureFragment", "scrollToNextFilter");
                    videoCaptureFragment2.getViewModel().filterManager.filters.get(videoCaptureFragment2.getViewModel().wrapFilterIndex(videoCaptureFragment2.currentFilterIndex + 1)).getFileName();
                    videoCaptureFragment2.onFilterFling(2);
                }
            }

            // GestureTouchListener checks this flag right after the detector call on the same up
            // event, so the settle animation does not also run.
            this.fragment.flingTriggered = true;
        }
        return false;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        DebugLog2.debug("VideoCaptureFragment", "double tap");

        if (this.fragment.getCaptureManager() != null) {
            if (!this.fragment.isRecording) {
                this.fragment.getViewModel().switchCamera();
            }
        }
        return super.onDoubleTap(e);
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        DebugLog2.debug("VideoCaptureFragment", "onSingleTapConfirmed");
        if (this.fragment.getCaptureManager() != null && this.fragment.getCaptureManager() == null) {
            throw null;
        }
        return super.onSingleTapConfirmed(e);
    }

    /**
     * Returning true here lets GestureTouchListener report the down as handled, so the view keeps
     * receiving the move and up events that scroll and fling need.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        DebugLog2.debug("VideoCaptureFragment", "onDown");
        return true;
    }
}
