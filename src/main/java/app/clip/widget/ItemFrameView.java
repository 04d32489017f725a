/*
 * Draws one clip's strip of square video thumbnails on a scrolling timeline, plus edge borders, a
 * pan-mode outline, a duration label and two optional icons. Scale and speed changes flow through
 * setActualScaleFactor, which derives the pixel width, the cell count and the time step per cell,
 * and pushes the coarser step into the clip. Each draw fills only the part inside the viewport:
 * cell offsets are mapped to timestamps and frames are requested from the FrameSource. Frames that
 * are missing get drawn later, when onFrameReady invalidates. The clip must be set before scaling,
 * and a FrameSource must be set before the view is attached.
 */
package app.clip.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.iqiyi.fry.quick.widget.JDOKFrameScroller;
import com.iqiyi.jiandan.R;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import app.editor.TimeFormatter;
import app.edit.frame.ClipHandle;
import app.edit.frame.ClipRange;
import app.edit.frame.DurationLevel;
import media.frames.FrameSource;
import ui.slider.WaveScale;
import app.android.ActivityUtilsKt;

import kotlin.ranges.IntRange;

import kotlin.collections.CollectionsKt;

public final class ItemFrameView extends JDOKFrameScroller.FrameItem
	implements ClipHandle, FrameSource.FrameCallback {

	public boolean debug;

	public FrameSource frameFetcher;

	/**
	 * Side length in pixels of each square thumbnail cell; it is also the measured height of the
	 * view.
	 */
	public int frameSize2 = WaveScale.sampleWidth;

	// 左右边框的颜色
	public int borderColor = Color.parseColor("#1e1e1e");

	// 控制左右边框的宽度
	public float borderWidth = ActivityUtilsKt.dpToPx(1f);

	// 边框宽度
	public float strokeWidth = ActivityUtilsKt.dpToPx(2f);

	// 平移模式的边框区域
	public final RectF panRect = new RectF(0f, 0f, 0f, 0f);

	public Paint panPaint;
	public Paint bitmapPaint;
	/**
	 * Chooses similarTimeUnit over accurateTimeUnit as the unit passed to fetchFrames; the
	 * constructor sets it to true.
	 */
	public boolean useSimilarTimeUnit;
	/**
	 * Milliseconds covered by one cell, 1000 divided by actualScaleFactor: at factor 2 each cell
	 * spans 500 ms.
	 */
	public float timeUnitMs;
	public DurationLevel accurateTimeUnit;
	public DurationLevel similarTimeUnit;
	public float speed;
	public boolean showOriginVolume;
	public boolean showSubtitle;

	/**
	 * Scale set from outside; the scale used for layout is this divided by speed, kept in
	 * actualScaleFactor.
	 */
	public float scaleFactor2;
	public float timeSize2;
	public float actualScaleFactor;
	public String timeText;
	/**
	 * Number of cells needed to cover rangeWidth, rounded up.
	 */
	public int frameCount;
	/**
	 * Pixel width of the clip on the timeline, used as the measured width.
	 */
	public int rangeWidth;
	/**
	 * Horizontal scroll of the timeline, set by setRange and compared with getLeft to find which
	 * part of this view is on screen.
	 */
	public int scrollX;
	public boolean stretchMode2;
	public boolean panMode2;
	public Rect srcRect;
	public RectF dstRect;
	/**
	 * Maps each drawn cell's x offset to the timestamp it shows; it is rebuilt on every draw, in
	 * cell order.
	 */
	public LinkedHashMap<Float, Integer> frameGroup;
	/**
	 * Timestamps drawn in the last pass, so onFrameReady can tell whether a finished frame is
	 * visible.
	 */
	public HashSet<Integer> onScreenFrames;
	public final Rect textBounds;
	public final int textBgColor;
	public final int textColor;
	public final Paint textPaint;

	// 两个图标
	public Drawable originVolumeIcon;

	public Drawable subtitleIcon;

	// 图标的尺寸
	public final Rect iconBounds;
	public final int iconSize;

	// 左侧图标的margin
	public final int iconMargin;

	/**
	 * Selection state; state 4 shows the duration label. It starts at 1.
	 */
	public int selectedState2;

	/**
	 * Width treated as the viewport, set to the screen width in the constructor.
	 */
	public int visibleWidth;


	public final FrameSource getFrameFetcher() {
		return this.frameFetcher;
	}

	public final void setFrameFetcher(FrameSource frameFetcher) {
		this.frameFetcher = frameFetcher;
	}

	public final boolean getDebug() {
		return this.debug;
	}

	public final void setDebug(boolean debug) {
		this.debug = debug;
	}

	@Override
	public int getFrameSize() {
		return this.frameSize2;
	}

	@Override
	public void setFrameSize(int frameSize) {
		this.frameSize2 = frameSize;
		// The cell count depends on frame size, so it is recomputed for the unchanged range width.
		this.setRangeWidth(this.rangeWidth);
		this.invalidate();
	}

	@Override
	public float getScaleFactor() {
		return this.scaleFactor2;
	}

	@Override
	public void setTimeSize(float timeSize) {
		this.timeSize2 = timeSize;
	}

	@Override
	public float getTimeSize() {
		return this.timeSize2;
	}

	@Override
	public int getSelectedState() {
		return this.selectedState2;
	}

	@Override
	public void setSelectedState(int selectedState) {
		if (this.selectedState2 != selectedState) {
			this.selectedState2 = selectedState;
			this.invalidate();
		}

	}

	public final boolean getShowOriginVolume() {
		return this.showOriginVolume;
	}

	public final void setShowOriginVolume(boolean showOriginVolume) {
		this.showOriginVolume = showOriginVolume;
		this.invalidate();
	}

	public final boolean getShowSubtitle() {
		return this.showSubtitle;
	}

	public final void setShowSubtitle(boolean showSubtitle) {
		this.showSubtitle = showSubtitle;
		this.invalidate();
	}

	public boolean isInViewport() {
		// True when any part of the view, shifted by scrollX, overlaps 0..visibleWidth; touching
		// an edge counts.
		return this.getLeft() - this.scrollX <= this.visibleWidth && this.getRight() - this.scrollX >= 0;
	}

	private float getFirstFrameOffset() {
		// Takes whole cells before startOffset, in pixels, minus the exact pixel position of
		// startOffset, which places the first cell left of the clip start. With startOffset 1250,
		// stepMs 500, frameSize 100 and actualScaleFactor 2, that is 200 minus 250, so -50.
		float startOff; if (getClip().startOffset >= 0L) {
			startOff =
				(float) (getClip().startOffset / this.accurateTimeUnit.stepMs * this.getFrameSize()) -
					getClip().startOffset / 1000.0F * (float) this.getFrameSize() *
					this.actualScaleFactor;
		} else {
			// Integer division truncates toward zero, so a negative startOffset leaves a positive
			// result; subtracting one cell brings it back to the left. With -250 ms and the same
			// numbers: 0 - (-50) - 100 = -50.
			startOff =
				(float) (getClip().startOffset / this.accurateTimeUnit.stepMs * this.getFrameSize()) -
					getClip().startOffset / 1000.0F * (float) this.getFrameSize() *
					this.actualScaleFactor - (float)this.getFrameSize();
		}

		return startOff;
	}

	private float getFirstFrameOffsetWithScroll() {
		float offset = this.getFirstFrameOffset();
		// Once the left edge is scrolled past, the negative remainder of (left - scrollX) by
		// frameSize keeps cells on the same grid: left 0, scrollX 130 and frameSize 100 add -30.
		return this.getLeft() <= this.scrollX ?
			offset + (float)((this.getLeft() - this.scrollX) % this.getFrameSize()) : offset;
	}

	// 可见区域内需要绘制的长度
	private float getDrawLength() {
		float drawLength = 0.0F;
		if (this.isInViewport()) {
			// Edges in screen coordinates; an edge counts as inside when it lies within
			// 0..visibleWidth.
			int leftPos = this.getLeft() - this.scrollX;
			int rightPos = this.getRight() - this.scrollX;
			boolean leftInside = leftPos >= 0 && leftPos <= this.visibleWidth;
			boolean rightInside = rightPos >= 0 && rightPos <= this.visibleWidth;

			if (leftInside && rightInside) {
				return (float) this.getWidth();
			}

			int length;
			if (!leftInside && !rightInside) {
				// The view spans past both screen edges, so only the screen width is drawn.
				length = this.visibleWidth;
			} else if (!rightInside) {
				// The right edge is past the screen, so the length runs from the left edge to the
				// screen end, which equals visibleWidth - (left - scrollX).
				length = this.getWidth() - (this.getRight() - this.visibleWidth) + this.scrollX;
			} else {
				if (leftInside) {
					return drawLength;
				}
				// Only the right edge is on screen, so the visible part runs from the screen start
				// to that edge.
				length = this.getRight() - this.scrollX;
			}

			drawLength = (float) length;
		}

		return drawLength;
	}

	private DurationLevel getTimeUnit() {
		return this.useSimilarTimeUnit ? this.similarTimeUnit : this.accurateTimeUnit;
	}

	private  void setActualScaleFactor(float actualScaleFactor) {
		this.actualScaleFactor = actualScaleFactor;
		// The range width is updated first because the values below divide by it. These are
		// floating-point divisions, so a zero width gives infinity rather than an exception.
		this.setRangeWidth(WaveScale.INSTANCE.toPixel(this.getClip().timelineEnd, actualScaleFactor) - WaveScale.INSTANCE.toPixel(this.getClip().timelineStart, actualScaleFactor));
		Log.i("ItemFrameView", "frameView " + actualScaleFactor + ", " + this.getClip().timelineEnd + ", " + WaveScale.INSTANCE.toPixel(this.getClip().timelineEnd, actualScaleFactor) + ", " + this.getClip().timelineStart + ", " + WaveScale.INSTANCE.toPixel(this.getClip().timelineStart, actualScaleFactor));
		super.setMillsPerPx((double)this.getClip().getDuration() / (double)this.rangeWidth);
		// At actualScaleFactor 4 each cell spans 250 ms.
		this.timeUnitMs = 1000.0F / actualScaleFactor;
		this.accurateTimeUnit = new DurationLevel(new IntRange(0, 0), (int)this.timeUnitMs);
		// The coarser level chosen for this step is also written into the clip through
		// setSimilarTimeUnit.
		this.setSimilarTimeUnit(DurationLevel.companion.levelFor(this.timeUnitMs));
		this.setTimeSize((float)(this.getClip().getDuration()) / (float)this.rangeWidth);
		Log.d("ItemFrameView", "onActualScaleChange: rangeWidth = " + this.rangeWidth + ", timeUnit=" + this.timeUnitMs + " , actualScaleFactor = " + actualScaleFactor);
	}

	private void setRangeWidth(int rangeWidth) {
		this.rangeWidth = rangeWidth;
		// Rounds up so that a partial cell still counts: 250 px with frameSize 100 gives 3.
		// requestLayout then lets onMeasure pick up the new width.
		this.frameCount = (int) (float) Math.ceil(((float) rangeWidth / this.getFrameSize()));
		Log.d("ItemFrameView", "updateFrameCount: " + this.frameCount);
		this.requestLayout();
	}

	private void setSimilarTimeUnit(DurationLevel similarTimeUnit) {
		this.similarTimeUnit = similarTimeUnit;
		ClipRange clip = this.getClip();
		// Keeps the clip's duration level in step with the unit this view uses.
		clip.setDurationLevel(similarTimeUnit);
	}

	@Override
	public boolean isPanMode() {
		return this.panMode2;
	}

	@Override
	public void setPanMode(boolean panMode2) {
		this.panMode2 = panMode2;
		if (panMode2) {
			// Pan and stretch modes exclude each other. Each setter clears the other only when
			// turning itself on, so the calls do not loop.
			this.setStretchMode(false);
		}

		this.invalidate();
	}

	@Override
	public boolean isStretchMode() {
		return this.stretchMode2;
	}

	@Override
	public void setStretchMode(boolean tOrF) {
		this.stretchMode2 = tOrF;
		if (tOrF) {
			this.setPanMode(false);
			return;
		}
	}

	public final float getSpeed() {
		return this.speed;
	}
	public final void setSpeed(float speed2) {
		boolean sameSpeed = this.speed == speed2;
		// Equal or non-positive speeds are ignored, which keeps the divisions by speed here and in
		// setScaleFactor away from zero.
		if (!sameSpeed && speed2 > 0.0F) {
			this.speed = speed2;
			this.setActualScaleFactor(this.getScaleFactor() / speed2);
			ClipRange clip = this.getClip();
			// The label shows the clip duration shortened by speed: a 10000 ms clip at speed 2 is
			// formatted from 5000.
			this.timeText = TimeFormatter.formatSeconds((int)((float)(clip.getDuration()) / this.speed));
			Log.d("ItemFrameView", new StringBuilder("onSpeedChange: rangeWidth = ").append(this.rangeWidth).append(", timeUnit=").append(this.timeUnitMs).append(" , scaleFactor = ").append(speed2).toString());
		}

	}

		@Override
		public void setScaleFactor(float scaleFactor2) {
			this.scaleFactor2 = scaleFactor2;
			// Speed starts at 1 and setSpeed accepts only positive values, so this division stays
			// defined.
			this.setActualScaleFactor(scaleFactor2 / this.speed);
		}

		/**
		 * True while the last setScale increased the scale; it is passed to fetchFrames and
		 * cleared by reset.
		 */
		public boolean zooming;

		@Override
		public void setScale(float scale) {
			zooming = scale > getScaleFactor();
			setScaleFactor(scale);
		}

		@Override
		public void reset() {
			zooming = false;
			invalidate();
		}

		@Override
		public void setClipTimeRange(ClipRange clip, float scale) {
			Log.d("ItemFrameView", "setClipTimeRange: duration=" + clip.getDuration());
			// The clip must be set before the scale, because setActualScaleFactor reads its
			// timeline bounds and duration.
			this.setClip(clip);
			this.setScaleFactor(scale);
			this.timeText =
					TimeFormatter.formatSeconds((int) ((float)(clip.getDuration()) / this.speed));
		}

		@Override
		public void setRange(int from, int to) {
			// Only the start of the range matters: it becomes scrollX, and an unchanged value
			// skips the redraw.
			if (this.scrollX == from) {
				return;
			}

			this.scrollX = from;
			this.invalidate();
		}


		@Override
		public void refresh() {
		}

		@Override
		public void onAttachedToWindow() {
			super.onAttachedToWindow();
			Log.d("ItemFrameView", "onAttachedToWindow: " + this);
			// Registers for frame callbacks while attached, so getFrameFetcher must be non-null by
			// then. On detach the callback is removed before super runs.
			this.getFrameFetcher().addCallback(this);
		}

		@Override
		public void onDetachedFromWindow() {
			Log.d("ItemFrameView", "onDetachedFromWindow: " + this);
			this.getFrameFetcher().removeCallback(this);
			super.onDetachedFromWindow();
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			// Replaces whatever super measured: the width is the clip's range width and the height
			// is one cell.
			this.setMeasuredDimension(this.rangeWidth, this.getFrameSize());
		}

		@Override
		public void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			CharSequence path = getClip().filePath;
			// Nothing is drawn, not even the borders, until the clip has a file path.
			if (path == null || path.length() == 0) {
				return;
			}
			if (this.isInViewport()) {
				// Both collections are rebuilt on each pass, so they hold only what this draw
				// shows.
				this.frameGroup.clear();
				onScreenFrames.clear();
				float drawLength = this.getDrawLength();
				float frameOffset = getFirstFrameOffsetWithScroll();

				// The do-while fills at least one cell, then one more per frameSize until
				// drawLength is covered.
				do {
					// The index is the whole steps before startOffset plus the cells up to this
					// one, rounded up. The scrolled-off part, max(scrollX - left, 0), is added
					// because frameOffset is relative to the visible part.
					int frameIndex =
						(int)((float) (this.getClip().startOffset / (long) this.accurateTimeUnit.stepMs) + (float) Math.ceil((frameOffset + (float)Math.max(this.scrollX - this.getLeft(), 0)) / (float)this.getFrameSize()));
					int accurateTimestamp = frameIndex * this.accurateTimeUnit.stepMs + 0;
					// Snaps the exact timestamp to the nearest multiple of the coarser step: 1250
					// ms with a 1000 ms step becomes 1000.
					long nearestSimilarTimestampOfFrame =
						(long) (float) Math.rint((float) accurateTimestamp / (float) this.similarTimeUnit.stepMs) * (long) this.similarTimeUnit.stepMs;
					Log.d("ItemFrameView", this + " frameTimestampAtIndex : " + frameIndex + " accurateTimestamp=" + accurateTimestamp + " similarTimestamp=" + nearestSimilarTimestampOfFrame + " " + this.getClip().endOffset);
					// Steps back by the coarse step until the timestamp is no later than the
					// clip's endOffset, so no frame past the clip end is requested.
					if (nearestSimilarTimestampOfFrame > this.getClip().endOffset) {
						do {
							nearestSimilarTimestampOfFrame -= (long) this.similarTimeUnit.stepMs;
						} while (nearestSimilarTimestampOfFrame > this.getClip().endOffset);
					}

					Log.d("ItemFrameView", this + " frameTimestampAtIndex:  " + frameIndex + " accurateTimestamp=" + accurateTimestamp + " similarTimestamp=" + nearestSimilarTimestampOfFrame + " " + this.getClip().endOffset);
					// Keys are distinct offsets, so each cell keeps its own entry even when two
					// cells share a timestamp.
					frameGroup.put(frameOffset, (int) nearestSimilarTimestampOfFrame);
					frameOffset += (float) this.getFrameSize();
				} while (frameOffset < drawLength);

				this.onScreenFrames.addAll(this.frameGroup.values());
				DurationLevel timeUnit = this.getTimeUnit();
				Log.d("ItemFrameView", "drawFrame: " + this + " rangeWidth=" + this.rangeWidth + " , clip=" + this.getClip());
				Log.d("ItemFrameView", "drawFrame: " + this + " " +  this.frameGroup.keySet() + "  " + this.frameGroup.values());

					FrameSource frameSource = this.getFrameFetcher();
					Collection<Integer> frameTimestamps = this.frameGroup.values();
					Map<Integer, Bitmap> framesMap =
						frameSource.fetchFrames(CollectionsKt.toList(frameTimestamps), this.getClip(), timeUnit, zooming);

					for (Map.Entry<Float, Integer> entry : this.frameGroup.entrySet()) {
						float entryOffset = entry.getKey();
						int timestamp = entry.getValue();

						Bitmap bitmap = framesMap.get(timestamp);
						if (bitmap != null) {

							int width = bitmap.getWidth();
							int height = bitmap.getHeight();
							// When the view is scrolled partly off the left, cells start from the
							// visible part: max(0, scrollX - x) plus the cell offset.
							float left = Math.max(0.0F, (this.scrollX - this.getX())) + entryOffset;
							// Half the difference between the sides, used to center a square crop:
							// a 160 x 90 bitmap is cropped to 35..125 across at full height.
							int cropOffset = Math.abs((width - height) / 2);
							dstRect.left = left;
							dstRect.top = 0.0F;
							dstRect.right = left + (float) this.getFrameSize();
							dstRect.bottom = (float) this.getFrameSize();
							int cropSize = Math.min(width, height);
							// 居中裁剪成正方形
							if (width > height) {
								srcRect.left = cropOffset;
								srcRect.right = cropOffset + cropSize;
								srcRect.top = 0;
								srcRect.bottom = cropSize;
								canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
								// Debug mode outlines each drawn cell.
								if (this.debug) {
									bitmapPaint.setColor(-65536);
									bitmapPaint.setStyle(Style.STROKE);
									canvas.drawRect(dstRect, bitmapPaint);
								}
							} else if (width < height) {
								srcRect.left = 0;
								srcRect.right = cropSize;
								srcRect.top = cropOffset;
								srcRect.bottom = cropOffset + cropSize;
								canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
								if (this.debug) {
									bitmapPaint.setColor(-65536);
									bitmapPaint.setStyle(Style.STROKE);
									canvas.drawRect(dstRect, bitmapPaint);
								}
							} else {
								srcRect.left = 0;
								srcRect.right = cropSize;
								srcRect.top = 0;
								srcRect.bottom = cropSize;
								canvas.drawBitmap(bitmap, srcRect, dstRect, bitmapPaint);
								if (this.debug) {
									bitmapPaint.setColor(-65536);
									bitmapPaint.setStyle(Style.STROKE);
									canvas.drawRect(dstRect, bitmapPaint);
								}
							}
						}
					}
				}

			// Thin strips of borderColor at the left and right edges.
			bitmapPaint.setColor(borderColor);
			canvas.drawRect(0f, 0f, borderWidth, this.getMeasuredHeight(),
				bitmapPaint);
			canvas.drawRect(this.getMeasuredWidth() - borderWidth, 0f, this.getMeasuredWidth(),
				this.getMeasuredHeight(), bitmapPaint);

			if (isPanMode()) {
				// Inset by half the stroke so that the whole outline stays inside the view's
				// bounds.
				panRect.set(strokeWidth / 2, strokeWidth / 2, this.getWidth() - strokeWidth / 2, this.getHeight() - strokeWidth / 2);
				canvas.drawRect(panRect,panPaint);
			}

			if (this.getSelectedState() == 4) {

				String text = this.timeText;
				this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
				this.textPaint.setColor(this.textBgColor);
				// The text width is saved first because textBounds is reused below as the
				// background rectangle, and set() changes its width.
				int tWidth = this.textBounds.width();
				// The background reaches the bottom-right corner with 32 px of padding around the
				// text, and the text sits 16 px in from the right and bottom.
				this.textBounds.set(this.getMeasuredWidth() - this.textBounds.width() - 32,
					this.getMeasuredHeight() - this.textBounds.height() - 32,
					this.getMeasuredWidth(), this.getMeasuredHeight());

				canvas.drawRect(this.textBounds, this.textPaint);
				this.textPaint.setColor(textColor);

				float textX = (float)this.getMeasuredWidth() - tWidth - 16;
				float textY = (float)this.getMeasuredHeight() - 16;
				canvas.drawText(text, textX, textY, this.textPaint);
			}

		if (this.showOriginVolume) {
			// The original-volume icon goes in the top-left corner at iconMargin; the subtitle
			// icon below goes to the bottom-left, and both share iconBounds.
			Drawable icon = this.originVolumeIcon;
			if (icon != null) {
				this.iconBounds.left = this.iconMargin;
				this.iconBounds.right = this.iconMargin + iconSize;
				this.iconBounds.top = this.iconMargin;
				this.iconBounds.bottom = this.iconMargin + iconSize;
				icon.setBounds(this.iconBounds);
			}

			icon = this.originVolumeIcon;
			if (icon != null) {
				icon.draw(canvas);
			}
		}

		if (this.showSubtitle) {
			Drawable icon = this.subtitleIcon;
			if (icon != null) {
				this.iconBounds.left = this.iconMargin;
				this.iconBounds.right = this.iconMargin + this.iconSize;
				this.iconBounds.top = this.getMeasuredHeight() - this.iconMargin - this.iconSize;
				this.iconBounds.bottom = this.getMeasuredHeight() - this.iconMargin;
				icon.setBounds(this.iconBounds);
			}

			icon = this.subtitleIcon;
			if (icon != null) {
				icon.draw(canvas);
			}

		}
	}

	@Override
	public void onFrameReady(int index, int y, Bitmap bitmap) {
		Log.d("ItemFrameView", "onFrameReady: " + index + " onScreenFrame is " + this.onScreenFrames);
		// onScreenFrames holds timestamps, so only a ready frame whose index matches one drawn in
		// the last pass causes a redraw.
		if (this.onScreenFrames.contains(index)) {
			Log.d("ItemFrameView", "onFrameReady: invalidate");
			this.invalidate();
		}

	}

	public ItemFrameView(Context context) {
		super(context);
		// Anti-aliased stroke paint for the pan-mode outline, with its width matching strokeWidth.
		Paint paint = new Paint(1);
		paint.setColor(-1);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(this.strokeWidth);
		this.panPaint =paint;
		bitmapPaint = new Paint(1);
		// With speed and scale at 1 by default, actualScaleFactor starts at 1 and each cell spans
		// 1000 ms.
		this.useSimilarTimeUnit = true;
		this.timeUnitMs = 1000.0F;

		this.accurateTimeUnit = new DurationLevel(new IntRange(0, 0), (int)timeUnitMs);
		DurationLevel.Companion companion = DurationLevel.companion;
		this.similarTimeUnit = DurationLevel.NORMAL;
		this.speed = 1.0F;
		this.scaleFactor2 = 1.0F;
		this.timeSize2 = timeUnitMs / WaveScale.sampleWidth;
		this.actualScaleFactor = this.getScaleFactor() / this.speed;



		this.timeText = "";
		// These rectangles are overwritten and reused by every draw.
		this.srcRect = new Rect(0, 0, this.getFrameSize(), this.getFrameSize());
		this.dstRect = new RectF(0f, 0f, (float)this.getFrameSize(), (float)this.getFrameSize());
		this.frameGroup = new LinkedHashMap<>();
		this.onScreenFrames = new HashSet<>();
		this.textBounds = new Rect();
		this.textBgColor = Color.parseColor("#80000000");
		this.textColor = -1;
		Paint textPaint = new Paint(1);
		textPaint.setColor(-1);
		textPaint.setStyle(Style.FILL);
		textPaint.setTextSize(ActivityUtilsKt.dpToSp(8f));
		this.textPaint = textPaint;


		Resources resources = this.getResources();
		resources.getDrawable(R.drawable.edit_edit_variablespeed2, (Resources.Theme)null);
		this.originVolumeIcon = ContextCompat.getDrawable(this.getContext(), R.drawable.oncevideo_icon_ost3);
		this.subtitleIcon = this.getContext().getDrawable(R.drawable.oncevideo_icon_quzimu3);
		this.iconBounds = new Rect(0, 0, 0, 0);
		this.iconSize = ActivityUtilsKt.dipToPx((int)10.0f);
		this.iconMargin = ActivityUtilsKt.dipToPx((int)4.0f);
		this.selectedState2 = 1;
		this.setClickable(true);
		// The screen width serves as the viewport for isInViewport and getDrawLength.
		visibleWidth= ActivityUtilsKt.getScreenWidth();

	}
}
