/*
 * A LinearLayout that, on construction, reads the show_ll_type and show_ll_radius attributes and
 * hands its background to AccountUiHelper. A radius of zero or below, which includes a missing
 * attribute, gets the default rounded background for the type. A positive radius passes its pixel
 * value on as well. Every constructor chains to the three-argument one.
 */
package psdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Keep;

import com.iqiyi.jiandan.R;

import passport.ui.account.AccountUiHelper;

@Keep
public class PLL extends LinearLayout {
    public PLL(Context context) {
        this(context, null);
    }

    public PLL(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PLL(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PLL, defStyle, 0);
        int roundType = tArray.getInt(R.styleable.PLL_show_ll_type, 0);
        // getDimensionPixelSize converts the dimension, for example a value in dp, into whole
        // pixels.
        int defaultRoundRadius = tArray.getDimensionPixelSize(R.styleable.PLL_show_ll_radius, 0);
        if (defaultRoundRadius <= 0) {
            AccountUiHelper.setDefaultRoundedBackground(PLL.this, roundType);
        } else {
            AccountUiHelper.applyBackgroundStyle(PLL.this, roundType, defaultRoundRadius);
        }
        // The TypedArray is recycled only after both values have been read and the background has
        // been applied.
        tArray.recycle();
    }
}
