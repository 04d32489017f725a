/*
 * Renders a music clip strip against the editing timeline: the part overlapping the timeline in
 * rangeColor, overhang past either end in clipBackgroundColor, a title, and diamond marks at
 * rhythm timestamps. layoutRects turns totalTimeLineDuration, timeLineOffset and the trimmed music
 * length into pixel rectangles through WaveScale. It reruns on size change and from both timeline
 * setters, and onDraw paints those stored rectangles without recomputing them. Inner start and end
 * offset changes are forwarded to a bound RhythmRulerView so its trim matches the clip.
 */
package app.clip.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import app.android.ActivityUtilsKt;
import app.editor.TruncatedCharSequence;
import common.view.ViewUtils2;
import com.iqiyi.fry.quick.widget.OKCompositeMusicView;
import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;
import ui.slider.WaveScale;

public final class MusicClipView extends BaseMusicView {
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int clipBackgroundColor = Color.parseColor("#273731");
    public int rangeColor = Color.parseColor("#4D72FFCC");


    /**
     * Receives every inner start and inner end offset set on this view; while null, nothing is
     * forwarded.
     */
    public RhythmRulerView bindMeterView;

    public int timeLineOffset;

    public int totalTimeLineDuration;

    public final TruncatedCharSequence defaultTitle = new TruncatedCharSequence("+添加音乐" , 20);
    public final float titleOffset  = ActivityUtilsKt.dpToPx(7.5f);
    public TruncatedCharSequence titleText = new TruncatedCharSequence("" , 10);
    public int placeholderColor = Color.WHITE;
    public float titleSize = ActivityUtilsKt.dpToSp(10f);
    public Rect titleBounds = new Rect();
    public int titleColor = ViewUtils2.colorOf(0.6f, 1f, 1f, 1f);

    public Rect timelineRect = new Rect();

    public Rect durationRect = new Rect();

    public Rect leftRect = new Rect();

    public Rect rightRect = new Rect();

    public Rect visibleRect = new Rect();

    public int rhythmColor = Color.parseColor("#72FFCC");

    public int rhythmMarkSize = ActivityUtilsKt.dipToPx(7);

    /**
     * Reused for each rhythm mark and reset after drawing, so marks never pile up in one path.
     */
    public final Path markPath = new Path();

    @Override
    public void onMusicChanged() {
        JDOKMusicInfo musicInfo = getMMusicInfo();
        // With no music the placeholder title is shown, and onDraw paints it in placeholderColor
        // instead of titleColor.
        if(musicInfo == null) {
            titleText = defaultTitle;
        } else {
            titleText = new TruncatedCharSequence(musicInfo.musicName , 20);
        }
        invalidate();
    }


    @Override
    public void onRhythmChanged() {
        invalidate();
    }

    public final void layoutRects() {
        /**
         * timelineRect 时间段矩形 缩放后 在容器内按时间线box 的宽度
         * durationRect 左右偏移 右侧 通过 innerStart innerEnd 进行计算
         * */
        //实际时长
        int timelinePixelWidth = WaveScale.INSTANCE.toPixel(totalTimeLineDuration, getScaleFactor());

        // Pixel width of the music that remains after innerStart is cut from the front and
        // innerEndOffset from the back.
        int looperPixelWidth = WaveScale.INSTANCE.toPixel(getDuration() - getMInnerStart() - getMInnerEndOffset(), getScaleFactor());

        timelineRect.set(0 , 0 , timelinePixelWidth , getMeasuredHeight());

        durationRect.set(0 , 0 , looperPixelWidth , getMeasuredHeight());

        int leftOffset = WaveScale.INSTANCE.toPixel(timeLineOffset, getScaleFactor());

        durationRect.offset(leftOffset , 0);

        visibleRect.set(durationRect);

        // intersect clips visibleRect to the timeline, and when they do not overlap it returns
        // false and leaves visibleRect unchanged. Example: durationRect -50..250 against timeline
        // 0..200 gives visible 0..200, left -50..0 and right 200..250.
        if(visibleRect.intersect(timelineRect)) {

            leftRect.set(durationRect.left , 0 , visibleRect.left , getMeasuredHeight());

            rightRect.set(visibleRect.right , 0 , durationRect.right , getMeasuredHeight());

            // The clip starts at or before the timeline start. Every rect shifts by
            // -durationRect.left so the clip's own left edge lands at x = 0, turning the example
            // into left 0..50, visible 50..250 and right 250..300.
            if(visibleRect.left == 0){
                int newOffset = visibleRect.left - durationRect.left;

                visibleRect.offset(newOffset , 0);

                leftRect.offset(newOffset , 0);

                rightRect.offset(newOffset , 0);
            } else {
                // The clip starts inside the timeline, so there is no left overhang; shifting by
                // -visible.left puts the visible part at x = 0.
                int newOffset = -visibleRect.left;

                leftRect.set(0 , 0 , 0 , 0);

                visibleRect.offset(newOffset , 0);

                rightRect.offset(newOffset , 0);

            }
        } else {

            // The whole clip lies before the timeline, so all of it is drawn as left overhang
            // starting at x = 0.
            if(visibleRect.right <= timelineRect.left) {
                leftRect.set(visibleRect);
                leftRect.offsetTo(0 , 0);
                rightRect.set(0 , 0 , 0 , 0);
            }

            // The whole clip lies past the timeline end, so all of it becomes right overhang
            // starting at x = 0.
            if(visibleRect.left >= timelineRect.right) {
                rightRect.set(visibleRect);

                rightRect.offsetTo(0 , 0);

                leftRect.set(0 , 0 , 0 , 0);
            }

        }

        invalidate();
    }

    public final RhythmRulerView getBindMeterView() {
        return bindMeterView;
    }

    public final OKCompositeMusicView.MusicRange getMusicRange() {
        return new OKCompositeMusicView.MusicRange(getMInnerStart() , getMInnerEndOffset() , timeLineOffset , false);
    }

    //空格左移时间戳
    public final int getTimeLineOffset() {
        return timeLineOffset;
    }

    //空格 总共时长
    public final int getTotalTimeLineDuration() {
        return totalTimeLineDuration;
    }

    @Override
    public void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(rangeColor);
        paint.setStrokeWidth(0);
        canvas.drawRect(visibleRect , paint);
        paint.setColor(clipBackgroundColor);
        canvas.drawRect(leftRect , paint);
        canvas.drawRect(rightRect , paint);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        paint.setTextSize(titleSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.getTextBounds(titleText.getTruncatedText().toString() , 0 , titleText.getTruncatedText().length() , titleBounds);
        int textWidth = titleBounds.width();
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // This is the midpoint of the font's top and bottom relative to the baseline, and
        // subtracting it centers the text box vertically. For top -10 and bottom 3 the midpoint is
        // -3.5, so the baseline sits 3.5 px below the view's middle.
        float middleTextOffsetY = fontMetrics.bottom - (fontMetrics.bottom - fontMetrics.top) / 2;
        float titleBaseY = getMeasuredHeight() / 2f - middleTextOffsetY;

        if(getMMusicInfo() == null) {
            paint.setColor(placeholderColor);
        } else {
            paint.setColor(titleColor);
        }
        // Text is drawn center-aligned, so x is the padding plus half the measured width, which
        // puts the text's left edge at titleOffset; the half uses integer division.
        float clipTitleTextX = titleOffset + textWidth / 2;
        canvas.drawText(titleText.getTruncatedText().toString() , clipTitleTextX , titleBaseY , paint);
        // titleBounds now becomes the area where rhythm marks are not drawn: from x = -100 to the
        // title's end plus its padding, over the full height.
        titleBounds.set(-100 , 0 , (int) (titleBounds.width() + titleOffset) , getMeasuredHeight());

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(0);
        int markSize = rhythmMarkSize / 2;
        int last = getMRhythm().size() - 1;
        // An empty rhythm list makes last -1 and skips the loop; otherwise each index from 0
        // through last is visited once.
        if (0 <= last) {
            for(int i = 0;;i++) {
                int timestamp = getMRhythm().get(i);
                int timeLinePixel = WaveScale.INSTANCE.toPixel(timestamp, getScaleFactor());
                int innerStartPixel = WaveScale.INSTANCE.toPixel(getMInnerStart(), getScaleFactor());
                // Marks are placed relative to the trimmed start, so a timestamp equal to
                // innerStart sits at x = 0.
                int centerX = timeLinePixel - innerStartPixel;
                float centerY = (float) getMeasuredHeight() / 2f;
                int left = centerX - markSize;
                float top = centerY - markSize;
                int right = centerX + markSize;
                float bottom = centerY + markSize;
                // The path is a diamond whose four points lie markSize from the center: above,
                // right, below and left.
                markPath.moveTo((float) centerX, top);
                markPath.lineTo((float) right, centerY);
                markPath.lineTo((float) centerX, bottom);
                markPath.lineTo((float) left, centerY);
                markPath.close();
                // skip marks that would overlap the title text
                if (!titleBounds.intersects(left, (int) top, right, (int) bottom)) {
                    paint.setColor(this.rhythmColor);
                    canvas.drawPath(markPath, paint);
                }
                markPath.reset();
                if (i == last) {
                    break;
                }
            }
        }

    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rect heights come from getMeasuredHeight(), so the rects are rebuilt once the view knows
        // its size.
        layoutRects();
    }

    public final void setBindMeterView(final RhythmRulerView meterView) {

        bindMeterView = meterView;
    }

    @Override
    public void setInnerEndOffset(int innerEndOffset) {
        // This view updates first, then the bound ruler gets the same value, keeping the trim on
        // both in step.
        super.setInnerEndOffset(innerEndOffset);
        BaseMusicView it = bindMeterView;
        if (it != null) {
            it.setInnerEndOffset(innerEndOffset);
        }
    }

    @Override
    public void setInnerStart(int innerStart) {
        super.setInnerStart(innerStart);
        BaseMusicView it = bindMeterView;
        if (it != null) {
            it.setInnerStart(innerStart);
        }
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    public final void setTimeLineOffset(int value) {
        timeLineOffset = value;
        layoutRects();
    }

    public final void setTotalTimeLineDuration(int value) {
        totalTimeLineDuration = value;
        layoutRects();
    }
    public MusicClipView(Context context) {
        super(context);
    }

}
