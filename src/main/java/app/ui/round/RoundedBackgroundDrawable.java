/*
 * Builds a GradientDrawable from the PPCustomViewRound styled attributes. It sets a fill color
 * list, a border with its width and color list, and either one radius for all corners or four
 * separate corner radii. While radiusAdjustBounds is on, each bounds change sets the radius to
 * half the height. onStateChange resolves the backgroundColor and strokeColor fields, when set,
 * for the current state, and isStateful reports them.
 */
package app.ui.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import app.res2.StyleableRes;

public class RoundedBackgroundDrawable extends GradientDrawable {
    public ColorStateList backgroundColor;
    public ColorStateList strokeColor;
    public int strokeWidth;
    public boolean radiusAdjustBounds;

    public static RoundedBackgroundDrawable fromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.PPCustomViewRound, defStyleAttr, 0);

        // Attributes that are absent give null color lists and zero sizes.
        ColorStateList backgroundColor = a.getColorStateList(StyleableRes.PPCustomViewRound_ppBackgroundColor);
        ColorStateList borderColor = a.getColorStateList(StyleableRes.PPCustomViewRound_ppBorderColor);
        int borderWidth = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppBorderWidth, 0);
        boolean radiusAdjustBounds = a.getBoolean(StyleableRes.PPCustomViewRound_ppRadiusAdjustBounds, false);
        int borderRadius = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppRadius, 0);
        int topLeftRadius = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppRadiusTopLeft, 0);
        int topRightRadius = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppRadiusTopRight, 0);
        int bottomLeftRadius = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppRadiusBottomLeft, 0);
        int bottomRightRadius = a.getDimensionPixelSize(StyleableRes.PPCustomViewRound_ppRadiusBottomRight, 0);

        // The TypedArray is recycled only after every value has been read out, since it cannot be
        // read afterwards.
        a.recycle();

        RoundedBackgroundDrawable drawable = new RoundedBackgroundDrawable();
        drawable.setColor(backgroundColor);
        drawable.setStroke(borderWidth, borderColor);
        // Any non-zero corner switches to separate corners and ppRadius is ignored; corners left
        // unset stay square.
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
            // GradientDrawable reads these as x/y pairs, in the order top-left, top-right,
            // bottom-right, bottom-left. For example, topLeft 8 with the rest 0 gives
            // {8,8,0,0,0,0,0,0}.
            float[] radii = new float[8];
            radii[0] = radii[1] = topLeftRadius;
            radii[2] = radii[3] = topRightRadius;
            radii[4] = radii[5] = bottomRightRadius;
            radii[6] = radii[7] = bottomLeftRadius;
            drawable.setCornerRadii(radii);
            // Per-corner radii never follow the bounds
            radiusAdjustBounds = false;
        } else {
            drawable.setCornerRadius(borderRadius);
            // A set ppRadius overrides ppRadiusAdjustBounds, so half-height rounding applies only
            // when every radius is zero.
            if (borderRadius > 0) {
                radiusAdjustBounds = false;
            }
        }
        drawable.radiusAdjustBounds = radiusAdjustBounds;
        return drawable;
    }

    @Override
    public boolean isStateful() {
        // A stateful color list in either field makes the drawable stateful, so it receives state
        // changes and onStateChange can recolor it.
        return (backgroundColor != null && backgroundColor.isStateful())
                || (strokeColor != null && strokeColor.isStateful())
                || super.isStateful();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (radiusAdjustBounds) {
            // For example, bounds 100 px tall give radius 50; integer division truncates, so 101
            // px also gives 50.
            setCornerRadius(bounds.height() / 2);
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean changed = super.onStateChange(stateSet);
        if (backgroundColor != null) {
            // If the list matches neither this state nor a default, it falls back to 0, a fully
            // transparent color.
            setColor(backgroundColor.getColorForState(stateSet, 0));
            // Reported as changed whenever a list is set, even when the resolved color equals the
            // previous one.
            changed = true;
        }
        if (strokeColor != null) {
            // Reapplies the stroke using the strokeWidth field, not the width last passed to
            // setStroke.
            setStroke(strokeWidth, strokeColor.getColorForState(stateSet, 0));
            changed = true;
        }
        return changed;
    }

    @Override
    public void setColor(ColorStateList colorStateList) {
        // The list goes straight to the superclass and is not stored in backgroundColor, so
        // onStateChange recolors only when that field is assigned separately.
        super.setColor(colorStateList);
    }

    @Override
    public void setStroke(int width, ColorStateList colorStateList) {
        // The list is not stored in strokeColor either, so onStateChange leaves the stroke alone
        // unless that field is set.
        super.setStroke(width, colorStateList);
    }
}
