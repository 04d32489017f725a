/*
 * Gives a plain View a state-dependent background: a 1 dp horizontal line whose color is the
 * current theme's lineSelectedColor, lineNormalColor or lineDisabledColor. The colors are read
 * only once, at construction, so the line does not follow later theme changes.
 */
package psdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;
import app.login.finger.StringUtils;

/**
 * 随状态变色的线条
 */
@Keep
public class PVLV extends View {
    public PVLV(Context context) {
        this(context, null);
    }

    public PVLV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PVLV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setShape(GradientDrawable.LINE);
        normalGradientDrawable.setStroke(StringUtils.dpToPxDefault(1), StringUtils.getColor(colors.lineNormalColor));
        GradientDrawable disableDrawable = new GradientDrawable();
        disableDrawable.setShape(GradientDrawable.LINE);
        disableDrawable.setStroke(StringUtils.dpToPxDefault(1), StringUtils.getColor(colors.lineDisabledColor));
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setShape(GradientDrawable.LINE);
        selectedDrawable.setStroke(StringUtils.dpToPxDefault(1), StringUtils.getColor(colors.lineSelectedColor));
        StateListDrawable selector = new StateListDrawable();
        // The selector uses the first matching entry, so a selected view shows the selected line
        // even when disabled. Otherwise an enabled view shows the normal line and a disabled one
        // the disabled line, and the empty set at the end catches any remaining state.
        selector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        selector.addState(new int[]{android.R.attr.state_enabled}, normalGradientDrawable);
        selector.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);
        selector.addState(new int[0], normalGradientDrawable);
        setBackground(selector);
    }
}
