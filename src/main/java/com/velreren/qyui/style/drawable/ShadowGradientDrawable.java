/*
 * Draws a rectangle, a rounded rectangle, a per-corner rounded path or a circle. Each shape can
 * have a solid, state-list or linear-gradient fill, an optional stroke and an optional shadow
 * layer. Most setters write into GradientState, the ConstantState shared by drawables built from
 * it, and then set rectDirty and/or pathDirty. draw calls updateRect, which rebuilds the inset
 * drawing rectangle and the gradient shader, and sizes an off-screen bitmap to the bounds when
 * hasShadow holds. A dirty cache is rendered into and then blitted, while a clean cache is only
 * blitted. mutate copies the state so that later setters stop affecting other drawables that share
 * it.
 */
package com.velreren.qyui.style.drawable;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import lib.ui.style.helper.drawable.IStyleDrawable;

@SuppressWarnings("unused")
public class ShadowGradientDrawable extends Drawable implements IStyleDrawable {


    /**
     * Configures the shadow paint the same way setupPaints does. The rectangle is not marked dirty
     * here, so caching is re-evaluated only on the next bounds, level, color, orientation, inset,
     * alpha, filter, radius or state change.
     */
    @Override
    public void setShadow(float shadowRadius, float shadowDx, float shadowDy, @ColorInt int shadowColor) {
        // Stores the values in the state first, so a drawable later built from the same state by
        // newDrawable sees the shadow through setupPaints.
        GradientState state = this.state;
        state.setShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
        if (shadowPaint == null) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0);
            // The paint's own color is fully transparent, so what it adds when drawn is the shadow
            // layer set below, composited with DST_ATOP.
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }
        // A zero color leaves any shadow layer already on the paint in place, but draw only uses
        // this paint when the state's shadow color is non-zero.
        if (shadowColor != 0) {
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        invalidateSelf();
    }

    /**
     * Source-retention marker with no members, so it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Shape {
    }

    /**
     * draw compares the shape only against RECTANGLE and draws any other value as a circle.
     */
    private static final int RECTANGLE = 1;
    private static final int OVAL = 2;

    /**
     * Opaque black is used while a gradient shader is installed, so the shader's colors are drawn
     * at full paint alpha.
     */
    private static final int DEFAULT_FILL_COLOR = 0xFF000000;

    /**
     * Shared with every drawable created from the same ConstantState until mutate replaces it with
     * a copy.
     */
    @NonNull
    public GradientState state;

    /**
     * Set once by mutate so that the state is copied at most one time.
     */
    public boolean mutated;

    public final Paint fillPaint =  new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Stays null until setupPaints sees a stroke width of zero or more, or until applyStroke runs;
     * draw also needs a positive width and a visible alpha before it strokes.
     */
    public Paint strokePaint = null;

    /**
     * Created lazily by setupPaints or setShadow, and drawn first so the fill and stroke are
     * painted over it.
     */
    public Paint shadowPaint;
    public ColorFilter colorFilter;
    /**
     * Set by bounds, level, alpha, filter, color, orientation, inset, corner and state changes,
     * and cleared by updateRect, which then rebuilds drawRect, the shader and the cache flag.
     */
    public boolean rectDirty;
    /** Current gradient rectangle. */
    public RectF drawRect = new RectF();
    /**
     * Marks that the per-corner path must be rebuilt from drawRect and the radii before it is next
     * drawn or used for an outline.
     */
    public boolean pathDirty;
    /** Current gradient path. Used when radii are not the same. */
    public final Path path = new Path();

    /**
     * Bounds that cacheBitmap was sized and positioned for; a mismatch causes a new bitmap to be
     * allocated.
     */
    public Rect cachedBounds = new Rect();
    /**
     * ARGB_8888 bitmap the size of the bounds; it stays null until updateRect first runs with
     * caching active and non-empty bounds.
     */
    public Bitmap cacheBitmap;
    public Paint layerPaint;

    public Paint bitmapPaint;
    /**
     * True when the next draw must clear the bitmap and render into it instead of only blitting
     * it.
     */
    public boolean cacheDirty;

    /** Current drawing alpha. */
    public int alpha = 0xFF;


    /**
     * Creates a new gradient drawable with a completely transparent solid.
     */
    public ShadowGradientDrawable() {
        // With null colors and no fill state list, setupPaints makes the fill transparent, so
        // nothing is painted until a color or colors are set.
        this(new GradientState(GradientDrawable.Orientation.LEFT_RIGHT, null), null);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Drawable.setBounds calls onBoundsChange only when the rectangle actually differs, which
        // is what sets the dirty flags here.
        super.setBounds(left, top, right, bottom);
    }

    @Override
    public void setBounds(@NonNull Rect bounds) {
        super.setBounds(bounds);
    }

    /**
     * The state is kept as given, not copied, so drawables built through newDrawable share it
     * until one of them is mutated.
     */
    public ShadowGradientDrawable(@NonNull GradientState state, @Nullable Resources res) {
        this.state = state;
        setupPaints(res);
    }

    /**
     * Chooses the fill color by priority: the state list's color for the current state first,
     * transparent when there are no gradient colors, and otherwise black for updateRect's shader.
     * It then prepares the stroke and shadow paints and recomputes the state's flags.
     */
    public final void setupPaints(@Nullable Resources res) {
        final GradientState s = this.state;

        if (s.fillColors != null) {
            final int[] currentState = getState();
            final int defaultColor = Color.TRANSPARENT;
            final int fillColor =
                    s.fillColors.getColorForState(currentState, defaultColor);
            fillPaint.setColor(fillColor);
        } else if (s.colors == null) {
            fillPaint.setColor(Color.TRANSPARENT);
        } else {
            fillPaint.setColor(DEFAULT_FILL_COLOR);
        }

        // The default width of -1 means no stroke. A width of 0 still creates a paint, but draw
        // skips it because haveStroke needs a width above zero.
        if (GradientState.getStrokeWidth(s) >= 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(GradientState.getStrokeWidth(s));

            if (GradientState.getStrokeColors(s) != null) {
                final int[] currentState = getState();
                final int defaultColor = Color.TRANSPARENT;
                final int strokeColor =
                        GradientState.getStrokeColors(s).getColorForState(currentState, defaultColor);
                strokePaint.setColor(strokeColor);
            }
        }

        if (shadowPaint == null) {
            shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            shadowPaint.setColor(0);
            shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        }
        if (GradientState.getShadowColor(s) != 0) {
            shadowPaint.setShadowLayer(s.shadowRadius, s.shadowDx, s.shadowDy, GradientState.getShadowColor(s));
        }

        // Forces the next updateRect to rebuild drawRect and the gradient shader from the newly
        // prepared paints.
        rectDirty = true;

        GradientState.updateState(s);
    }

    /**
     * Returns whether drawRect is non-empty, and rebuilds it only while rectDirty is set. For
     * example, bounds (0,0,100,50), a stroke width of 4 and insets of 10, 5, 10, 5 give a
     * half-width of 2, so drawRect is (12,7,88,43).
     */
    public final boolean updateRect() {
        if (rectDirty) {
            rectDirty = false;
            final Rect bounds = getBounds();

            float inset = 0;
            if (strokePaint != null) {
                inset = strokePaint.getStrokeWidth() * 0.5f;
            }

            drawRect.set(bounds.left + inset + GradientState.getInsetLeft(state), bounds.top + inset + GradientState.getInsetTop(state),
                    bounds.right - inset - GradientState.getInsetRight(state),
                    bounds.bottom - inset - GradientState.getInsetBottom(state));

            // Caching needs hasShadow and a positive size. The bitmap is reused while the bounds
            // are unchanged, but every rebuild still sets cacheDirty, so any change that sets
            // rectDirty causes a full re-render.
            if (shouldCache() && bounds.width() > 0 && bounds.height() > 0) {
                if (!cachedBounds.equals(bounds) || cacheBitmap == null) {
                    cachedBounds.set(bounds);
                    cacheBitmap = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
                }
                cacheDirty = true;
                if (bitmapPaint == null) {
                    bitmapPaint = new Paint();
                }
            }

            final GradientDrawable.Orientation orientation = GradientState.getOrientation(state);

            final int[] colors = state.colors;
            if (colors != null) {
                final RectF r = drawRect;
                float x0, y0, x1, y1;

                // Picks the gradient line's start and end points on drawRect. LEFT_RIGHT runs from
                // (left,top) to (right,top), TOP_BOTTOM runs from (left,top) to (left,bottom), and
                // every unlisted orientation, such as TL_BR, runs from the top-left corner to the
                // bottom-right corner.
                switch (orientation) {
                    case TOP_BOTTOM:
                        x0 = r.left;
                        y0 = r.top;
                        x1 = r.left;
                        y1 = r.bottom * 1f;
                        break;
                    case TR_BL:
                        x0 = r.right;
                        y0 = r.top;
                        x1 = r.left * 1f;
                        y1 = r.bottom * 1f;
                        break;
                    case RIGHT_LEFT:
                        x0 = r.right;
                        y0 = r.top;
                        x1 = r.left * 1f;
                        y1 = r.top;
                        break;
                    case BR_TL:
                        x0 = r.right;
                        y0 = r.bottom;
                        x1 = r.left * 1f;
                        y1 = r.top * 1f;
                        break;
                    case BOTTOM_TOP:
                        x0 = r.left;
                        y0 = r.bottom;
                        x1 = r.left;
                        y1 = r.top * 1f;
                        break;
                    case BL_TR:
                        x0 = r.left;
                        y0 = r.bottom;
                        x1 = r.right * 1f;
                        y1 = r.top * 1f;
                        break;
                    case LEFT_RIGHT:
                        x0 = r.left;
                        y0 = r.top;
                        x1 = r.right * 1f;
                        y1 = r.top;
                        break;
                    default:
                        x0 = r.left;
                        y0 = r.top;
                        x1 = r.right * 1f;
                        y1 = r.bottom * 1f;
                        break;
                }
                // With null positions the colors are spaced evenly along the line, and CLAMP
                // repeats the end colors beyond it.
                fillPaint.setShader(new LinearGradient(x0, y0, x1, y1, colors, null, Shader.TileMode.CLAMP));
                // Resets the paint to opaque black so the shader is drawn at full strength, for
                // instance after draw has set the color to alpha<<24 for a color filter.
                if (state.fillColors == null) {
                    fillPaint.setColor(DEFAULT_FILL_COLOR);
                }
            }
        }
        // Checked even when nothing was rebuilt. Insets or a stroke that together exceed the
        // bounds give an empty rectangle, and draw then paints nothing.
        return !drawRect.isEmpty();
    }

    public boolean shouldCache() {
        // hasShadow needs both a non-zero shadow color and a valid, non-zero inset.
        return state.hasShadow();
    }

    public final boolean isOpaque() {
        // A stroke that is not opaque makes the result false. Otherwise gradient colors count as
        // opaque whatever their alpha, and a solid fill counts only when its alpha is 255.
        final GradientState s = state;
        if (GradientState.getStrokeWidth(s) >= 0 && strokePaint != null) {
            if (!isOpaqueColor(strokePaint.getColor())) {
                return false;
            }
        }

        return s.colors != null || isOpaqueColor(fillPaint.getColor());
    }    @Override
    public void setAlpha(int alpha) {
        // The paints are not touched here; draw scales their alpha through applyAlpha. rectDirty
        // is set so that a cached bitmap is rendered again with the new alpha.
        if (alpha != this.alpha) {
            this.alpha = alpha;
            rectDirty = true;
            invalidateSelf();
        }
    }    @Override
    public void draw(@NonNull Canvas canvas) {
        // updateRect must run first, because it rebuilds drawRect and the shader and decides
        // whether the cache needs rendering.
        if (!updateRect()) {
            // Nothing to draw.
            return;
        }
        Canvas drawCanvas = null;
        // A dirty cache is cleared and drawn into. The translation maps bounds coordinates to the
        // bitmap origin; with bounds starting at (20,30), the drawRect point (20,30) lands on
        // bitmap pixel (0,0).
        if (cacheDirty) {
            cacheDirty = false;
            cacheBitmap.eraseColor(Color.TRANSPARENT);
            drawCanvas = new Canvas(cacheBitmap);
            drawCanvas.translate(-cachedBounds.left, -cachedBounds.top);
        }
        // While caching is active, later draws only blit the rendered bitmap and return. None of
        // the alpha, filter or color handling below runs again until updateRect marks the cache dirty.
        if (cacheBitmap != null && drawCanvas == null && shouldCache()) {
            // bitmapPaint is a plain Paint, so the blit adds no alpha or color filter of its own.
            canvas.drawBitmap(cacheBitmap, cachedBounds.left, cachedBounds.top, bitmapPaint);
            return;
        }
        // The paint alphas are read before scaling so that the end of draw can restore them; this
        // stops the drawable alpha being applied again on every frame.
        final int prevFillAlpha = fillPaint.getAlpha();
        final int prevStrokeAlpha = strokePaint != null ? strokePaint.getAlpha() : 0;
        final int currFillAlpha = applyAlpha(prevFillAlpha);
        final int currStrokeAlpha = applyAlpha(prevStrokeAlpha);
        // A stroke is drawn only when its scaled alpha is above zero and its width is positive.
        final boolean haveStroke = currStrokeAlpha > 0 && strokePaint != null
                && strokePaint.getStrokeWidth() > 0;
        final boolean haveShadow = shadowPaint != null && GradientState.getShadowColor(state) != 0;
        final boolean haveStrokeAndFill = haveStroke && currFillAlpha > 0;
        final ColorFilter cf = colorFilter;
        // A layer is used only when a translucent stroke overlaps a visible fill and there is a
        // drawable alpha below 255 or a color filter. The alpha and filter are then applied once
        // to the combined result rather than to each paint.
        final boolean useLayer =
                haveStrokeAndFill && currStrokeAlpha < 255 && (alpha < 255 || cf != null);

        if (useLayer) {
            if (layerPaint == null) {
                layerPaint = new Paint();
            }

            // The layer takes the raw drawable alpha, and the paint alphas stay unscaled in this
            // branch, so the alpha is applied exactly once.
            layerPaint.setAlpha(alpha);
            layerPaint.setColorFilter(cf);

            // Stroke is centered on the path, so we need to outset the bounds
            // to ensure it is all drawn.
            final float rad = strokePaint.getStrokeWidth();
            // Before LOLLIPOP the overload that takes save flags is used. The layer is outset by
            // the full stroke width on each side, which covers the half of the stroke that lies
            // outside drawRect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                canvas.saveLayer(drawRect.left - rad, drawRect.top - rad,
                        drawRect.right + rad, drawRect.bottom + rad, layerPaint);
            else
                canvas.saveLayer(drawRect.left - rad, drawRect.top - rad,
                        drawRect.right + rad, drawRect.bottom + rad, layerPaint, Canvas.ALL_SAVE_FLAG);

            // Temporarily disable paint's color filter since we're applying it
            // to a layer.
            fillPaint.setColorFilter(null);
            strokePaint.setColorFilter(null);
            shadowPaint.setColorFilter(null);
        } else {
            // The alpha is written only when scaling changed it, and it is restored after drawing.
            if (prevFillAlpha != currFillAlpha) {
                fillPaint.setAlpha(currFillAlpha);
            }

            // The filter is set on every draw, so a null filter also clears one left on the paint
            // by an earlier layered draw.
            fillPaint.setColorFilter(cf);
            if (cf != null && state.fillColors == null) {
                // With a filter and no fill state list, the fill becomes black with the drawable
                // alpha in its top byte. For example, alpha 128 gives 0x80000000, and alpha 255
                // gives 0xFF000000.
                fillPaint.setColor(alpha << 24);
            }

            if (haveStroke) {
                if (prevStrokeAlpha != currStrokeAlpha) {
                    strokePaint.setAlpha(currStrokeAlpha);
                }

                strokePaint.setColorFilter(cf);
            }
            if (haveShadow) {
                shadowPaint.setColorFilter(cf);
            }

        }
        // Each branch paints in the same order, shadow then fill then stroke, into the cache
        // canvas while it is being rendered and onto the real canvas otherwise.
        if (GradientState.getShape(state) == RECTANGLE) {
            // Per-corner radii are used only with exactly eight values, an x and y radius for each
            // of the four corners, as Path.addRoundRect expects.
            if (GradientState.getCornerRadii(state) != null && GradientState.getCornerRadii(state).length == 8) {
                // Draw round rectangle.
                updatePath();
                // The per-corner path is drawn into the bitmap while the cache is dirty, and
                // otherwise on the real canvas.
                if (haveShadow) {
                    if (drawCanvas != null) {
                        drawCanvas.drawPath(path, shadowPaint);
                    } else {
                        canvas.drawPath(path, shadowPaint);
                    }
                }

                if (drawCanvas != null) {
                    drawCanvas.drawPath(path, fillPaint);
                } else {
                    canvas.drawPath(path, fillPaint);
                }

                if (haveStroke) {
                    if (drawCanvas != null) {
                        drawCanvas.drawPath(path, strokePaint);
                    } else {
                        canvas.drawPath(path, strokePaint);
                    }
                }
            } else if (GradientState.getCornerRadius(state) > 0) {
                // Round rectangle.
                float r = Math.min(state.shadowRadius, Math.min(drawRect.width(), drawRect.height()) * 0.5f);
                // The shadow pass above uses the shadow radius as its corner radius, capped at
                // half the shorter side. A shadow radius of 12 on a 100x20 rectangle gives 10.
                if (haveShadow) {
                    if (drawCanvas != null) {
                        drawCanvas.drawRoundRect(drawRect, r, r, shadowPaint);
                    } else {
                        canvas.drawRoundRect(drawRect, r, r, shadowPaint);
                    }
                }
                // The fill and stroke use the corner radius, capped the same way. A radius of 40
                // on a 100x50 rectangle gives 25.
                r = Math.min(GradientState.getCornerRadius(state), Math.min(drawRect.width(), drawRect.height()) * 0.5f);

                if (drawCanvas != null) {
                    drawCanvas.drawRoundRect(drawRect, r, r, fillPaint);
                } else {
                    canvas.drawRoundRect(drawRect, r, r, fillPaint);
                }

                if (haveStroke) {
                    if (drawCanvas != null) {
                        drawCanvas.drawRoundRect(drawRect, r, r, strokePaint);
                    } else {
                        canvas.drawRoundRect(drawRect, r, r, strokePaint);
                    }
                }
            } else {
                // Rectangle.
                if (haveShadow) {
                    if (drawCanvas != null) {
                        drawCanvas.drawRect(drawRect, shadowPaint);
                    }else {
                        canvas.drawRect(drawRect, shadowPaint);
                    }

                }
                // The fill is skipped only when its color is fully zero, there is no filter and
                // there is no shader, as with a default-constructed drawable.
                if (fillPaint.getColor() != 0 ||
                        cf != null ||
                        fillPaint.getShader() != null) {
                    if (drawCanvas != null) {
                        drawCanvas.drawRect(drawRect, fillPaint);
                    } else {
                        canvas.drawRect(drawRect, fillPaint);
                    }
                }

                if (haveStroke) {
                    if (drawCanvas != null) {
                        drawCanvas.drawRect(drawRect, strokePaint);
                    }else {
                        canvas.drawRect(drawRect, strokePaint);
                    }

                }
            }
        } else {
            // Draw oval.
            if (haveShadow) {
                // The oval is drawn as a circle whose diameter is the shorter side, centered in
                // drawRect. A 100x40 rectangle gives a circle of radius 20.
                if (drawCanvas != null) {
                    drawCanvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, shadowPaint);
                } else {
                    canvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, shadowPaint);
                }

            }
            if (fillPaint.getColor() != 0 ||
                    cf != null ||
                    fillPaint.getShader() != null) {
                if (drawCanvas != null) {
                    drawCanvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, fillPaint);
                } else {
                    canvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, fillPaint);
                }
            }

            if (haveStroke) {
                if (drawCanvas != null) {
                    drawCanvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, strokePaint);
                } else {
                    canvas.drawCircle(drawRect.centerX(), drawRect.centerY(),
                            Math.min(drawRect.width(), drawRect.height()) / 2, strokePaint);
                }
            }

        }
        // Composites the freshly rendered cache. The bitmap has the bounds' width and height and
        // is drawn at the bounds' top-left corner.
        if (drawCanvas != null) {
            canvas.drawBitmap(cacheBitmap, cachedBounds.left, cachedBounds.top, bitmapPaint);

        }
        // Undoes saveLayer in the layered case. Otherwise it puts back the unscaled paint alphas,
        // and the stroke alpha only when haveStroke was true, which is the only case where it was
        // changed.
        if (useLayer) {
            canvas.restore();
        } else {
            //Restore
            fillPaint.setAlpha(prevFillAlpha);
            if (haveStroke) {
                strokePaint.setAlpha(prevStrokeAlpha);
            }
        }
    }

    public final int applyAlpha(int alpha) {
        // Maps alpha 0..255 onto a scale of 0..256 so that 255 leaves values unchanged. With alpha
        // 255 the scale is 256 and 200 stays 200; with alpha 128 the scale is 129 and 200*129>>8
        // gives 100.
        int scale = this.alpha + (this.alpha >> 7);
        return alpha * scale >> 8;
    }    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The comparison is by reference. rectDirty is set so a cached bitmap is rendered again
        // under the new filter.
        if (colorFilter != this.colorFilter) {
            this.colorFilter = colorFilter;
            rectDirty = true;
            invalidateSelf();
        }
    }

    @Override
    @Nullable
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    @Override
    @Nullable
    public Drawable.ConstantState getConstantState() {
        // Returns the live state, so drawables from newDrawable share it with this one until
        // either is mutated.
        return state;
    }    @Override
    public int getOpacity() {
        // Reports opaque only at full alpha, with a state flagged as an opaque plain rectangle,
        // and with an opaque stroke and fill according to isOpaque.
        return (alpha == 255
                && state.isRect && isOpaque()) ? PixelFormat.OPAQUE : PixelFormat.TRANSLUCENT;
    }    public void setInset(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Insets move drawRect inward and also decide hasInset, which switches shadow caching on
        // or off. No invalidation is requested here.
        final GradientState s = state;
        s.setInset(insetLeft, insetTop, insetRight, insetBottom);
        rectDirty = true;
        pathDirty = true;
    }    @NonNull
    @Override
    public Drawable mutate() {
        // On the first call the state is copied, so later setters no longer reach drawables that
        // share the old state. setupPaints then re-applies the paints from the copy.
        if (!mutated && super.mutate() == this) {
            state = new GradientState(state);
            setupPaints(null);
            mutated = true;
        }
        return this;
    }

    @Override
    public void onBoundsChange(Rect r) {
        // Only marks the geometry dirty; the rectangle, path and cache are rebuilt lazily on the
        // next draw or outline request.
        super.onBoundsChange(r);
        pathDirty = true;
        rectDirty = true;
    }

    @Override
    public boolean onLevelChange(int level) {
        // Always reports a change, so the caller treats every level change as needing a redraw.
        super.onLevelChange(level);
        rectDirty = true;
        pathDirty = true;
        invalidateSelf();
        return true;
    }    @Override
    public void setCornerRadius(float radius) {
        // GradientState clamps negative radii to 0 and drops any per-corner radii, so the uniform
        // radius takes effect.
        final GradientState s = state;
        s.setCornerRadius(radius);
        pathDirty = true;
        rectDirty = true;
        invalidateSelf();
    }    @Override
    public void setCornerRadii(float[] radii) {
        // The array is kept by reference. Passing null also resets the uniform radius to 0.
        final GradientState s = state;
        s.setCornerRadii(radii);
        pathDirty = true;
        rectDirty = true;
        invalidateSelf();
    }    @Override
    public void setStroke(int width, int color) {
        // The color is stored as a single-color state list for later state changes. Neither this
        // method nor applyStroke sets rectDirty, so the half-width inset in drawRect and any
        // cached bitmap keep their old values until something else marks them dirty.
        final GradientState s = state;
        s.setStroke(width, ColorStateList.valueOf(color));
        applyStroke(width, color);
    }

    @Override
    public void setColors(@ColorInt int[] colors) {
        // Setting gradient colors clears the fill state list; updateRect then installs the shader
        // and sets the fill to opaque black.
        final GradientState s = state;
        s.setColors(colors);
        rectDirty = true;
        invalidateSelf();
    }    @Override
    public void setOrientation(GradientDrawable.Orientation orientation) {
        final GradientState s = state;
        GradientState.setOrientation(s, orientation);
        rectDirty = true;
        invalidateSelf();
    }    @Override
    public void setSolidColor(@ColorInt int argb) {
        // The shader is removed and the color applied at once, and the color is also kept as a
        // state list so that onStateChange and setupPaints reapply it.
        final GradientState s = state;
        s.setFillColors(ColorStateList.valueOf(argb));
        fillPaint.setShader(null);
        fillPaint.setColor(argb);
        rectDirty = true;
        invalidateSelf();
    }    @Override
    public void getOutline(@NonNull Outline outline) {
        // The outline's alpha is the fill's scaled alpha when the shape counts as visible, and
        // zero otherwise. With fill alpha 255 and drawable alpha 128 it is 128/255, about 0.5.
        final GradientState st = state;
        final Rect bounds = getBounds();

        boolean pathIsVisible;
        if (st.hasFill) {
            if (GradientState.getStrokeWidth(st) > 0) {
                // With a stroke, the outline is only visible when the stroke
                // and fill alpha values match.
                pathIsVisible = (strokePaint == null
                        || strokePaint.getAlpha() == fillPaint.getAlpha());
            } else {
                pathIsVisible = true;
            }
        } else {
            pathIsVisible = false;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            outline.setAlpha(pathIsVisible ? (applyAlpha(fillPaint.getAlpha()) / 255.0f) : 0.0f);

        // Round-rect and oval outlines use the raw bounds without insets, while the per-corner
        // outline uses the path built from drawRect.
        switch (GradientState.getShape(state)) {
            case RECTANGLE:
                final float radius;
                if (GradientState.getCornerRadii(state) != null && GradientState.getCornerRadii(state).length == 8) {
                    // Hairy case. We have to use a path for the outline
                    updatePath();
                    // Below LOLLIPOP the path is still rebuilt, but the outline is left unchanged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                        outline.setConvexPath(path);
                    return;
                }
                radius = GradientState.getCornerRadius(state) > 0 ? Math.min(GradientState.getCornerRadius(state),
                        Math.min(bounds.width(), bounds.height()) * 0.5f) : 0.0f;

                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                     outline.setRoundRect(bounds, radius);
                break;
            case OVAL:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    outline.setOval(bounds);
                break;
            default:
                super.getOutline(outline);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        // -1, the default, tells callers that there is no intrinsic size.
        return state.intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return state.intrinsicWidth;
    }

    @Override
    public boolean isStateful() {
        // Stateful when the fill or stroke state list has colors for different states, so
        // onStateChange is worth calling.
        return super.isStateful()
                || (state.fillColors != null && state.fillColors.isStateful())
                || (GradientState.getStrokeColors(state) != null && GradientState.getStrokeColors(state).isStateful());
    }    @Override
    public boolean onStateChange(int[] stateSet) {
        // Picks the fill and stroke colors for the new state, with 0 when the state matches no
        // entry. It returns true and redraws only if a paint's color actually changed.
        final GradientState s = state;

        boolean invalidateSelf = false;

        if (s.fillColors != null) {
            final int newFillColor =
                    s.fillColors.getColorForState(stateSet, 0);
            final int oldFillColor = fillPaint.getColor();
            if (oldFillColor != newFillColor) {
                fillPaint.setColor(newFillColor);
                invalidateSelf = true;
            }
        }

        if (strokePaint != null) {
            final ColorStateList strokeColors = GradientState.getStrokeColors(s);
            if (strokeColors != null) {
                final int newStrokeColor = strokeColors.getColorForState(stateSet, 0);
                final int oldStrokeColor = strokePaint.getColor();
                if (oldStrokeColor != newStrokeColor) {
                    strokePaint.setColor(newStrokeColor);
                    invalidateSelf = true;
                }
            }
        }

        if (invalidateSelf) {
            // rectDirty is set so a cached bitmap is rendered again with the new colors.
            rectDirty = true;
            invalidateSelf();
            return true;
        }

        return false;
    }


    /**
     * Calls updateRect first so the path follows the current insets and bounds. Callers must check
     * first that there are exactly eight radii.
     */
    public final void updatePath() {
        if (pathDirty) {
            updateRect();
            path.reset();
            path.addRoundRect(drawRect, GradientState.getCornerRadii(state), Path.Direction.CW);
            pathDirty = false;
        }
    }

    public static boolean isOpaqueColor(int color) {
        // Tests whether the top byte, the alpha, is 255. The mask discards the sign bits from the
        // shift; for example, 0x80FFFFFF gives 0x80 and is not opaque.
        return ((color >> 24) & 0xff) == 0xff;
    }

    /**
     * Creates the stroke paint on first use, then sets the width and color directly on the paint.
     */
    public final void applyStroke(int width, int color) {
        if (strokePaint == null) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
        }
        strokePaint.setStrokeWidth(width);
        strokePaint.setColor(color);
        invalidateSelf();
    }


    /**
     * Returns the drawable itself as the object that IStyleDrawable exposes.
     */
    @Override
    public Drawable get() {
        return this;
    }

    /**
     * The state of the drawable
     */
    public static final class GradientState extends ConstantState {
        /**
         * Static accessors that read the state's fields for the drawable.
         */
        public static int getStrokeWidth(GradientState gradientState) {
            return gradientState.strokeWidth;
        }

        public static ColorStateList getStrokeColors(GradientState gradientState) {
            return gradientState.strokeColors;
        }

        public static GradientDrawable.Orientation getOrientation(GradientState gradientState) {
            return gradientState.orientation;
        }

        public static int getShadowColor(GradientState state) {
            return state.shadowColor;
        }

        public static void updateState(GradientState s) {
            // Recomputes hasFill and isRect after setupPaints has run.
            s.updateFlags();
        }

        public static int getShape(GradientState state) {
            return state.shape;
        }

        public static float[] getCornerRadii(GradientState state) {
            return state.cornerRadii;
        }

        public static float getCornerRadius(GradientState state) {
            return state.cornerRadius;
        }

        /**
         * Returns the orientation it was given, after storing it in the state.
         */
        public static GradientDrawable.Orientation setOrientation(GradientState gradientState, GradientDrawable.Orientation orientation) {
            gradientState.orientation = orientation;
            return orientation;
        }

        /**
         * Added to the configuration mask reported on Android M and later.
         */
        public int changingFlags;
        /**
         * Nothing in this class changes the shape, so states start and stay as rectangles unless
         * the public field is set directly.
         */
        public int shape = RECTANGLE;
        public GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        public ColorStateList fillColors;
        public int[] colors;

        public ColorStateList strokeColors;  // if non-null, a stroke
        public int strokeWidth = -1; // if >= 0, use stroking.

        /* Per-corner radii; when null, the uniform radius is used. */
        public float[] cornerRadii;
        /* Uniform corner radius. */
        public float cornerRadius;

        /**
         * -1 means no intrinsic size; the value is copied by the cloning constructor.
         */
        public int intrinsicWidth = -1;
        public int intrinsicHeight = -1;

        /**
         * Computed by updateFlags: true only for an opaque-filled rectangle with no rounding, and
         * read by getOpacity.
         */
        public boolean isRect;
        /**
         * Computed by updateFlags; false when any gradient color is translucent or there is no
         * fill at all. getOutline reads it for visibility.
         */
        public boolean hasFill;
        /**
         * True only when every inset is non-negative and at least one is non-zero; hasShadow needs
         * it.
         */
        public boolean hasInset;

        /** inset for drawing */
        public int insetLeft, insetTop, insetRight, insetBottom;

        /** Shadow */
        public float shadowRadius;
        public float shadowDx;
        public float shadowDy;
        /**
         * Zero means no shadow: draw skips the shadow pass and no cache is used.
         */
        @ColorInt
        public int shadowColor = Color.TRANSPARENT;

        /**
         * Creates a state with the given {@link #orientation} and colors.
         *
         * @param orientation orientation
         * @param colors      colors
         */
        public GradientState(GradientDrawable.Orientation orientation, int[] colors) {
            // Goes through setColors, which clears the fill state list and computes the flags.
            this.orientation = orientation;
            setColors(colors);
        }




        /**
         * Clone
         *
         * @param state state to copy
         */
        public GradientState(GradientState state) {
            // The colors and cornerRadii arrays are cloned, so changing an array in one state does
            // not affect the copy. The color state lists are shared by reference.
            changingFlags = state.changingFlags;
            shape = state.shape;
            orientation = state.orientation;
            fillColors = state.fillColors;
            if (state.colors != null) {
                colors = state.colors.clone();
            }
            strokeColors = state.strokeColors;
            strokeWidth = state.strokeWidth;
            cornerRadius = state.cornerRadius;
            if (state.cornerRadii != null) {
                cornerRadii = state.cornerRadii.clone();
            }
            intrinsicWidth = state.intrinsicWidth;
            intrinsicHeight = state.intrinsicHeight;
            isRect = state.isRect;
            hasFill = state.hasFill;
            shadowDy = state.shadowDy;
            shadowDx = state.shadowDx;
            shadowColor = state.shadowColor;
            shadowRadius = state.shadowRadius;

            insetLeft = state.insetLeft;
            insetTop = state.insetTop;
            insetRight = state.insetRight;
            insetBottom = state.insetBottom;
            hasInset = state.hasInset;
        }

        public boolean hasShadow() {
            // For example, a shadow color with insets (0,0,0,0) gives false, so the shadow is
            // drawn directly without a bitmap cache.
            return shadowColor != 0 && hasInset;
        }

        @Override
        public int getChangingConfigurations() {
            int change;

            // Before Android M this always reports 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                change = changingFlags;
                change |= strokeColors != null ? strokeColors.getChangingConfigurations() : 0;
                change |= fillColors != null ? fillColors.getChangingConfigurations() : 0;
            } else {
                change = 0;
            }

            return change;
        }

        public void setColors(@Nullable int[] colors) {
            // Gradient colors and the fill state list are mutually exclusive; setting one clears
            // the other.
            this.colors = colors;
            fillColors = null;
            updateFlags();
        }

        public void setFillColors(@Nullable ColorStateList colors) {
            this.colors = null;
            fillColors = colors;
            updateFlags();
        }

        /**
         * Update the flags like {@link #hasFill} and {@link #isRect} on
         * initialization, or on changes to fill or corner radius params
         */
        public final void updateFlags() {
            // Both flags are cleared first. A single translucent gradient color returns early with
            // both false; for example, {0xFF0000FF, 0x80FF0000} stops at the second entry. The
            // stroke is not considered.
            isRect = false;
            hasFill = false;
            if (colors != null) {
                for (int i = 0; i < colors.length; i++) {
                    if (!isOpaqueColor(colors[i])) {
                            return;
                    }
                }
            }

            if (colors != null || fillColors != null) {
                hasFill = true;
                isRect = (shape == RECTANGLE
                        && cornerRadius <= 0 && cornerRadii == null);
            }
        }

        public void setStroke(int width, @Nullable ColorStateList colors) {
            strokeWidth = width;
            strokeColors = colors;
            updateFlags();
        }

        public void setCornerRadius(float radius) {
            // Negative radii become 0, and any per-corner radii are cleared so the uniform value
            // is used.
            cornerRadius = radius < 0 ? 0 : radius;
            cornerRadii = null;
            updateFlags();
        }

        public void setCornerRadii(float[] radii) {
            cornerRadii = radii;
            if (radii == null) {
                cornerRadius = 0;
            }
            updateFlags();
        }

        /**
         * Stores the values only. The flags are not recomputed, and the drawable's setShadow
         * configures the paint.
         */
        public void setShadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
            this.shadowRadius = shadowRadius;
            this.shadowDx = shadowDx;
            this.shadowDy = shadowDy;
            this.shadowColor = shadowColor;
        }


        public void setInset(int leftInset, int topInset, int rightInset, int bottomInset) {
            // For example, (0,0,0,4) sets hasInset, while (0,0,0,0) or any negative side clears
            // it. The values are stored either way, and a negative one widens drawRect.
            hasInset = leftInset >= 0 && rightInset >= 0
                    && bottomInset >= 0 && topInset >= 0;
            hasInset = hasInset &&
                    !(leftInset == 0 && topInset == 0 && rightInset == 0 && bottomInset == 0);
            insetLeft = leftInset;
            insetTop = topInset;
            insetRight = rightInset;
            insetBottom = bottomInset;
        }

        @NonNull
        @Override
        public Drawable newDrawable() {
            // The new drawable shares this state rather than copying it.
            return new ShadowGradientDrawable(this, null);
        }

        /**
         * Same alpha test as the drawable's isOpaqueColor, used by updateFlags.
         */
        public static boolean isOpaqueColor(int color) {
            return ((color >> 24) & 0xff) == 0xff;
        }

        public static int getInsetLeft(GradientState state) {
            return state.insetLeft;
        }

        public static int getInsetTop(GradientState state) {
            return state.insetTop;
        }

        public static int getInsetRight(GradientState state) {
            return state.insetRight;
        }

        public static int getInsetBottom(GradientState state) {
            return state.insetBottom;
        }

    }



}
