/*
 * Abstract waveform-style view that turns a music track's length, trimmed start and trimmed end
 * into its own width and a milliseconds-per-pixel ratio. Music info feeds setDuration, the two
 * trim setters and setRhythm; without music info, the editor's total duration is used instead.
 * Changes to duration, trims and scale request a layout, so onMeasure recomputes the width through
 * WaveScale. The trim setters clamp so at least remainDuration milliseconds stay between start and
 * end. Subclasses react through onMusicChanged and onRhythmChanged, which are empty here.
 */
package app.clip.widget;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.iqiyi.fry.repository.dorvavik.vo.JDOKMusicInfo;
import com.iqiyi.muses.core.IMuseEditor;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.InternalModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.EmptyClipEditListener;

import kotlin.collections.EmptyList;
import kotlin.ranges.IntProgression;

import ui.slider.WaveController;
import ui.slider.WaveScale;

public abstract class BaseMusicView extends View implements WaveController {

    /**
     * Called after the music info has been applied.
     */
    public void onMusicChanged() {
    }

    /**
     * Called after the rhythm points have been updated.
     */
    public void onRhythmChanged() {
    }

    public JDOKMusicInfo mMusicInfo;
    public BaseMuseEditor mMuseEditor;
    public int duration;

    //timeline offset
    public int mInnerStart;
    /**
     * Milliseconds trimmed off the end of the track; the visible end is duration minus this value,
     * so 0 means the end is untrimmed.
     */
    public int mInnerEndOffset;

    @Override
    public void reset() {
    }

    public final int getMusicDuration() {
        return this.getDuration();
    }

    public final int getInnerEnd() {
        return this.getDuration() - mInnerEndOffset;
    }

    /**
     * Clamps the request to 0..duration first, then setMInnerStart applies the tighter limit that
     * keeps remainDuration free before the end trim.
     */
    public void setInnerStart(int value) {
        this.setMInnerStart(Math.min(this.getDuration(), Math.max(0, value)));
    }

    public final int getInnerStart() {
        return mInnerStart;
    }

    public final int getInnerEndOffset() {
        return mInnerEndOffset;
    }

    public void setInnerEndOffset(int value) {
        this.setMInnerEndOffset(Math.min(this.getDuration(), Math.max(0, value)));
    }

    @Override
    public void setScale(float factor) {
        this.setScaleFactor(factor);
    }

    /**
     * Smallest span, in milliseconds, that the two trim setters leave between the trimmed start
     * and the trimmed end.
     */
    public int remainDuration = 1000;
    /**
     * Rhythm points in milliseconds from the track start; the list stays empty until setRhythm
     * runs with a positive duration.
     */
    public List<Integer> rhythm = (List) EmptyList.INSTANCE;
    public float scaleFactor = 1.0F;
    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int value) {
        this.duration = value;
        this.requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the pixel position of the trimmed end minus that of the trimmed start. Example:
        // duration 30000, start 2000 and end offset 3000 give a width of toPixel(27000) -
        // toPixel(2000), and mMillsPerPx = 25000 / width.
        int preDurWidth = WaveScale.INSTANCE.toPixel(this.getDuration() - mInnerEndOffset, this.scaleFactor);
        int realDurWidth = preDurWidth - WaveScale.INSTANCE.toPixel(this.mInnerStart, this.scaleFactor);
        this.mMillsPerPx = (double)(this.getDuration() - mInnerEndOffset - mInnerStart) / (double)realDurWidth;
        Log.i("OKBaseMusicView", "onMeasure: width = " + realDurWidth + " clippedDuration=" + (this.getDuration() - mInnerEndOffset - mInnerStart) + ", duration=" + this.getDuration() + " mInnerStart," + mInnerStart + " mInnerEndOffset," + mInnerEndOffset);
        this.setMeasuredDimension(realDurWidth, getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    public final void setRhythm(List<Integer> value) {
        // With no positive duration, the rhythm list and the callback are both left untouched, so
        // a call made before setDuration has no effect.
        if (this.getDuration() <= 0) {
            return;
        }
        if (value == null || value.isEmpty()) {
            // Without rhythm points, place one every 2 seconds
            int last = this.getDuration() - 1;
            // Example: duration 7000 gives last 6999 and points 2000, 4000, 6000; a duration of
            // 2000 or less gives an empty list.
            this.rhythm = kotlin.collections.CollectionsKt.toList(new IntProgression(2000, last, 2000));
            this.onRhythmChanged();
            return;
        }

        ArrayList<Integer> inRange = new ArrayList<>();
        Iterator<Integer> iterator = value.iterator();
        while (iterator.hasNext()) {
            Integer item = iterator.next();
            int point = ((Number) item).intValue();
            // Keeps only points strictly inside the track, 1 to duration - 1, in their given
            // order; duplicates are kept, and points at 0 or at or past the end are dropped.
            if (1 <= point && point < this.getDuration()) {
                inRange.add(item);
            }
        }

        this.rhythm = inRange;
        this.onRhythmChanged();
    }

    public final int getRemainDuration() {
        return remainDuration;
    }

    public final void setRemainDuration(int remainDuration) {
        this.remainDuration = remainDuration;
    }

    public final List<Integer> getMRhythm() {
        return this.rhythm;
    }

    public final void setMRhythm(List<Integer> rhythm) {
        this.rhythm = rhythm;
    }

    public BaseMusicView(Context context) {
        super(context);
    }

    public final float getScaleFactor() {
        return scaleFactor;
    }

    @Override
    public void setRange(int min, int max) {
    }

    @Override
    public void refresh() {

    }

    public final void setMusicInfo(JDOKMusicInfo info) {
        this.mMusicInfo = info;
        if (info != null) {
            // Duration is set first because both trim setters clamp against it.
            this.setDuration(info.musicDuration);
            // Start is zeroed directly, bypassing the clamp, so the end offset below is limited by
            // duration and remainDuration rather than by a start left over from the previous
            // track. The end is applied before the start so the start's clamp sees the new end
            // offset.
            this.mInnerStart = 0;
            this.setMInnerEndOffset(info.musicInnerEndOffset);
            this.setMInnerStart(info.musicInnerStart);
            this.setRhythm(info.musicPointList);
        } else {
            // Without music info, the view spans getTotalDurationOf(0) from the editor, or 0 when
            // there is no editor; a 0 duration makes setRhythm return early.
            BaseMuseEditor editor = this.mMuseEditor;
            this.setDuration(editor != null ? editor.getTotalDurationOf(0) : 0);
            this.setRhythm(null);
        }

        this.onMusicChanged();
    }


    /**
     * Milliseconds per pixel of the trimmed span; onMeasure rewrites it on every measure, so a
     * value from setMillsPerPx holds only until the next layout.
     */
    public double mMillsPerPx;
    public final JDOKMusicInfo getMMusicInfo() {
        return this.mMusicInfo;
    }

    public final int getMInnerStart() {
        return mInnerStart;
    }

    public final int getMInnerEndOffset() {
        return mInnerEndOffset;
    }

    public final BaseMuseEditor getMMuseEditor() {
        return this.mMuseEditor;
    }

    public final void setMMusicInfo(JDOKMusicInfo jdokMusicInfo) {
        this.mMusicInfo = jdokMusicInfo;
    }

    public final void setMInnerStart(int innerStart) {
        // The equality test compares the raw request, so a request equal to the current value
        // skips both clamping and layout.
        if (this.mInnerStart == innerStart) {
        } else {
            // Example: duration 30000, end offset 5000 and remainDuration 1000 cap the start at
            // 24000, so a request of 28000 becomes 24000; a negative cap clamps to 0.
            this.mInnerStart = Math.max(0, Math.min(this.getDuration() - (mInnerEndOffset + this.remainDuration), innerStart));
            this.requestLayout();
        }
    }

    public final void setMInnerEndOffset(int innerEndOffset) {
        if (this.mInnerEndOffset == innerEndOffset) {

        } else {
            // This mirrors the start clamp: with duration 30000, start 2000 and remainDuration
            // 1000, the offset is capped at 27000.
            this.mInnerEndOffset = Math.max(0, Math.min(this.getDuration() - (mInnerStart + this.remainDuration), innerEndOffset));
            this.requestLayout();
        }
    }

    public final double getMillsPerPx() {
        return this.mMillsPerPx;
    }

    public final void setMillsPerPx(double millsPerPx) {
        this.mMillsPerPx = millsPerPx;
    }

    public final void setMMuseEditor(BaseMuseEditor baseMuseEditor) {
        this.mMuseEditor = baseMuseEditor;
    }

    public final void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        this.requestLayout();
    }

    public final void setMuseEditor(BaseMuseEditor museEditor) {
        this.mMuseEditor = museEditor;
        if (museEditor != null) {
            // Each call to setMuseEditor registers a new listener. When unsupportedOperation fires
            // and no music info is set, duration is rebuilt as the sum of timelineEnd minus
            // timelineStart over every clip from getAllClips(0), and the default two-second rhythm
            // is regenerated.
            EmptyClipEditListener emptyClipEditListener = new EmptyClipEditListener(){
                @Override
                public void unsupportedOperation() {
                    if (BaseMusicView.this.getMMusicInfo() == null) {
                        BaseMusicView view = BaseMusicView.this;
                        IMuseEditor editor = view.getMMuseEditor();
                        int totalDuration = 0;
                        if (editor != null) {
                            Iterable allClips = editor.getAllClips(0);
                            if (allClips != null) {
                                for (EffectVideoClip clip : (Iterable<EffectVideoClip>) allClips) {
                                    InternalModel.InternalInfo originalVideoClip = clip.originalVideoClip;
                                    totalDuration += originalVideoClip.timelineEnd - originalVideoClip.timelineStart;
                                }
                            }
                        }
                        view.setDuration(totalDuration);
                        BaseMusicView.this.setRhythm(null);
                    }
                }
            };
            museEditor.addEditListener(emptyClipEditListener);

        }
    }
}
