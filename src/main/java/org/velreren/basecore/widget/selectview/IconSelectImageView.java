/*
 * Image view that shows a resource selector drawable, centered inside its bounds, when
 * construction leaves it without an image. The shorter constructors chain to the three-argument
 * one with null attributes and defStyleAttr -1, so every path runs applyDefaultDrawable.
 */
package org.velreren.basecore.widget.selectview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import lib.base.widget.Drawables;

public class IconSelectImageView extends AppCompatImageView {

    public IconSelectImageView(Context context) {
        this(context, null);
    }

    public IconSelectImageView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public IconSelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyDefaultDrawable();
    }

    public final void applyDefaultDrawable(){
        // A drawable already set, such as one from XML attributes, is kept, and so is its scale
        // type.
        if (getDrawable() == null) {
            Drawable da = getResources().getDrawable(Drawables.icon_select_view_selector);
            setImageDrawable(da);
            setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
    }
}
