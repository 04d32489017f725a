/*
 * Applies a theme-driven look to a TextView. The look is chosen by an integer level, which comes
 * from the textcolor_level XML attribute at construction or later from setTextcolorLevel. Both
 * paths go through onTextcolorLevel, which maps the level to one helper. Most helpers only set the
 * text color from the ThemeColors in ConfigHolder.DeviceColors.current. The dialog levels 10 to 14
 * also replace the background with a pressed/normal selector. Colors are read from the current
 * theme at each call, so a view keeps its colors until a level is applied again.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.iqiyi.jiandan.R;

import android.widget.TextView;

import app.passport.bridge.theme.ThemeColors;
import app.passport.bridge.theme.ConfigHolder;
import app.login.finger.StringUtils;
import passport.runtime.PassportApi;

/**
 * TextView<br/>
 * <ol>
 * <li>主题适配</li>
 * </ol>
 */
@Keep
public class PTV extends TextView {
    public PTV(Context context) {
        this(context, null);
    }

    public PTV(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PTV(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * The four-argument TextView constructor only exists from API 21, hence the target annotation.
     * Like the three-argument path, it ends in init, so the level attribute is read either way.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PTV(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The style defaults are passed through, and a missing attribute gives level 1, so a plain
        // PTV gets textColorLevel1. The TypedArray is recycled before the level is applied,
        // because only the int is needed.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.PTV, defStyleAttr, defStyleRes);
        int textColorLevel = ta.getInt(R.styleable.PTV_textcolor_level, 1);
        ta.recycle();
        onTextcolorLevel(textColorLevel);
    }

    /**
     * Example: 11 gives the dialog right-button look, and 0 leaves the current text color as it
     * is. Level 1, or any unlisted value such as 7 or 99, falls to textColorLevel1.
     */
    private void onTextcolorLevel(int textColorLevel) {
        switch (textColorLevel) {
            case 0:
                useDefaultColor();
                break;
            case 10:
                setDialogLeftText();
                break;
            case 11:
                setDialogRightText();
                break;
            case 12:
                setDialogMiddleText();
                break;
            case 13:
                setDialogOneBottomText();
                break;
            case 14:
                setDialogOneTopText();
                break;
            case 15:
                setTextColorGreen2();
                break;
            case 16:
                setAuditingInfoColor();
                break;
            case 2:
                setTextcolorOnLevel2();
                break;
            case 3:
                setTextcolorOnLevel3();
                break;
            case 4:
                setTextcolorOnLevel4();
                break;
            case 5:
                setTextcolorOnLevel5();
                break;
            case 6:
                setTopBarTextColor();
                break;
            case 1:
            default:
                setTextcolorOnLevel1();
                break;
        }
    }

    /**
     * Level 0 changes nothing, so the color from the style or XML stays.
     */
    private void useDefaultColor() {

    }

    /**
     * This color depends on StringUtils.isLightTheme rather than on a ThemeColors field. The two
     * literal strings pass through StringUtils.getColor just like the theme values.
     */
    private void setAuditingInfoColor() {
        String auditingInfoColor;
        auditingInfoColor = StringUtils.isLightTheme() ? "#F2191C21" : "#E6FFFFFF";
        setTextColor(StringUtils.getColor(auditingInfoColor));
    }

    /**
     * setCornerRadii takes four x/y pairs in the order top-left, top-right, bottom-right,
     * bottom-left. Here only the last pair is dp8, so only the bottom-left corner is rounded. Both
     * drawables share the same array, so the pressed and normal shapes match.
     */
    private void setDialogLeftText() {
        StateListDrawable selector = new StateListDrawable();
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(StringUtils.getColor(colors.dialogBtnBgColor));
        int dp8 = StringUtils.dpToPxDefault(8);
        float[] radius = new float[]{
                0, 0, 0, 0, 0, 0, dp8, dp8
        };
        normalDrawable.setCornerRadii(radius);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(StringUtils.getColor(colors.dialogBtnPressedBgColor));
        pressedDrawable.setCornerRadii(radius);
        // StateListDrawable uses the first state set that matches, and the empty set matches every
        // state. The pressed entry must therefore be added first, or it would never show.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[0], normalDrawable);
        setTextColor(StringUtils.getColor(colors.dialogLeftTextColor));
        setBackground(selector);
    }

    /**
     * This is the same pressed/normal selector as the other dialog levels, but no corner radii are
     * set, so every corner stays square.
     */
    private void setDialogMiddleText() {
        StateListDrawable selector = new StateListDrawable();
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(StringUtils.getColor(colors.dialogBtnBgColor));
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(StringUtils.getColor(colors.dialogBtnPressedBgColor));
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[0], normalDrawable);
        setTextColor(StringUtils.getColor(colors.dialogMiddleTextColor));
        setBackground(selector);
    }

    /**
     * Pairs three and four are rounded, giving curved bottom-right and bottom-left corners. The
     * text takes dialogRightTextColor, the same as setDialogRightText.
     */
    private void setDialogOneBottomText() {
        StateListDrawable selector = new StateListDrawable();
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(StringUtils.getColor(colors.dialogBtnBgColor));
        int dp8 = StringUtils.dpToPxDefault(8);
        float[] radius = new float[]{
                0, 0, 0, 0, dp8, dp8, dp8, dp8
        };
        normalDrawable.setCornerRadii(radius);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(StringUtils.getColor(colors.dialogBtnPressedBgColor));
        pressedDrawable.setCornerRadii(radius);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[0], normalDrawable);
        setTextColor(StringUtils.getColor(colors.dialogRightTextColor));
        setBackground(selector);
    }

    /**
     * Only the first two pairs are rounded, so the top-left and top-right corners curve while the
     * bottom edge stays square.
     */
    private void setDialogOneTopText() {
        StateListDrawable selector = new StateListDrawable();
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(StringUtils.getColor(colors.dialogBtnBgColor));
        int dp8 = StringUtils.dpToPxDefault(8);
        float[] radius = new float[]{
                dp8, dp8, dp8, dp8, 0, 0, 0, 0
        };
        normalDrawable.setCornerRadii(radius);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(StringUtils.getColor(colors.dialogBtnPressedBgColor));
        pressedDrawable.setCornerRadii(radius);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[0], normalDrawable);
        setTextColor(StringUtils.getColor(colors.dialogRightTextColor));
        setBackground(selector);
    }

    /**
     * Only the third pair, the bottom-right corner, is rounded by dp8.
     */
    private void setDialogRightText() {
        StateListDrawable selector = new StateListDrawable();
        ThemeColors colors = ConfigHolder.DeviceColors.current;
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(StringUtils.getColor(colors.dialogBtnBgColor));
        int dp8 = StringUtils.dpToPxDefault(8);
        float[] radius = new float[]{
                0, 0, 0, 0, dp8, dp8, 0, 0
        };
        normalDrawable.setCornerRadii(radius);
        GradientDrawable pressedDrawable = new GradientDrawable();
        pressedDrawable.setColor(StringUtils.getColor(colors.dialogBtnPressedBgColor));
        pressedDrawable.setCornerRadii(radius);
        selector.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        selector.addState(new int[0], normalDrawable);
        setTextColor(StringUtils.getColor(colors.dialogRightTextColor));
        setBackground(selector);
    }

    private void setTextcolorOnLevel1() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.textColorLevel1));
    }

    private void setTextcolorOnLevel2() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.textColorLevel2));
    }

    private void setTextcolorOnLevel3() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.textColorLevel3));
    }

    private void setTextcolorOnLevel4() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.textColorLevel4));
    }

    private void setTextcolorOnLevel5() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.textColorLevel5));
    }

    /**
     * A non-empty customized color from the passport settings replaces the theme's
     * textColorGreen2. A null or empty value keeps the theme color, because TextUtils.isEmpty
     * treats both as empty.
     */
    private void setTextColorGreen2() {
        String textColorGreen = ConfigHolder.DeviceColors.current.textColorGreen2;
        if (!TextUtils.isEmpty(PassportApi.getPassportSettings().getCustomizedTextColorGreen2())) {
            textColorGreen = PassportApi.getPassportSettings().getCustomizedTextColorGreen2();
        }
        setTextColor(StringUtils.getColor(textColorGreen));
    }

    private void setTopBarTextColor() {
        setTextColor(StringUtils.getColor(ConfigHolder.DeviceColors.current.topBarTextColor));
    }

    /**
     * This reruns the same mapping as the XML attribute after inflation. The text-only levels just
     * call setTextColor, so switching from a level in 10 to 14 to, say, 2 keeps the dialog
     * selector background.
     */
    public void setTextcolorLevel(int textColorLevel) {
        onTextcolorLevel(textColorLevel);
    }
}
