/*
 * A checkbox that shows eye icons, switching between the preview and no-preview drawables as its
 * checked state is set. StringUtils.setCheckBoxBackground picks the dark or light resource. The
 * constructor taking DefaultConstructorMarker follows the Kotlin default-argument pattern: bit 2
 * of the mask replaces attributeSet with null and bit 4 replaces the style int with -1.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.iqiyi.jiandan.R;
import app.login.finger.StringUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PEyeCheckBox extends AppCompatCheckBox {
    /**
     * Example: the one-argument constructor passes mask 6, so both defaults apply. The
     * two-argument constructor passes 4, so only the style becomes -1.
     */
    public PEyeCheckBox(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? -1 : i);
    }

    public PEyeCheckBox(Context context) {
        this(context, null, 0, 6, null);
    }

    @Override
    public void setChecked(boolean checked) {
        // The icon is updated after super.setChecked, and it follows the value passed in on every
        // call, even when the state did not change.
        super.setChecked(checked);
        if (checked) {
            StringUtils.setCheckBoxBackground(this, R.drawable.psdk_lite_eye_preview_dark, R.drawable.psdk_lite_eye_preview_light);
        } else {
            StringUtils.setCheckBoxBackground(this, R.drawable.psdk_lite_eye_no_preview_dark, R.drawable.psdk_lite_eye_no_preview_light);
        }
    }

    public PEyeCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PEyeCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
