/*
 * One-shot layout listener that sets the top margin of UserInfoFragment's settings button after
 * the first layout. The margin is the fragment's isDialogShowing() value when it reports a notch,
 * otherwise its status bar height.
 */
package app.feed.action2;

import android.view.View;
import android.widget.ImageView;

import common.view.ViewUtils2;

import kotlin.jvm.internal.Intrinsics;

public final class SettingBtnLayoutListener implements View.OnLayoutChangeListener {
    public final UserInfoFragment fragment;

    public SettingBtnLayoutListener(UserInfoFragment userInfoFragment) {
        super();
        this.fragment = userInfoFragment;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // Removed before changing margins: the margin change triggers another layout pass, which
        // would otherwise call this listener again.
        view.removeOnLayoutChangeListener(this);
        int topOffset;
        if (fragment.hasNotch()) {
            topOffset = this.fragment.isDialogShowing();
        } else {
            topOffset = this.fragment.getStatusBarHeight();
        }
        ImageView settingBtn = this.fragment.getBinding().settingBtn;
        Intrinsics.checkNotNullExpressionValue(settingBtn, "binding.settingBtn");
        ViewUtils2.setMargins(settingBtn, 0, topOffset, 0, 0);
    }
}
