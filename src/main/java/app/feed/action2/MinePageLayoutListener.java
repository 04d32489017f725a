/*
 * Sizes the mine page's top bar once the page has been laid out. The bar gets 44dp plus a second
 * height from the host, chosen by whether it has a notch. The tab row is pushed down by that
 * height, and the user header gets the same amount as a negative bottom margin.
 */
package app.feed.action2;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.main.widget.UserHeaderView;

import app.android.ActivityUtilsKt;
import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class MinePageLayoutListener implements View.OnLayoutChangeListener {
    public final UserInfoFragment fragmentHost;

    public MinePageLayoutListener(UserInfoFragment fragmentHost2) {
        this.fragmentHost = fragmentHost2;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int barHeight;
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removing itself first makes this run once. Otherwise the layout params set below would
        // cause another layout and call it again.
        view.removeOnLayoutChangeListener(this);
        if (this.fragmentHost.hasNotch()) {
            barHeight = ActivityUtilsKt.dipToPx(44) + this.fragmentHost.isDialogShowing();
        } else {
            barHeight = ActivityUtilsKt.dipToPx(44) + this.fragmentHost.getStatusBarHeight();
        }
        // -1 is MATCH_PARENT, so the bar spans the full width. Example: at 3x density 44dp is
        // 132px, and a 72px status bar gives a height of 204.
        this.fragmentHost.getBinding().fragMineTopBar.setLayoutParams(new FrameLayout.LayoutParams(-1, barHeight));
        TabLayout tabLayout = this.fragmentHost.getBinding().fragMineTab;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.fragMineTab");
        ViewUtils2.setMargins(tabLayout, 0, barHeight, 0, 0);
        UserHeaderView userHeaderView = this.fragmentHost.getBinding().fragMineUser;
        Intrinsics.checkNotNullExpressionValue(userHeaderView, "binding.fragMineUser");
        ViewUtils2.setMargins(userHeaderView, 0, 0, 0, -barHeight);
    }
}
