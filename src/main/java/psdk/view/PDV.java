/*
 * A QiyiDraweeView subclass that adds no behavior. Each constructor passes its arguments unchanged
 * to the matching superclass constructor. @Keep tells code shrinking to keep the class.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import org.velreren.basecore.widget.QiyiDraweeView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

@Keep
public class PDV extends QiyiDraweeView {
    public PDV(Context context) {
        super(context);
    }

    public PDV(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public PDV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PDV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PDV(Context context, AttributeSet attrs, int defStyleAttr, int cacheChoice) {
        super(context, attrs, defStyleAttr, cacheChoice);
    }
}
