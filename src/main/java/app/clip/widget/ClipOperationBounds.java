package app.clip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.iqiyi.fry.quick.widget.OKCompositeMusicView;
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;

import app.android.ActivityUtilsKt;
import ui.slider.WaveScale;

/**
 * The frame around the one-click music clip. Unselected, a tap is a click. Selected, it shows a
 * border, and a drag changes the clip: from within EDGE_WIDTH of either side it trims that side
 * (shrink mode), elsewhere it moves the clip along the timeline (pan mode). Every change is
 * reported to the ModifyMusicListener as the clip's new MusicRange.
 */
public final class ClipOperationBounds extends FrameLayout {
    public static final int EDGE_WIDTH = ActivityUtilsKt.dipToPx(16);

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public BaseMusicView innerView;
    public JDOKMusicInfo musicInfo;
    public OKCompositeMusicView.ModifyMusicListener modifyMusicListener;
    public boolean panMode;
    public boolean shrinkMode;

    /** -1 trims the start, 1 trims the end, 0 pans. */
    public int dragSide;
    public float downX;
    public int downInnerStart;
    public int downInnerEndOffset;
    public int downTimelineOffset;
    public boolean dragged;

    public ClipOperationBounds(Context context) {
        super(context);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(ActivityUtilsKt.dpToPx(2f));
        borderPaint.setColor(Color.WHITE);
    }

    public final void addInnerView(View view) {
        if (view instanceof BaseMusicView) {
            innerView = (BaseMusicView) view;
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final void setMusicInfo(JDOKMusicInfo musicInfo) {
        this.musicInfo = musicInfo;
    }

    public final void setModifyMusicListener(OKCompositeMusicView.ModifyMusicListener listener) {
        this.modifyMusicListener = listener;
    }

    public final void setPanMode(boolean panMode) {
        this.panMode = panMode;
    }

    public final void setShrinkMode(boolean shrinkMode) {
        this.shrinkMode = shrinkMode;
    }

    @Override
    public void setSelected(boolean selected) {
        // Nothing to select without music.
        super.setSelected(selected && musicInfo != null);
        if (innerView != null) {
            innerView.setSelected(isSelected());
        }
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isSelected()) {
            float half = borderPaint.getStrokeWidth() / 2f;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSelected() || innerView == null || !(innerView instanceof MusicClipView)) {
            return super.onTouchEvent(event);
        }
        MusicClipView clip = (MusicClipView) innerView;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                dragged = false;
                if (downX <= EDGE_WIDTH) {
                    dragSide = -1;
                } else if (downX >= getWidth() - EDGE_WIDTH) {
                    dragSide = 1;
                } else {
                    dragSide = 0;
                }
                setShrinkMode(dragSide != 0);
                setPanMode(dragSide == 0);
                downInnerStart = clip.getMInnerStart();
                downInnerEndOffset = clip.getMInnerEndOffset();
                downTimelineOffset = clip.getTimeLineOffset();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                float pixelsPerMs = WaveScale.pixelScale * clip.getScaleFactor();
                if (pixelsPerMs <= 0f) {
                    return true;
                }
                int deltaMs = (int) ((event.getX() - downX) / pixelsPerMs);
                if (deltaMs == 0 && !dragged) {
                    return true;
                }
                dragged = true;
                OKCompositeMusicView.MusicRange range;
                if (dragSide < 0) {
                    clip.setInnerStart(downInnerStart + deltaMs);
                    range = new OKCompositeMusicView.MusicRange(clip.getMInnerStart(), clip.getMInnerEndOffset(), downTimelineOffset, false);
                } else if (dragSide > 0) {
                    clip.setInnerEndOffset(downInnerEndOffset - deltaMs);
                    range = new OKCompositeMusicView.MusicRange(clip.getMInnerStart(), clip.getMInnerEndOffset(), downTimelineOffset, false);
                } else {
                    range = new OKCompositeMusicView.MusicRange(downInnerStart, downInnerEndOffset, downTimelineOffset + deltaMs, true);
                }
                clip.invalidate();
                if (modifyMusicListener != null) {
                    modifyMusicListener.onMusicModified(range);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                // A tap without a drag still counts as a click on the frame.
                if (!dragged) {
                    performClick();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                setShrinkMode(false);
                setPanMode(false);
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }
}
