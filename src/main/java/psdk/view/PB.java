/*
 * Builds the background drawable and text colors of this TextView from one integer style selector.
 * The selector comes from the button_type XML attribute at construction, or from a later call to
 * buildBgAndTextColor. Every constructor ends in init, which reads the attribute, recycles the
 * TypedArray and then dispatches through the switch. Each builder reads colors from the shared
 * ConfigHolder.INSTANCE.themeColors object and turns dp sizes into pixels with
 * StringUtils.dpToPxDefault, so the result reflects the theme at the moment of the call. A later
 * call replaces what an earlier one set, except that buildTextBtn sets only the text color and
 * leaves the previous background in place.
 */
package psdk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.iqiyi.jiandan.R;

import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;
import app.login.finger.StringUtils;

@Keep
public class PB extends TextView {
    /**
     * Passing null attrs still runs init: obtainStyledAttributes then supplies no value,
     * button_type reads as 0, and the view gets the case 0 style.
     */
    public PB(Context context) {
        this(context, null);
    }

    /**
     * A single flat drawable with 3dp corners, so the pressed and disabled states look the same as
     * normal. Dark mode only changes the fill color; the text always uses the theme primary color.
     */
    private void buildBindBtn() {
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        if (StringUtils.isDarkMode(null)) {
            buildSolidBtn(3, 0xFF172E25, StringUtils.getColor(themeColor.primaryColor));
        } else {
            buildSolidBtn(3, 0xFFE4FAE9, StringUtils.getColor(themeColor.primaryColor));
        }
    }

    /**
     * i is the corner radius in dp. isLite changes only one thing: the text color for the
     * -16842910 entry becomes a fixed translucent white instead of themeColor.disabledTextColor.
     */
    private void buildBlueGreenBtn(int i, boolean isLite) {
        int dp2px = StringUtils.dpToPxDefault((float) i);
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        int parseColor = StringUtils.getColor(themeColor.gradientStart);
        int parseColor2 = StringUtils.getColor(themeColor.gradientMid);
        int parseColor3 = StringUtils.getColor(themeColor.gradientMid);
        int parseColor4 = StringUtils.getColor(themeColor.pressedStart);
        int parseColor5 = StringUtils.getColor(themeColor.pressedEnd);
        int parseColor6 = StringUtils.getColor(themeColor.pressedEnd);
        // There are three evenly spaced stops, start, mid and mid, so the color blends from start
        // to mid over the first half and stays at mid over the second half.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{parseColor, parseColor2, parseColor3});
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setCornerRadius((float) dp2px);
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{parseColor4, parseColor5, parseColor6});
        gradientDrawable2.setCornerRadius((float) dp2px);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(StringUtils.getColor(themeColor.overlayColor));
        gradientDrawable3.setCornerRadius((float) dp2px);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose spec matches the view's current states, so
        // this order matters. The 16842919 entry is checked first and stacks the overlayColor
        // layer on top of the normal gradient. A negative id means that state must be absent. The
        // empty array matches any state set and acts as the fallback, so it has to stay last.
        stateListDrawable.addState(new int[]{16842919}, new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable3}));
        stateListDrawable.addState(new int[]{16842910}, gradientDrawable);
        stateListDrawable.addState(new int[]{-16842910}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        this.setBackground(stateListDrawable);
        int parseColor7 = StringUtils.getColor(themeColor.normalTextColor);
        int parseColor8 = StringUtils.getColor(themeColor.disabledTextColor);
        // Each slot of iArr lines up by index with a spec in the next line. Example: slot 2 goes
        // with {-16842910} and is the only slot that isLite changes.
        int[] iArr = {StringUtils.getColor(themeColor.pressedTextColor), parseColor7, isLite ? StringUtils.getColor("#66FFFFFF") : parseColor8, parseColor7};
        // ColorStateList also picks the first matching spec, so the specs and iArr must be
        // reordered together.
        this.setTextColor(new ColorStateList(new int[][]{new int[]{16842919}, new int[]{16842910}, new int[]{-16842910}, new int[0]}, iArr));
    }

    /**
     * The bubble gradient is built from fixed color strings, with separate values for dark mode.
     * From the theme, only surfaceColor is used, and only for the text.
     */
    private void buildDialogBubble() {
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        int parseColor = StringUtils.getColor("#FFFF7396");
        if (StringUtils.isDarkMode(null)) {
            parseColor = StringUtils.getColor("#FFD64D6F");
        }
        int parseColor2 = StringUtils.getColor("#FFF5567D");
        if (StringUtils.isDarkMode(null)) {
            parseColor2 = StringUtils.getColor("#FFE65076");
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{parseColor, parseColor2});
        gradientDrawable.setGradientType(0);
        // The eight values are x/y pairs for the corners in the order top-left, top-right,
        // bottom-right, bottom-left. That gives 4dp on both top corners, 4.5dp bottom-right and
        // 1.5dp bottom-left. dpToPxDefault returns an int, so every radius is a whole pixel count
        // before it is widened to float.
        gradientDrawable.setCornerRadii(new float[]{StringUtils.dpToPxDefault(4.0f), StringUtils.dpToPxDefault(4.0f), StringUtils.dpToPxDefault(4.0f), StringUtils.dpToPxDefault(4.0f), StringUtils.dpToPxDefault(4.5f), StringUtils.dpToPxDefault(4.5f), StringUtils.dpToPxDefault(1.5f), StringUtils.dpToPxDefault(1.5f)});
        this.setBackground(gradientDrawable);
        this.setTextColor(StringUtils.getColor(themeColor.surfaceColor));
    }

    /**
     * This is the case 0 and default style: a 25dp radius with a solid fill.
     */
    private void buildGreenBtn() {
        buildGreenBtn(25, false);
    }

    /**
     * The lite variant uses 2dp corners and the light gradient fill in place of the solid color.
     */
    private void buildLiteGreenBtn() {
        buildGreenBtn(2, true);
    }

    /**
     * The lite white variant uses 2dp corners and the selected* color set.
     */
    private void buildLiteWhiteBtn() {
        buildWhiteBtn(2, true);
    }

    /**
     * i is the radius in dp, and both colors are already resolved ARGB ints. There is one drawable
     * and one text color, so nothing changes with the view's state.
     */
    private void buildSolidBtn(int i, int colorBgInt, int colorTextInt) {
        int dp2px = StringUtils.dpToPxDefault((float) i);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(colorBgInt);
        gradientDrawable.setCornerRadius((float) dp2px);
        setBackground(gradientDrawable);
        setTextColor(colorTextInt);
    }

    /**
     * Only the text color is set here. The background stays whatever it was before, such as the
     * one set during construction. The color slots line up by index with the specs in
     * setTextColor, and the first matching spec wins.
     */
    private void buildTextBtn() {
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        int parseColor = StringUtils.getColor(themeColor.primaryColor);
        int parseColor2 = StringUtils.getColor("#6600B32D");
        if (StringUtils.isDarkMode(null)) {
            parseColor2 = StringUtils.getColor("#6619A63E");
        }
        int[] iArr = {parseColor, parseColor2, StringUtils.getColor(themeColor.primaryColor), parseColor};
        this.setTextColor(new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}, new int[]{16842919}, new int[0]}, iArr));
    }

    /**
     * i is the corner radius in dp. Cases 9, 10 and 17 pass 3, 4 and 8, and otherwise look the
     * same.
     */
    private void buildUnBindBtn(int i) {
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        buildSolidBtn(i, StringUtils.getColor(themeColor.unbindBackground), StringUtils.getColor(themeColor.textColor));
    }

    /**
     * Both flags are off, so the surface, border and text colors come from the default set, with
     * 25dp corners.
     */
    private void buildWhiteBtn() {
        buildWhiteBtn(25, false);
    }

    /**
     * Builds a gradient ring: the outer layer is the light gradient, and the inner surfaceColor
     * layer is inset 1.5dp on every side, so a 1.5dp band of gradient shows around the edge. Case
     * 5 passes i = 2, giving 2dp outer corners. There is no state list, so the look is the same in
     * every state.
     */
    private void buildWhiteGradientBtn(int i) {
        int dp2px = StringUtils.dpToPxDefault((float) i);
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        int parseColor = StringUtils.getColor(themeColor.lightGradientStart);
        int parseColor2 = StringUtils.getColor(themeColor.lightGradientEnd);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{parseColor, parseColor2});
        gradientDrawable.setGradientType(0);
        gradientDrawable.setCornerRadius((float) dp2px);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(StringUtils.getColor(themeColor.surfaceColor));
        // This radius is a raw 1 pixel, not converted from dp.
        gradientDrawable2.setCornerRadius(1.0f);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable2});
        int dp2px2 = StringUtils.dpToPxDefault(1.5f);
        // Index 1 is the inner surface layer, the second entry of the array built just above.
        layerDrawable.setLayerInset(1, dp2px2, dp2px2, dp2px2, dp2px2);
        setBackground(layerDrawable);
        setTextColor(StringUtils.getColor(themeColor.defaultText));
    }

    /**
     * The attribute value is copied out before recycle. After recycle the TypedArray must not be
     * read again.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.PB, defStyleAttr, defStyleRes);
        int buttonType = tArray.getInt(R.styleable.PB_button_type, 0);
        tArray.recycle();
        buildBgAndTextColor(buttonType);
    }

    /**
     * Values with no case (2, 6, 13, anything above 17, negatives) fall to default and get the
     * same style as 0. Example: 7 and 12 both give an 8dp blue-green button, and 12 also uses the
     * lite disabled text color. 15 gives the same button with a 4dp radius.
     */
    public void buildBgAndTextColor(int i) {
        switch (i) {
            case 0:
                buildGreenBtn();
                return;
            case 1:
                buildWhiteBtn();
                return;
            case 3:
                buildLiteGreenBtn();
                return;
            case 4:
                buildLiteWhiteBtn();
                return;
            case 5:
                buildWhiteGradientBtn(2);
                return;
            case 7:
                buildBlueGreenBtn(8, false);
                return;
            case 8:
                buildBindBtn();
                return;
            case 9:
                buildUnBindBtn(3);
                return;
            case 10:
                buildUnBindBtn(4);
                return;
            case 11:
                buildWhiteBtn(25, true);
                return;
            case 12:
                buildBlueGreenBtn(8, true);
                return;
            case 14:
                buildTextBtn();
                return;
            case 15:
                buildBlueGreenBtn(4, false);
                return;
            case 16:
                buildDialogBubble();
                return;
            case 17:
                buildUnBindBtn(8);
                return;
            default:
                buildGreenBtn();
                return;
        }
    }

    /**
     * This is the constructor used when the view is inflated from XML. It passes 0 as
     * defStyleAttr, so only the attrs and the theme supply values.
     */
    public PB(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * z picks the fill: the light two-stop gradient when true, the flat solidColor when false. The
     * rest matches buildBlueGreenBtn, except that the -16842910 entry uses a separate
     * disabledColor drawable.
     */
    private void buildGreenBtn(int i, boolean z) {
        int dp2px = StringUtils.dpToPxDefault((float) i);
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable gradientDrawable;
        if (z) {
            int parseColor = StringUtils.getColor(themeColor.lightGradientStart);
            int parseColor2 = StringUtils.getColor(themeColor.lightGradientEnd);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR, new int[]{parseColor, parseColor2});
            gradientDrawable.setGradientType(0);
        } else {
            gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(StringUtils.getColor(themeColor.solidColor));
        }
        // The radius is set after the branch so both kinds of fill share it.
        gradientDrawable.setCornerRadius((float) dp2px);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(StringUtils.getColor(themeColor.disabledColor));
        gradientDrawable2.setCornerRadius((float) dp2px);
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(StringUtils.getColor(themeColor.overlayColor));
        gradientDrawable3.setCornerRadius((float) dp2px);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable3}));
        stateListDrawable.addState(new int[]{16842910}, gradientDrawable);
        stateListDrawable.addState(new int[]{-16842910}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        this.setBackground(stateListDrawable);
        int parseColor3 = StringUtils.getColor(themeColor.normalTextColor);
        int parseColor4 = StringUtils.getColor(themeColor.disabledTextColor);
        // Slot order matches the specs in setTextColor: 16842919, 16842910, -16842910, then the
        // fallback.
        int[] iArr = {StringUtils.getColor(themeColor.pressedTextColor), parseColor3, parseColor4, parseColor3};
        this.setTextColor(new ColorStateList(new int[][]{new int[]{16842919}, new int[]{16842910}, new int[]{-16842910}, new int[0]}, iArr));
    }

    /**
     * i is the corner radius in dp. z switches the surface, border, second-drawable and text
     * colors to their selected* versions. The first drawable has a 1dp border. The second uses the
     * pressed* colors with its own border. The third is disabledSurfaceColor with no border and is
     * stacked on top of the first for the 16842919 entry.
     */
    private void buildWhiteBtn(int i, boolean z) {
        // The border width is always 1dp, whatever radius is passed.
        int dp2px = StringUtils.dpToPxDefault(1.0f);
        int dp2px2 = StringUtils.dpToPxDefault((float) i);
        ThemeColors themeColor = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius((float) dp2px2);
        gradientDrawable.setColor(StringUtils.getColor(z ? themeColor.selectedSurfaceColor : themeColor.surfaceColor));
        gradientDrawable.setStroke(dp2px, StringUtils.getColor(z ? themeColor.selectedBorderColor : themeColor.borderColor));
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(StringUtils.getColor(z ? themeColor.selectedPressedSurfaceColor : themeColor.pressedSurfaceColor));
        gradientDrawable2.setCornerRadius((float) dp2px2);
        gradientDrawable2.setStroke(dp2px, StringUtils.getColor(z ? themeColor.selectedPressedBorderColor : themeColor.pressedBorderColor));
        GradientDrawable gradientDrawable3 = new GradientDrawable();
        gradientDrawable3.setColor(StringUtils.getColor(themeColor.disabledSurfaceColor));
        gradientDrawable3.setCornerRadius((float) dp2px2);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{16842919}, new LayerDrawable(new Drawable[]{gradientDrawable, gradientDrawable3}));
        stateListDrawable.addState(new int[]{16842910}, gradientDrawable);
        stateListDrawable.addState(new int[]{-16842910}, gradientDrawable2);
        stateListDrawable.addState(new int[0], gradientDrawable);
        this.setBackground(stateListDrawable);
        int parseColor = StringUtils.getColor(z ? themeColor.selectedTextColor : themeColor.defaultText);
        // There are only three specs, with no 16842919 entry. The text color therefore depends
        // only on the 16842910 spec, and the default text is used in the fallback.
        int[] iArr = {parseColor, StringUtils.getColor(z ? themeColor.selectedDisabledText : themeColor.disabledText), parseColor};
        this.setTextColor(new ColorStateList(new int[][]{new int[]{16842910}, new int[]{-16842910}, new int[0]}, iArr));
    }

    /**
     * All three-argument creation passes defStyleRes 0 into init.
     */
    public PB(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public PB(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }
}
