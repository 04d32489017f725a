/*
 * Checkbox subclass whose shorter constructors chain into the three-argument one, passing a null
 * attribute set and -1 as defStyleAttr; no behavior is added.
 */
package org.velreren.basecore.widget.selectview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

public class IconSelectCheckBox extends AppCompatCheckBox {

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
