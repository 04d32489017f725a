package core.widget.helper;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/** The status bar of a full-screen page: transparent, with light text over the dark page. */
public final class StatusBarHelper {
    public final ImmersionBar bar;

    private StatusBarHelper(ImmersionBar bar) {
        this.bar = bar;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(ImmersionBar.with(activity));
    }

    public StatusBarHelper applyStyle() {
        bar.transparentStatusBar().statusBarDarkFont(false);
        return this;
    }

    public void init() {
        bar.init();
    }
}
