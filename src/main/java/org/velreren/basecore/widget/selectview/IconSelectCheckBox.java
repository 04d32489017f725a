package org.velreren.basecore.widget.selectview;

import android.content.Context;
import android.util.AttributeSet;

import i.b.p.f_2;

/**
 * The shorter constructors forward null attributes and style attribute -1.
 */
public class IconSelectCheckBox extends f_2 {

    public IconSelectCheckBox(Context context) {
        this(context,null);
    }

    public IconSelectCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public IconSelectCheckBox(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
    }
}
