/*
 * Plain View that paints the status bar area and repaints when apply receives a skin. Theme skins
 * take the "topBarBgColor" value with the title-bar color resource as fallback. Default skins go
 * through applyBackground, which chooses a resource color or gradient by the three need flags.
 * Operation skins change nothing. On API 23 and up, both theme and default skins also set the
 * hosting Activity's status bar font dark or light through StatusBarHelper. The flags are read
 * only inside apply, so set them before a skin is applied.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tools.kit.base.ui.StatusBarHelper;

import org.velreren.context.QyContext;

import lib.base.common.theme.ThemeUtils;
import lib.base.skin.core.SkinColors;
import lib.base.skin.core.SkinDrawables;
import lib.base.skin.core.api.Skin;
import lib.base.skin.core.api.SkinApplicable;
import lib.base.skin.core.util.SkinColorUtils;

/**
 * 状态栏自定义view， 支持动态换肤。
 */
public class SkinStatusBar extends View implements SkinApplicable {


    public SkinStatusBar(Context context) {
        super(context);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SkinStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor calls this; it currently does nothing.
     */
    public void init(Context context) {

    }

    @Override
    public void apply(Skin skin) {
        // A null skin leaves the current background and font as they are.
        if (skin == null) {
            return;
        }
        // Unlisted skin types fall to default and change nothing.
        switch (skin.getType()) {
            case TYPE_OPERATION:
                applyOperationTheme(skin);
                break;
            case TYPE_THEME:
                applyThemeColors(skin);
                break;
            case TYPE_DEFAULT:
                applyDefaultTheme(skin);
                break;
            default:
                break;
        }
    }

    /**
     * Operation skins leave the view untouched.
     */
    public void applyOperationTheme(@NonNull Skin skin) {
    }

    public void applyThemeColors(@NonNull Skin skin) {
        // The resource title-bar color is passed with it as the default for the background.
        String statusBarColor = skin.getColorValue("topBarBgColor");
        int statusBarDefault = androidx.core.content.ContextCompat.getColor(getContext(), SkinColors.title_bar_bg_color);
        // Only the exact value "1" asks for a dark status bar font.
        boolean isBlackStatusBar = "1".equals(skin.getValue("blackStatusBar"));
        // Below M no font change is made; if the skin asks for a dark font there, the skin color
        // is dropped and the resource default is painted instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SkinColorUtils.applyBackgroundColor(this, statusBarColor, statusBarDefault);
            setStatusBarDark(isBlackStatusBar);
        } else if (isBlackStatusBar) {
            setBackgroundColor(statusBarDefault);
        } else {
            SkinColorUtils.applyBackgroundColor(this, statusBarColor, statusBarDefault);
        }
    }

    public void applyDefaultTheme(Skin skin) {
        applyBackground();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // In 2020 mode the font is dark unless the app is in dark mode, for example light mode
            // gives setStatusBarDark(true); without that flag the font is always light.
            if (needUI2020) {
                if (ThemeUtils.isDarkMode(QyContext.getAppContext())) {
                    setStatusBarDark(false);
                } else {
                    setStatusBarDark(true);
                }
            } else {
                setStatusBarDark(false);
            }
        }
    }

    /**
     * Background precedence in applyBackground: needUI2020, then needOpacityNewUI, then needNewUI,
     * then the plain title-bar color.
     */
    public boolean needNewUI = false;
    public boolean needOpacityNewUI = false;
    public boolean needUI2020 = false;

    public void setNeedNewUI(boolean needNewUI) {
        this.needNewUI = needNewUI;
    }

    public void setNeedOpacityNewUI(boolean needOpacityNewUI) {
        // This setter also overwrites needNewUI, so setNeedOpacityNewUI(false) clears an earlier
        // setNeedNewUI(true).
        this.needNewUI = needOpacityNewUI;
        this.needOpacityNewUI = needOpacityNewUI;
    }

    public void setNeedUI2020(boolean needUI2020) {
        this.needUI2020 = needUI2020;
    }

    public final void applyBackground() {
        ThemeUtils.checkDarkMode(getContext());
        if (needUI2020) {
            setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), SkinColors.base_bg2_CLR));
        } else {
            if (needOpacityNewUI) {
                setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), SkinDrawables.titlebar_gradient_opacity_bg));
            } else if (needNewUI) {
                setBackground(androidx.core.content.ContextCompat.getDrawable(getContext(), SkinDrawables.titlebar_gradient_bg));
            } else {
                setBackgroundColor(androidx.core.content.ContextCompat.getColor(getContext(), SkinColors.title_bar_bg_color));
            }
        }
    }

    public void setStatusBarDark(boolean darkMode) {
        // Only a context that is itself an Activity gets its font changed; any other context skips
        // the call silently.
        if (getContext() instanceof Activity) {
            StatusBarHelper.with((Activity) getContext()).setDarkFont(darkMode);
        }
    }
}
