package lib.ui.style.helper.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A background drawable that a style (background colour or gradient, corners, border, shadow)
 * is applied to, member by member; get hands out the drawable to set on the view.
 */
public interface IStyleDrawable {
    void setShadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor);

    void setCornerRadius(float radius);

    void setCornerRadii(float[] radii);

    void setStroke(int width, int color);

    void setColors(int[] colors);

    void setOrientation(GradientDrawable.Orientation orientation);

    void setSolidColor(int argb);

    Drawable get();
}
