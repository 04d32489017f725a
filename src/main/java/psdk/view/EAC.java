package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The e-mail field of the password-reset page.
 */
@Keep
public class EAC extends AppCompatAutoCompleteTextView {
    public EAC(Context context) {
        super(context);
    }

    public EAC(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EAC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
