/*
 * Moves the fragment's problems link when the soft keyboard opens or closes. Each change builds
 * new RelativeLayout params that keep the link at the bottom centre. When the keyboard is open,
 * the link is lifted by a bottom margin taken from the keyboard height; when it is closed, the
 * link sits flush at the bottom. The other two keyboard callbacks do nothing.
 */
package app.login.phone;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.login.ui.NavActivity;
import passport.ui.account.AvatarUploader;
import fingerprint.core.FingerPrintUtils;

public class KeyboardHeightListener implements AvatarUploader.KeyboardListener {
    public final PhoneVerifyCodeFragment fragment;

    public KeyboardHeightListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout(boolean visible, Rect r, View activityRootView) {
    }

    /**
     * 键盘显示和隐藏的回调方法
     */
    @Override
    public void onKeyboardVisibilityChanged(boolean isOpen) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (isOpen) {
            NavActivity activity = PhoneVerifyCodeFragment.getHostForAppeal(fragment);
            // A cached height of zero means no height is known yet, so it is loaded from the
            // stored sp_keyboard_height preference, which defaults to 0.
            if (AvatarUploader.keyboardHeight == 0) {
                AvatarUploader.keyboardHeight = FingerPrintUtils.getInt(activity, "sp_keyboard_height", 0);
            }
            // The link sits 20 pixels below the keyboard height. For example, a stored height of
            // 800 gives a bottom margin of 780, and an unknown height of 0 gives -20.
            int relativelyHeight = AvatarUploader.keyboardHeight - 20;
            params.bottomMargin = relativelyHeight;
        }
        fragment.problemsView.setLayoutParams(params);
    }

    /**
     * 键盘高度回调
     */
    @Override
    public void onKeyboardHeightChanged(int keyboardHeight) {
    }
}
