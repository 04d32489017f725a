package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

/**
 * The button of the up-SMS verification page: a PB under the name that page gives it.
 */
@Keep
public class PButton extends PB {
    public PButton(Context context) {
        super(context);
    }

    public PButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
