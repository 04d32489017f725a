/*
 * Builds themed backgrounds, text colors and a shake animation for account and login views, and
 * launches the web verification page and the phone account screens. Every background method reads
 * its colors from the shared theme in ConfigHolder.INSTANCE.themeColors at the moment it is
 * called, so a later theme change affects only views styled afterwards. applyBackgroundStyle maps
 * an integer style code to one of the background setters or to an inline drawable, and
 * setDefaultRoundedBackground feeds it a fixed 8dp radius. The launch methods fill an Intent with
 * extras such as H5TYPE, H5URL and H5TITLE for PWebViewActivity, or key_bundle for the phone
 * screens. They start it from a fragment when one is given, otherwise from the activity or
 * context. The static shaking flag is the only mutable state, and it keeps shakeView from starting
 * overlapping runs.
 */
package passport.ui.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.iqiyi.passportsdk.model.UserInfo;

import app.login.page.PassportStrings;
import app.login.third.OfflineMsgConfig;
import app.login.ui.BaseLoginActivity;

import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.LoginManager;
import app.passport.login2.UserSession;
import app.login.finger.FingerPrintProvider;
import app.login.finger.StringUtils;
import passport.session.CustomerServiceHandler;
import app.passport.bridge.theme.ConfigHolder;
import app.passport.bridge.theme.ThemeColors;

import psdk.view.PLL;

/**
 * Utility class for account UI style
 */
public class AccountUiHelper {

    /**
     * Set while a shake animation runs and cleared in its end listener, so shakeView ignores calls
     * made during a shake. It is static, so one running shake blocks shakes on every other view
     * styled through this class.
     */
    public static boolean shaking = false;

    /**
     * Set rounded corner background
     *
     * @param view   View
     * @param radius Radius
     */
    public static void setRoundedBackground(View view, int radius) {
        // A null view leaves nothing to style, so the method returns before reading the theme.
        if (view == null) {
            return;
        }
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable mGradientDrawable = new GradientDrawable();
        // The radius is used as given, in pixels, unlike setStatefulRoundedBackground, which
        // converts its radius from dp.
        mGradientDrawable.setCornerRadius(radius);
        // White is passed as the fallback for the theme's background color string.
        mGradientDrawable.setColor(StringUtils.parseColorOrDefault(theme.backgroundColor, Color.WHITE));
        view.setBackground(mGradientDrawable);
    }

    /**
     * Set top rounded corner background
     *
     * @param view   View
     * @param radius Radius
     */
    public static void setTopRoundedBackground(View view, int radius) {
        if (view == null) {
            return;
        }
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top corners are rounded; radius 24 gives 24,24,24,24,0,0,0,0.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        gradientDrawable.setColor(StringUtils.parseColorOrDefault(theme.backgroundColor, Color.WHITE));
        view.setBackground(gradientDrawable);
    }

    /**
     * Set stateful rounded corner background
     *
     * @param view   View
     * @param radius Radius (dp)
     * @param state  State
     */
    public static void setStatefulRoundedBackground(View view, int radius, int state) {
        if (view == null) {
            return;
        }
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        // State 2 selects the alternate button color, and any other value, including 1, selects
        // the regular button color.
        String color = state == 2 ? theme.buttonAltColor : theme.buttonColor;
        GradientDrawable shape = new GradientDrawable();
        // The dp radius is converted to pixels once and shared by the fill and the pressed layer,
        // so their corners line up.
        int rad = StringUtils.dpToPxDefault(radius);
        shape.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
        shape.setColor(StringUtils.parseColorOrDefault(color, Color.WHITE));

        // This second layer is a full rounded fill, not a stroke, drawn over the first, so a press
        // shows the button covered by the theme border color.
        GradientDrawable border = new GradientDrawable();
        border.setColor(StringUtils.getColor(theme.borderColor));
        border.setCornerRadius(rad);

        Drawable[] layers = {shape, border};
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // StateListDrawable uses the first entry whose states match, so pressed must be added
        // before enabled. Reversed, a pressed enabled view would match the enabled entry and the
        // press layer would never show. A view that is disabled and not pressed matches neither
        // entry.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, shape);
        view.setBackground(stateListDrawable);
    }

    /**
     * Set highlight background
     *
     * @param view      View
     * @param highlight highlight or not
     */
    public static void setHighlightBackground(View view, boolean highlight) {
        if (view == null) {
            return;
        }
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        // True picks the theme background color and false picks the primary color;
        // applyBackgroundStyle uses these as style codes 3 and 4.
        String color = highlight ? theme.backgroundColor : theme.primaryColor;
        view.setBackgroundColor(StringUtils.parseColorOrDefault(color, Color.WHITE));
    }

    /**
     * Set ripple background
     *
     * @param view View
     */
    public static void setRippleBackground(View view) {
        if (view == null) {
            return;
        }
        StateListDrawable stateListDrawable = new StateListDrawable();
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        // The mask only bounds where the ripple draws and is not drawn itself. No content layer is
        // given, so the view shows nothing beneath the ripple until it is touched.
        ColorDrawable maskDrawable = new ColorDrawable(StringUtils.getColor(theme.primaryColor));
        ColorStateList colorStateList = ColorStateList.valueOf(StringUtils.getColor(theme.rippleColor));
        RippleDrawable bg = new RippleDrawable(colorStateList, maskDrawable, null);
        view.setBackground(bg);
    }

    /**
     * Set plain background
     *
     * @param view View
     */
    public static void setPlainBackground(View view) {
        if (view == null) {
            return;
        }
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        view.setBackgroundColor(
                StringUtils.parseColorOrDefault(theme.secondaryColor, Color.WHITE));
    }

    /**
     * Builds a pressable rounded background from the theme accent color. radius is in dp, but when
     * it is 0, defaultRadius is used unchanged as a pixel value. Style code 11 passes 4 and 0,
     * which gives a 4dp radius. Style code 14 passes 0 and its own radius, so that radius is used
     * exactly as the caller gave it.
     */
    public static void setPressableBackground(View view, int radius, int defaultRadius) {
        if (view == null) {
            return;
        }
        int radiusPx = StringUtils.dpToPxDefault(radius);
        if (radius == 0) {
            radiusPx = defaultRadius;
        }
        GradientDrawable shape = new GradientDrawable();
        String color = ConfigHolder.INSTANCE.themeColors.accentColor;
        shape.setCornerRadii(new float[]{radiusPx, radiusPx, radiusPx, radiusPx,
                radiusPx, radiusPx, radiusPx, radiusPx});
        // The fixed color int is the fallback when the accent color string does not parse.
        shape.setColor(StringUtils.parseColorOrDefault(color, 0xFFF2F5FA));
        GradientDrawable border = new GradientDrawable();
        // Unlike setStatefulRoundedBackground, the pressed overlay uses a fixed color string
        // rather than a theme entry.
        border.setColor(StringUtils.getColor("#1A000000"));
        border.setCornerRadius(radiusPx);
        Drawable[] tmp = {shape, border};
        LayerDrawable layerDrawable = new LayerDrawable(tmp);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is added before enabled for the same first-match reason as in
        // setStatefulRoundedBackground.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, layerDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, shape);
        view.setBackground(stateListDrawable);
    }

    /**
     * Set protocol text style
     *
     * @param activity Context
     * @param textView TextView to set style
     */
    public static void setProtocolText(Activity activity, TextView textView) {
        // The activity resolves both strings, so it must be non-null. The text chosen here is
        // passed with one theme color to setColoredText.
        String text = activity.getString(PassportStrings.psdk_default_protocol);
        // In elder mode, the alternate protocol string replaces the default one.
        if (PassportUtils.isElderMode()) {
            text = activity.getString(PassportStrings.psdk_default_protocol_elder);
        }
        int color = StringUtils.getColor(ConfigHolder.INSTANCE.themeColors.protocolTextColor);
        StringUtils.setColoredText(textView, text, color);
    }

    /**
     * Apply background style with an 8dp radius
     *
     * @param view  View
     * @param style Style
     */
    public static void setDefaultRoundedBackground(View view, int style) {
        // The 8dp radius is converted to pixels here because applyBackgroundStyle passes its
        // radius through to cases 5, 6 and 14 without converting it.
        int rad = StringUtils.dpToPxDefault(8);
        applyBackgroundStyle(view, style, rad);
    }

    /**
     * Start verification slide
     *
     * @param activity    BaseLoginActivity object
     * @param fragment    Fragment object
     * @param requestCode Request code
     * @param token       Token
     * @param type        Request type
     */
    public static void startSlideVerify(BaseLoginActivity activity, Fragment fragment, int requestCode, String token, int type) {
        // Dark mode is read from the activity once and applied to whichever URL branch runs.
        boolean isDark = StringUtils.isDarkMode(activity);
        Intent intent = new Intent(activity, PWebViewActivity.class);
        // Lite account activities get the nobar=1 URL, with H5TYPE 5 when shouldSkipDelay is true
        // and 2 otherwise. Every other activity gets H5TYPE 3 and the URL without nobar.
        if (activity instanceof LiteAccountActivity) {
            intent.putExtra("H5TYPE", activity.shouldSkipDelay() ? 5 : 2);
            // The token is concatenated into the query as it is passed in.
            String url = "https://security.videoapp.example/static/v2/verifycenter/page/native-slide.html?nobar=1&token=" + token;
            if (isDark) {
                // In dark mode, appendParam adds the dark mode and hidden help parameters to the
                // URL.
                url = StringUtils.appendParam(url, "mode=dark&showHelp=false");
            }
            intent.putExtra("H5URL", url);
        } else {
            intent.putExtra("H5TYPE", 3);
            String url = "https://security.videoapp.example/static/v2/verifycenter/page/native-slide.html?token=" + token;
            if (isDark) {
                url = StringUtils.appendParam(url, "mode=dark&showHelp=false");
            }
            intent.putExtra("H5URL", url);
        }
        intent.putExtra("H5TITLE", activity.getString(PassportStrings.psdk_slide_to_secure_detect));
        // The caller's type is forwarded unchanged under inspect_request_type.
        intent.putExtra("inspect_request_type", type);
        // Starting from the fragment delivers the result to the fragment's onActivityResult;
        // without a fragment the activity receives it. Both paths use the same requestCode.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Clear Lite account cache
     *
     * @param activity LiteAccountActivity object
     * @return always false
     */
    public static boolean clearLiteAccountCache(LiteAccountActivity activity) {
        // Only a finishing activity skips the session clear; a null activity does not, so the
        // session is cleared when no activity is given. Both paths return false.
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).callback.clearSession();
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).callback.clearSession();
        return false;
    }

    /**
     * Start CAPTCHA verification page
     *
     * @param activity    Context
     * @param fragment    Fragment object
     * @param requestCode Request code
     */
    @Deprecated
    public static void startCaptchaVerify(Activity activity, Fragment fragment, int requestCode) {
        // The login response is fetched before the logged-in check. Its user id and name are
        // copied only when the user is logged in, and otherwise both stay empty strings in the
        // URL.
        UserInfo userInfo = PassportApi.getCurrentUser();
        UserInfo.LoginResponse response = userInfo.getLoginResponse();
        String userId = "";
        String userName = "";
        if (PassportApi.isLoggedIn()) {
            userId = response.getUserId();
            userName = response.uname;
        }
        String apiKey = new passport.session.RegionProvider().getAgentType();
        String dfp = FingerPrintProvider.getFingerPrint();
        String deviceId = StringUtils.getDeviceInfo();
        String qc5 = LoginManager.getInstance().getUniqueId();

        int h5Type;
        String url;
        // Request codes strictly between 1500 and 1900 select H5TYPE 2 and the nobar=1 URL. For
        // example 1600 gives type 2, while 1500, 1900 or 100 give type 1 and the URL without
        // nobar.
        if (requestCode > 1500 && requestCode < 1900) {
            h5Type = 2;
            // Only the username passes through Uri.encode; the id, agent type, fingerprint, device
            // info and unique id are appended as they are.
            url = "https://www.videoapp.example/login/mobile/captcha?nobar=1" +
                    "&uid=" + userId +
                    "&username=" + Uri.encode(userName) +
                    "&api=" + apiKey +
                    "&dfp=" + dfp +
                    "&device_id=" + deviceId +
                    "&qc5=" + qc5;
        } else {
            h5Type = 1;
            url = "https://www.videoapp.example/login/mobile/captcha" +
                    "?uid=" + userId +
                    "&username=" + Uri.encode(userName) +
                    "&api=" + apiKey +
                    "&dfp=" + dfp +
                    "&device_id=" + deviceId +
                    "&qc5=" + qc5;
        }

        Intent intent = new Intent(activity, PWebViewActivity.class);
        intent.putExtra("H5TYPE", h5Type);
        intent.putExtra("H5URL", url);
        // Both branches share the same title and the same fragment-or-activity start as
        // startSlideVerify.
        intent.putExtra("H5TITLE", activity.getString(PassportStrings.psdk_slide_to_verify));
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Mask secret with replacement
     *
     * @param privateData Private data
     * @param replace     Part to replace
     * @return Masked string
     */
    public static String maskSecret(String privateData, String replace) {
        // Delegates entirely to formatMaskedPhone with a fixed four-asterisk mask; how replace is
        // applied is decided there.
        return StringUtils.formatMaskedPhone(privateData, replace, "****");
    }

    /**
     * Start phone account page
     *
     * @param context  Context
     * @param type     Type
     * @param bundle   Bundle
     */
    public static void startPhoneAccount(Context context, int type, Bundle bundle) {
        // Uses the defaults of no failure toast and login type -1.
        startPhoneAccountWithOptions(context, type, bundle, false, -1);
    }

    /**
     * Start phone account page for action
     *
     * @param context Context
     * @param type    Action type
     */
    public static void startPhoneAccountAction(Context context, int type) {
        // Same defaults as startPhoneAccount, with no bundle.
        startPhoneAccountWithOptions(context, type, null, false, -1);
    }

    /**
     * Start phone account page
     *
     * @param context    Context
     * @param actionId   Action ID
     * @param bundle     Bundle
     * @param showToast  Show toast
     * @param loginType  Login type
     */
    public static void startPhoneAccountWithOptions(Context context,
            int actionId, Bundle bundle, boolean showToast
            , int loginType) {
        // A null context falls back to the application context. Starting an activity from that
        // context requires the NEW_TASK flag, which is set below on every call.
        if (context == null) {
            context = PassportApi.getAppContext();
        }
        Intent intent = new Intent();
        // The target is named by a class string, so the compiler does not check that it exists,
        // and renaming that activity needs a matching change here.
        intent.setClassName(context, "org.velreren.android.video.ui.account.PhoneAccountActivity");
        intent.putExtra("actionid", actionId);
        intent.putExtra("loginType", loginType);
        intent.putExtra("toastLoginFailed", showToast);
        intent.putExtra("key_bundle", bundle);
        // Fingerprint checking is requested on every launch through this method.
        intent.putExtra("key_check_finger", true);
        // setFlags replaces any existing flags instead of adding to them; the intent is new here,
        // so the only flag is NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Start PhoneUpSmsDirectActivity
     *
     * @param context Context
     * @param bundle  Bundle
     */
    public static void startPhoneUpSmsDirect(Context context, Bundle bundle) {
        if (context == null) {
            context = PassportApi.getAppContext();
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.iqiyi.pui.verify.PhoneUpSmsDirectActivity");
        intent.putExtra("key_bundle", bundle);
        // Unlike startPhoneAccountWithOptions, NEW_TASK is added only when the context is not an
        // Activity, so a start from an activity stays in that activity's task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Apply background style
     *
     * @param view   View
     * @param style  Style
     * @param radius Radius
     */
    public static void applyBackgroundStyle(View view, int style, int radius) {
        // Codes 1 to 14 each produce a background, and any other code leaves the view unchanged.
        // radius is read only by cases 5, 6 and 14, in pixels. Codes 1 and 7 give the same ripple
        // background.
        switch (style) {
            case 1:
                setRippleBackground(view);
                break;
            case 2:
                setPlainBackground(view);
                break;
            case 3:
                setHighlightBackground(view, true);
                break;
            case 4:
                setHighlightBackground(view, false);
                break;
            case 5:
                setTopRoundedBackground(view, radius);
                break;
            case 6:
                setRoundedBackground(view, radius);
                break;
            case 7:
                setRippleBackground(view);
                break;
            case 8:
                // Cases 8 and 9 differ only in button color: state 1 uses the regular color and
                // state 2 the alternate. Both fix the radius at 4dp.
                setStatefulRoundedBackground(view, 4, 1);
                break;
            case 9:
                setStatefulRoundedBackground(view, 4, 2);
                break;
            case 10:
                // The inline cases build their drawables here rather than in a helper with its own
                // null check, so they return on a null view themselves.
                if (view == null) {
                    return;
                }
                // A gradient-filled rounded rect, with the background color inset by 1dp on each
                // side, leaves a 1dp gradient border around a 4dp-radius shape.
                int width = StringUtils.dpToPxDefault(1);
                int roundRadius = StringUtils.dpToPxDefault(4);

                ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
                int startColor = StringUtils.getColor(theme.gradientStart);
                int centerColor = StringUtils.getColor(theme.gradientEnd);
                int endColor = StringUtils.getColor(theme.gradientEnd);
                // The gradient runs from bottom-left to top-right through three stops, and the
                // center and end stops both take gradientEnd.
                GradientDrawable shape1 = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[]{startColor, centerColor, endColor});
                shape1.setCornerRadius(roundRadius);
                shape1.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                GradientDrawable shape2 = new GradientDrawable();
                shape2.setCornerRadius(roundRadius);
                shape2.setColor(StringUtils.getColor(theme.backgroundColor));
                Drawable[] layer1 = {shape1, shape2};
                LayerDrawable layerDrawable1 = new LayerDrawable(layer1);
                // Layer index 1 is shape2; insetting it by width on every side exposes the
                // gradient beneath it as the border.
                layerDrawable1.setLayerInset(1, width, width, width, width);
                GradientDrawable shape3 = new GradientDrawable();
                // This overlay sits on top of the bordered shape in the pressed entry only.
                shape3.setColor(StringUtils.getColor(theme.overlayColor));
                shape3.setCornerRadius(roundRadius);
                Drawable[] layer2 = {layerDrawable1, shape3};
                LayerDrawable layerDrawable2 = new LayerDrawable(layer2);
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                        layerDrawable2);
                stateListDrawable.addState(new int[]{android.R.attr.state_enabled},
                        layerDrawable1);
                // The empty state set matches any state, so disabled views also show the bordered
                // shape. It is added last so that pressed and enabled are tried first.
                stateListDrawable.addState(new int[0], layerDrawable1);
                view.setBackground(stateListDrawable);
                break;
            case 11:
                setPressableBackground(view, 4, 0);
                break;
            case 12:
                if (view == null) {
                    return;
                }
                GradientDrawable drawable = new GradientDrawable();
                // A 12dp radius on all corners with the accent color read through getColor, so
                // this case passes no fallback color.
                drawable.setCornerRadius(StringUtils.dpToPxDefault(12));
                drawable.setColor(StringUtils.getColor(ConfigHolder.INSTANCE.themeColors.accentColor));
                view.setBackground(drawable);
                break;
            case 13:
                if (view == null) {
                    return;
                }
                GradientDrawable gradientDrawable = new GradientDrawable();
                int radiusPx = StringUtils.dpToPxDefault(12);
                // Only the top corners are rounded, at 12dp.
                gradientDrawable.setCornerRadii(new float[]{radiusPx, radiusPx,
                        radiusPx, radiusPx, 0, 0, 0, 0});
                // Dark mode is read from the application context rather than from the view, and
                // picks one of two fixed color strings instead of theme entries.
                String color = StringUtils.isDarkMode(PassportApi.getAppContext())
                        ? "#FF1E2126" : "#FFFFFFFF";
                gradientDrawable.setColor(StringUtils.getColor(color));
                view.setBackground(gradientDrawable);
                break;
            case 14:
                setPressableBackground(view, 0, radius);
                break;
            default:
        }
    }

    /**
     * Set RadioButton style
     *
     * @param radioButton RadioButton
     * @param isLogin     Is login
     */
    public static void setRadioButtonStyle(RadioButton radioButton, boolean isLogin) {
        if (radioButton == null) {
            return;
        }
        // The pressed entry goes first and the empty catch-all last; in the other order the
        // catch-all would match pressed buttons too.
        StateListDrawable stateListDrawable = new StateListDrawable();
        ThemeColors theme = ConfigHolder.INSTANCE.themeColors;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(StringUtils.getColor(theme.backgroundColor));
        int radiusPx = StringUtils.dpToPxDefault(8);
        // For login buttons only the top corners are rounded; otherwise both drawables keep square
        // corners.
        if (isLogin) {
            // Round only the top corners
            drawable.setCornerRadii(new float[]{radiusPx, radiusPx, radiusPx, radiusPx,
                    0, 0, 0, 0});
        }
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(StringUtils.getColor(theme.pressedColor));
        if (isLogin) {
            // Round only the top corners
            pressed.setCornerRadii(new float[]{radiusPx, radiusPx,
                    radiusPx, radiusPx, 0, 0, 0, 0});
        }
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        stateListDrawable.addState(new int[0], drawable);
        radioButton.setBackground(stateListDrawable);
        theme = ConfigHolder.INSTANCE.themeColors;
        // The colors pair with the states by position, giving textColorChecked when checked and
        // textColorUnchecked in every other state.
        int[] colors = new int[]{
                StringUtils.getColor(theme.textColorChecked),
                StringUtils.getColor(theme.textColorUnchecked)
        };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[0],
        };
        radioButton.setTextColor(new ColorStateList(states, colors));
    }

    /**
     * Refresh Lite account
     *
     * @param activity LiteAccountActivity object
     * @return always false
     */
    public static boolean refreshLiteAccount(LiteAccountActivity activity) {
        // Same finishing check as clearLiteAccountCache: the refresh runs when the activity is
        // null or not finishing, and false is returned either way.
        if (activity != null && activity.isFinishing()) {
            return false;
        }
        ((CustomerServiceHandler) PassportApi.getPassportConfig()).callback.refreshSession();
        return false;
    }

    /**
     * Shake view
     *
     * @param viewGroup ViewGroup
     */
    public static void shakeView(PLL viewGroup) {
        // A shake already in progress or a null view ends the call. The flag is set before the
        // animation starts, so repeated calls are dropped until it ends.
        if (shaking || viewGroup == null) {
            return;
        }
        shaking = true;
        // The view swings between 6dp left and 4dp right of its position.
        int transLeft = -StringUtils.dpToPxDefault(6);
        int transRight = StringUtils.dpToPxDefault(4);
        TranslateAnimation animation = new TranslateAnimation(
                transLeft, transRight, 0, 0);
        // Each pass takes 50 ms and repeats five times, reversing each time, so the six passes
        // last about 300 ms.
        animation.setDuration(50);
        animation.setRepeatCount(5);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing the flag when the animation ends allows the next shake.
                shaking = false;
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationStart(Animation arg0) {
            }
        });
        viewGroup.startAnimation(animation);
    }

    /**
     * Check if qualification verification is needed
     *
     * @return Whether qualification verification is needed
     */
    public static boolean needsSecurityVerify() {
        // An empty offline message type means no verification in any mode. Otherwise elder mode or
        // youth mode being on requires it.
        if (StringUtils.isEmpty(OfflineMsgConfig.type)) {
            return false;
        }
        return PassportUtils.isElderMode()
                || app.passport.helper.PassportHelper.isYouthModelOpen();
    }

    /**
     * Mask phone number
     *
     * @param phoneNum Phone number
     * @return Masked string
     */
    public static String maskPhoneNumber(String phoneNum) {
        // Input that StringUtils.isEmpty reports as empty yields an empty string.
        if (StringUtils.isEmpty(phoneNum)) {
            return "";
        }
        StringBuilder display = new StringBuilder();
        int phoneNumLen = phoneNum.length();
        // Inputs shorter than 6 characters are returned unmasked.
        if (phoneNumLen < 6) {
            display.append(phoneNum);
            return display.toString();
        }
        // Keeps the first 3 and last 2 characters and stars the rest. For example 12345678901 has
        // 11 characters, so it becomes 123, then 11 - 5 = 6 stars, then 01, giving 123******01. A
        // 6-character input gets a single star.
        String pre = phoneNum.substring(0, 3);
        String suf = phoneNum.substring(phoneNumLen - 2, phoneNumLen);
        display.append(pre);
        for (int i = 0; i < phoneNumLen - 5; i++) {
            display.append("*");
        }
        display.append(suf);
        return display.toString();
    }
}
