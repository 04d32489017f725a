/*
 * Forces vertical orientation (LinearLayout value 1) in every constructor, after super, so it
 * overrides any orientation set in XML and children stack top to bottom.
 */
package com.iqiyi.fry.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JDVerticalLayout extends LinearLayout {
    public JDVerticalLayout(Context context) {
        super(context);
        setOrientation(1);
    }

    public JDVerticalLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(1);
    }

    public JDVerticalLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(1);
    }

    public JDVerticalLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        setOrientation(1);
    }
}
