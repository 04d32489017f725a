/*
 * Draws one effect track of the timeline: a bar across the content span, a block for each effect
 * or group child, and, on layer 3 while collapsed, mirrored waveforms and marker dots. Content
 * starts half a screen in from each side, and the header arrow child is laid out again so its left
 * edge follows the parent scroll. The owner hands in the track with setEffectCollection, the
 * parent scroll and zoom with setScrollAndScale, and the collapsed state with setExpanded, which
 * also rebuilds the marker list. A missing waveform is requested from AudioWaveExtractor during
 * drawing, and its AudioWaveListener stores the result on the item and posts a redraw.
 */
package app.edit.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.iqiyi.jiandan.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import app.android.ActivityUtilsKt;
import app.ui.binding.SimpleCardBinding;
import ui.slider.AudioWaveExtractor;
import ui.slider.WaveScale;
import common.view.ViewUtils2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EffectShaftView extends FrameLayout {
    /**
     * Width between the paddings, set in onMeasure; it is zero until the first measure.
     */
    public int contentWidth;
    /**
     * Parent's horizontal scroll in px; it bounds waveform drawing and places the arrow.
     */
    public int scrollX;
    public final float trackHeight;
    public EffectTrack collection;
    /**
     * Header arrow card, inflated on first access; the constructor's addView triggers that access.
     */
    public final Lazy arrowBinding$delegate;
    public int arrowWidth;
    public int arrowHeight;
    /**
     * Inset of the bar from the top and bottom edges, and also the arrow's top.
     */
    public final float verticalPadding;
    public int barColor;
    public int accentColor;
    /**
     * Expanded tracks draw thin clip strips and no waveforms or markers.
     */
    public boolean expanded;
    public float zoom;
    /**
     * Marker times built by setExpanded when collapsing on layer 3, drawn as dots by onDraw.
     */
    public ArrayList<Integer> markerPositions;
    public final float dotRadius;
    public final float dotOffset;
    public Paint dotPaint;
    public Paint barPaint;
    public final Paint wavePaint;
    public final Path wavePath;
    /**
     * Passed to the extractor; matches the 40 that drawWave uses as the time covered by one
     * waveform sample.
     */
    public float waveDuration;
    public int waveAmplitude;
    public final int timeScale;

    private final SimpleCardBinding getArrowBinding() {
        return (SimpleCardBinding) this.arrowBinding$delegate.getValue();
    }

    private final void setParentScrollX(int newX) {
        // Before layout, onLayout places the arrow instead, so only a laid-out view moves it here.
        if (this.scrollX != newX) {
            this.scrollX = newX;
            if (isLaidOut()) {
                updateArrowLayout();
            }
        }
    }

    public final void setScrollAndScale(int newX, float newZoom) {
        setParentScrollX(newX);
        // Nothing is invalidated here; the new zoom is used at the next draw.
        this.zoom = newZoom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Intrinsics.checkParameterIsNotNull(ev, "ev");
        // Touches left of the arrow's left edge or inside the right padding are consumed here and
        // never reach the children.
        return ev.getX() < ((float) getArrowBinding().getRoot().getLeft()) || ev.getX() > ((float) (getMeasuredWidth() - getPaddingRight())) ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkParameterIsNotNull(canvas, "canvas");
        // While scrollX is under half the screen width, a strip arrowWidth wide is painted in the
        // background colour just left of the view's origin.
        if (this.scrollX - (ActivityUtilsKt.getScreenWidth() / 2) < 0) {
            this.barPaint.setColor(Color.parseColor("#1D1E1F"));
            canvas.drawRect(-this.arrowWidth, 0.0f, 0.0f, this.trackHeight, this.barPaint);
        }
        this.barPaint.setColor(this.barColor);
        canvas.drawRect(getPaddingLeft(), this.verticalPadding, getPaddingLeft() + this.contentWidth, this.trackHeight - this.verticalPadding, this.barPaint);
        this.barPaint.setColor(this.accentColor);
        // Collapsed clips fill from the top inset to the bottom inset; expanded clips become a
        // strip one verticalPadding high at the bottom.
        float rectBottom = this.expanded ? this.trackHeight - (this.verticalPadding * 2) : this.verticalPadding;
        float totalMs = this.contentWidth / this.zoom;
        // drawClip divides by this value and multiplies by contentWidth, which cancels out, so x =
        // timelineStart × timeScale × zoom / 1000. With timeScale 50, zoom 2 and timelineStart
        // 1500, a clip starts 150 px right of paddingLeft.
        float msPerPixel = (1000.0f / this.timeScale) * totalMs;
        EffectTrack effectTrack = this.collection;
        if (effectTrack != null && effectTrack.effects != null) {
            Iterator<EffectElement> it = effectTrack.effects.iterator();
            while (it.hasNext()) {
                EffectElement effectElement = it.next();
                // A group is drawn as its children, each as a separate block.
                if (effectElement instanceof EffectGroup) {
                    Iterator<? extends EffectElement> it2 = ((EffectGroup) effectElement).clips.iterator();
                    while (it2.hasNext()) {
                        drawClip(it2.next(), msPerPixel, rectBottom, canvas);
                    }
                } else {
                    drawClip(effectElement, msPerPixel, rectBottom, canvas);
                }
            }
        }
        EffectTrack effectTrack2 = this.collection;
        // Waveforms are drawn only for the audio layer (3) while collapsed.
        if ((effectTrack2 != null ? effectTrack2.layer : 0) == 3 && !this.expanded) {
            float totalMs2 = this.contentWidth / this.zoom;
            float msPerPixel2 = (1000.0f / this.timeScale) * totalMs2;
            EffectTrack effectTrack3 = this.collection;
            if (effectTrack3 != null && effectTrack3.effects != null) {
                outer:
                for (EffectElement effectElement2 : effectTrack3.effects) {
                    // On this layer every element must be an EffectTrack2, as the cast requires.
                    for (MusicItem item : ((EffectTrack2) effectElement2).clips) {
                        // Items of type 4 get no waveform.
                        if (item.type == 4) {
                            continue;
                        } else {
                            float leftPx = getPaddingLeft() + ((item.timelineStart / msPerPixel2) * this.contentWidth);
                            float rightPx = getPaddingLeft() + ((item.timelineEnd / msPerPixel2) * this.contentWidth);
                            // Drawing is limited to the visible window, from scrollX to scrollX
                            // plus the screen width; leftPx and rightPx still set the sample
                            // spacing.
                            float left = Math.max(leftPx, this.scrollX);
                            float right = Math.min(rightPx, this.scrollX + ActivityUtilsKt.getScreenWidth());
                            float[] fArr = item.waveform;
                            Unit u = null;
                            if (fArr == null) {
                                u = null;
                            } else {
                                // The two passes fill the halves above and below the centre line.
                                drawWave(true, leftPx, rightPx, left, right, item.innerStart, item.innerEnd, fArr, canvas);
                                drawWave(false, leftPx, rightPx, left, right, item.innerStart, item.innerEnd, fArr, canvas);
                                u = Unit.INSTANCE;
                            }
                            if (u == null) {
                                // A looped item that is not yet loaded stops all remaining
                                // waveform work for this frame, across every track.
                                if (item.looped && !item.loaded) {
                                    break outer;
                                }
                                // AudioWaveListener stores the result on the item and posts a
                                // redraw, which then takes the drawing branch above.
                                AudioWaveExtractor.requestWave(AudioWaveExtractor.instance, item.path, this.waveDuration, new AudioWaveListener(item, this), false, 8);
                            }
                        }
                    }
                }
            }
        }
        EffectTrack effectTrack4 = this.collection;
        if ((effectTrack4 != null ? effectTrack4.layer : 0) == 3 && !this.expanded) {
            for (Integer stamp : this.markerPositions) {
                int time = stamp.intValue();
                int px = WaveScale.INSTANCE.toPixel(time, this.zoom);
                // Markers outside the content span, before 0 or past contentWidth, are skipped.
                if (px >= 0 && px <= this.contentWidth) {
                    // The dot's bottom sits dotOffset above the bar's lower inset.
                    canvas.drawCircle(px + getPaddingLeft(), (this.trackHeight - this.verticalPadding) - this.dotRadius - this.dotOffset, this.dotRadius, this.dotPaint);
                }
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super so the arrow's own bounds replace the FrameLayout placement.
        updateArrowLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is fixed to trackHeight whatever the parent offers.
        setMeasuredDimension(FrameLayout.getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), (int) this.trackHeight);
        this.contentWidth = (getMeasuredWidth() - getPaddingLeft()) - getPaddingRight();
    }

    public final void setEffectCollection(EffectTrack effectCollection) {
        Intrinsics.checkParameterIsNotNull(effectCollection, "effectCollection");
        this.collection = effectCollection;
        // Layers not listed, such as 4, keep the previous badge and colours.
        switch (effectCollection.layer) {
            case 0:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_text);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_text_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_text_accent);
                break;
            case 1:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_paster);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_sticker_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_sticker_accent);
                break;
            case 2:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_specialeffects);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_anime_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_anime_accent);
                break;
            case 3:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_audio);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_music_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_music_accent);
                break;
            case 5:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_pip);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_pip_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_pip_accent);
                break;
            case 6:
                getArrowBinding().badge.setImageResource(R.drawable.effectshaft_icon_adjust);
                this.barColor = ContextCompat.getColor(getContext(), R.color.effect_adjust_bg);
                this.accentColor = ContextCompat.getColor(getContext(), R.color.effect_adjust_accent);
                break;
        }
        TextView labelView = getArrowBinding().label;
        int count = 0;
        Iterator<EffectElement> it = effectCollection.effects.iterator();
        while (it.hasNext()) {
            EffectElement element = it.next();
            // A group counts as its number of clips and anything else as one: a group of 3 plus 2
            // single effects shows 5.
            count += element instanceof EffectGroup ? ((EffectGroup) element).clips.size() : 1;
        }
        labelView.setText(String.valueOf(count));
    }

    /**
     * Only layer 3 rebuilds markers. Other layers invalidate and return after swapping the arrow
     * image.
     */
    public final void setExpanded(boolean expand) {
        // Nothing happens when the state is unchanged.
        if (this.expanded != expand) {
            this.expanded = expand;
            getArrowBinding().image.setImageResource(this.expanded ? R.drawable.effectshaft_triangle_up : R.drawable.effectshaft_triangle_down);
            EffectTrack effectTrack = this.collection;
            if ((effectTrack != null ? effectTrack.layer : 0) != 3) {
                invalidate();
                return;
            }
            if (expand) {
                // Markers are drawn only when collapsed, so expanding empties the list.
                this.markerPositions.clear();
            } else {
                // Each marker time is a stamp shifted from innerStart to its item's timelineStart. The set drops equal
                // times from different items, so list order follows HashSet iteration.
                Set<Integer> stamps = new HashSet<>();
                EffectTrack effectTrack2 = this.collection;
                if (!(effectTrack2 == null || effectTrack2.effects == null)) {
                    Iterator<EffectElement> it = effectTrack2.effects.iterator();
                    while (it.hasNext()) {
                        EffectElement effectElement = it.next();
                        if (effectElement instanceof EffectTrack2) {
                            for (MusicItem musicItem : ((EffectTrack2) effectElement).clips) {
                                for (Integer stamp : musicItem.stampedes) {
                                    stamps.add(Integer.valueOf(stamp.intValue() - musicItem.innerStart + musicItem.timelineStart));
                                }
                            }
                        }
                    }
                }
                this.markerPositions.clear();
                this.markerPositions.addAll(stamps);
            }
            invalidate();
        }
    }

    public final void updateArrowLayout() {
        // With both paddings at half the screen, the arrow's left edge equals scrollX once left is
        // non-negative. For a 1080 px screen and arrowWidth 126, left turns non-negative at
        // scrollX 414; at scrollX 600 the arrow spans 600 to 726.
        int left = (this.scrollX + this.arrowWidth) - (ActivityUtilsKt.getScreenWidth() / 2);
        if (left < 0) {
            // Before that point the arrow rests against the content start, spanning paddingLeft
            // minus arrowWidth to paddingRight, which equals paddingLeft here.
            getArrowBinding().getRoot().layout(getPaddingLeft() - this.arrowWidth, (int) this.verticalPadding, getPaddingRight(), ((int) this.verticalPadding) + this.arrowHeight);
        } else {
            getArrowBinding().getRoot().layout((getPaddingLeft() + left) - this.arrowWidth, (int) this.verticalPadding, getPaddingRight() + left, ((int) this.verticalPadding) + this.arrowHeight);
        }
    }

    public final void drawClip(EffectElement effect, float msPerPixel, float rectBottom, Canvas canvas) {
        float leftPx = (effect.timelineStart / msPerPixel) * this.contentWidth;
        float rightPx = (effect.timelineEnd / msPerPixel) * this.contentWidth;
        // Blocks are not clipped to the visible window; they run vertically from rectBottom to the
        // lower inset.
        canvas.drawRect(getPaddingLeft() + leftPx, rectBottom, getPaddingLeft() + rightPx, this.trackHeight - this.verticalPadding, this.barPaint);
    }

    public final void drawWave(boolean isTop, float left, float right, float clipLeft, float clipRight, int waveStart, int waveEnd, float[] waveform, Canvas canvas) {
        float sampleLeft;
        // Each waveform sample covers 40 time units of the source. With innerStart 1000, innerEnd
        // 3000 and 100 samples, startIndex is 25 and count is min(75, 50) = 50, so a 500 px clip
        // spaces its points 10 px apart.
        int startIndex = (int) (waveStart / 40.0f);
        int count = Math.min(waveform.length - startIndex, (int) ((waveEnd - waveStart) / 40.0f));
        float interval = (right - left) / count;
        // Shifts the start back by the part of innerStart that falls inside its sample: innerStart
        // 1010 over a 2000 span and 500 px moves it 2.5 px left.
        float sampleLeft2 = left + (((startIndex * 40.0f) - waveStart) / (waveEnd - waveStart) * (right - left));
        float centerY = this.trackHeight / 2;
        this.wavePath.reset();
        // The filled shape starts and ends on the centre line at the visible edges.
        this.wavePath.moveTo(clipLeft, centerY);
        int i = 0;
        while (i < count) {
            // x advances before each point, so the first point sits one interval after the start;
            // points left of clipLeft are skipped and the loop ends once x passes clipRight.
            sampleLeft = sampleLeft2 + interval;
            if (!(sampleLeft < clipLeft)) {
                if (sampleLeft > clipRight) {
                    break;
                }
                float pointY = isTop ? centerY - (waveform[startIndex + i] * this.waveAmplitude) : centerY + (waveform[startIndex + i] * this.waveAmplitude);
                // Peaks are clamped so they stay within the vertical insets.
                float pointY2 = isTop ? Math.max(pointY, this.verticalPadding) : Math.min(pointY, this.trackHeight - this.verticalPadding);
                this.wavePath.lineTo(sampleLeft, pointY2);
            }
            i++;
            sampleLeft2 = sampleLeft;
        }
        this.wavePath.lineTo(clipRight, centerY);
        this.wavePath.close();
        canvas.drawPath(this.wavePath, this.wavePaint);
    }

    public EffectShaftView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Inflates the arrow layout without attaching it and binds its three required views,
        // throwing a NullPointerException that names the first missing id.
        final class ArrowBindingFactory extends Lambda implements Function0 {
            ArrowBindingFactory() {
                super(0);
            }

            @Override
            public SimpleCardBinding invoke() {
                View inflate = ViewUtils2.getLayoutInflater(EffectShaftView.this).inflate(R.layout.view_effect_header_arrow, EffectShaftView.this, false);
                String missingId;
                ImageView imageView = (ImageView) inflate.findViewById(R.id.effectArrow);
                if (imageView != null) {
                    TextView textView = (TextView) inflate.findViewById(R.id.effectNumber);
                    if (textView != null) {
                        ImageView imageView2 = (ImageView) inflate.findViewById(R.id.effectTypeIV);
                        if (imageView2 != null) {
                            return new SimpleCardBinding((ConstraintLayout) inflate, imageView, textView, imageView2);
                        }
                        missingId = "effectTypeIV";
                    } else {
                        missingId = "effectNumber";
                    }
                } else {
                    missingId = "effectArrow";
                }
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        this.arrowBinding$delegate = LazyKt.lazy(new ArrowBindingFactory());
        this.zoom = 1.0f;
        this.trackHeight = WaveScale.headerHeight;
        this.verticalPadding = ActivityUtilsKt.dpToPx(3.5f);
        this.timeScale = WaveScale.sampleWidth;
        this.arrowWidth = ActivityUtilsKt.dipToPx(42);
        this.arrowHeight = ActivityUtilsKt.dipToPx(25);
        this.barColor = Color.parseColor("#3673FF");
        this.accentColor = Color.parseColor("#5956C552");
        this.markerPositions = new ArrayList<>();
        // Gives a dot 3 dp in diameter.
        this.dotRadius = ActivityUtilsKt.dpToPx(3.0f) / 2;
        this.dotOffset = ActivityUtilsKt.dpToPx(3.0f);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#FAD757"));
        this.dotPaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setColor(Color.parseColor("#3673FF"));
        paint2.setStyle(Paint.Style.FILL);
        this.barPaint = paint2;
        this.wavePath = new Path();
        this.waveDuration = 40.0f;
        this.waveAmplitude = ActivityUtilsKt.dipToPx(12);
        Paint paint3 = new Paint();
        paint3.setColor(ContextCompat.getColor(getContext(), R.color.effect_music_wave));
        paint3.setStyle(Paint.Style.FILL);
        this.wavePaint = paint3;
        // ViewGroups skip onDraw by default; this turns it on.
        setWillNotDraw(false);
        addView(getArrowBinding().getRoot());
        setBackgroundColor(Color.parseColor("#1D1E1F"));
        // Content starts half a screen in; the arrow placement and the left strip in onDraw rely
        // on this padding.
        setPadding(ActivityUtilsKt.getScreenWidth() / 2, 0, ActivityUtilsKt.getScreenWidth() / 2, 0);
        // Lets the arrow, which is laid out into the left padding, draw there.
        setClipToPadding(false);
    }
}
