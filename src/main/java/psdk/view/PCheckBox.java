/*
 * A checkbox that switches its background between selected and unselected icons whenever its
 * checked state is set. StringUtils.setCheckBoxBackground picks the dark or light resource. Each
 * time it is set to checked it also sends a statistics ping, tagged with rPage, or with a fixed
 * page when rPage is empty. The constructor taking DefaultConstructorMarker follows the Kotlin
 * default-argument pattern: bit 2 of the mask replaces attributeSet with null and bit 4 replaces
 * the style int with -1.
 */
package psdk.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.iqiyi.jiandan.R;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PCheckBox extends AppCompatCheckBox {
    public String rPage;

    /**
     * Example: the one-argument constructor passes mask 6 (2|4), so attrs become null and the
     * style becomes -1. The two-argument constructor passes 4, so its attrs are kept and only the
     * style becomes -1.
     */
    public PCheckBox(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? -1 : i);
    }

    public PCheckBox(Context context) {
        this(context, null, 0, 6, null);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        // The ping is sent on every call with true, even when the box was already checked, because
        // the previous state is not compared.
        if (checked) {
            StringUtils.setCheckBoxBackground(this, R.drawable.psdk_base_selected_36_icon_dark, R.drawable.psdk_base_selected_36_icon);
            // Whenever StringUtils.isEmpty reports rPage as empty, the fixed page string is sent
            // instead.
            if (!StringUtils.isEmpty(this.rPage)) {
                LoginStatistics.sendPingbackWithBtype("pssdkhf-xy", "Passport", this.rPage, "");
            } else {
                LoginStatistics.sendPingbackWithBtype("pssdkhf-xy", "Passport", "pssdkhf-ph", "");
            }
        } else {
            StringUtils.setCheckBoxBackground(this, R.drawable.psdk_base_select_36_icon_dark, R.drawable.psdk_base_select_36_icon);
        }
    }

    /**
     * This must be called before the box is checked for the value to appear in the ping.
     */
    public final void setRPage(String rPage) {
        this.rPage = rPage;
    }

    public PCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public PCheckBox(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
