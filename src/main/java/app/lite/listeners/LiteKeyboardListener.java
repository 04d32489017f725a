/*
 * Reacts to soft keyboard changes on the lite account page. In portrait, visibility changes resize
 * the spacer emptyView and tint or reset maskView. They also check whether a fixed height plus the
 * keyboard height would exceed the space left below a 16:9 band at the screen's width. The result
 * is broadcast locally only when it flips, through coverPlayer, which both keyboard callbacks
 * update. onGlobalLayout sizes a given view to the visible rect's bottom, padded on some pages,
 * and uses the decor view height on some EMUI and OPPO devices.
 */
package app.lite.listeners;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Locale;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.device.RomUtils;
import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;
import fingerprint.core.FingerPrintUtils;
import passport.ui.account.AvatarUploader;

public class LiteKeyboardListener implements AvatarUploader.KeyboardListener {
    /**
     * Extra 65dp in pixels, added below the view on the three login pages in onGlobalLayout and
     * subtracted from threshold.
     */
    public final int extraBottomPadding;
    /**
     * Fixed height that is added to the keyboard height and compared with heightLimit: 365dp minus
     * extraBottomPadding, so 300dp in pixels.
     */
    public int threshold;
    public int heightLimit;
    public final LiteAccountActivity activity;

    public LiteKeyboardListener(LiteAccountActivity liteAccountActivity) {
        activity = liteAccountActivity;
        extraBottomPadding = StringUtils.dpToPxDefault(65.0F);
        threshold = StringUtils.dpToPxDefault(365.0F) - extraBottomPadding;
        // Computed once here, so it keeps the screen size at construction; multiplying before
        // dividing limits rounding. For example, on a 1080x2340 screen: 2340 - 1080*9/16 = 2340 -
        // 607 = 1733 pixels.
        heightLimit = activity.getResources().getDisplayMetrics().heightPixels
                - activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean pending) {
        LiteAccountActivity liteActivity = activity;
        // Stores visibility on the activity before the landscape check, so the flag stays current
        // even when nothing else changes.
        liteActivity.pending = pending;

        if (liteActivity.isLandscapeMode()) {
            LoginStatistics.logMessage("LiteAccountActivity--->", "now is landspace ,so return");
            return;
        }

        // Spacer height is 0 while the keyboard shows and 16dp while it is hidden.
        int i = StringUtils.dpToPxDefault(16.0F);
        if (liteActivity.emptyView != null) {
            ViewGroup.LayoutParams layoutParams = liteActivity.emptyView.getLayoutParams();
            if (pending) {
                layoutParams.height = 0;
            } else {
                layoutParams.height = i;
            }
            liteActivity.emptyView.setLayoutParams(layoutParams);
        }
        if (pending) {
            // key board pop
            if (AvatarUploader.keyboardHeight == 0) {
                // While the shared keyboard height is still 0, it is read from the saved
                // preference, which itself defaults to 0.
                AvatarUploader.keyboardHeight = FingerPrintUtils.getIntPref(activity, "sp_keyboard_height", 0);
            }
            // Example at 3x density: threshold 900 plus keyboard 850 is 1750, which exceeds a
            // limit of 1733, so true is sent.
            updateCoverPlayer((threshold + AvatarUploader.keyboardHeight) > heightLimit);
        } else {
            // A hidden keyboard always clears the flag.
            updateCoverPlayer(false);
        }

        LiteAccountActivity act = activity;
        // Only a visible mask with guideByTransPage set is changed: it is darkened with a fixed
        // ARGB color while the keyboard shows and handed to updateTransView with 0 when it hides.
        if (act.maskView != null && act.maskView.getVisibility() == View.VISIBLE && act.guideByTransPage) {
            if (pending) {
                act.maskView.setBackgroundColor(0xCC01050D);
            } else {
                act.updateTransView(act.maskView, 0);
            }
        }
    }

    /**
     * Last value broadcast. It starts false, so a first call with false sends nothing.
     */
    public boolean coverPlayer;
    /**
     * Broadcasts isCoverPlayer only when the value differs from the last one sent, so repeated
     * calls with the same value stay silent.
     */
    public final void updateCoverPlayer(boolean stat) {
        if (coverPlayer != stat) {
            coverPlayer = stat;
            Intent intent = new Intent("IPassportAction.BroadCast.LITE_COVER_PLAYER");
            intent.putExtra("isCoverPlayer", coverPlayer);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }
    @Override
    public void onKeyboardHeightChanged(int height) {
        // In landscape the flag is forced to true, whatever the keyboard height.
        if (activity.isLandscapeMode()) {
            updateCoverPlayer(true);
            return;
        }
        // Same test as when the keyboard appears, but it uses the height reported here instead of
        // the stored one.
        boolean stat = (threshold + height) > heightLimit;
        updateCoverPlayer(stat);
    }

    @Override
    public void onGlobalLayout(boolean addPadding, Rect rect, View v) {
        // Landscape is skipped on every page except LiteTransparentUserInfo.
        if (activity.isLandscapeMode() && !"LiteTransparentUserInfo".equals(activity.currentPage)) {
            // skip landspace
            return;
        }
        // Starts from the visible rect's bottom. With addPadding, the three login pages add 65dp
        // and LiteTransparentUserInfo adds 140dp; the page names differ, so at most one of these
        // is added.
        int hei = rect.bottom;
        if (addPadding) {
            if ("LiteSmsLoginUI".equals(activity.currentPage)
                || "LiteEmailPwdLoginUI".equals(activity.currentPage)
                || "LitePhonePwdLoginUI".equals(activity.currentPage)) {
                hei += extraBottomPadding;
            }
            if ("LiteTransparentUserInfo".equals(activity.currentPage)) {
                hei += StringUtils.dpToPxDefault(140.0f);
            }
        }
        String MANUFACTURER = Build.MANUFACTURER;
        // On EMUI or OPPO devices (OPPO found by manufacturer name, or by ROM when the name is
        // empty), a rect top below the status bar replaces the height with the full decor view
        // height, which discards any padding added above.
        if (StringUtils.isEmui()
            || (!StringUtils.isEmpty(MANUFACTURER) && "oppo".equals(MANUFACTURER.toLowerCase(Locale.ROOT)))
            || (StringUtils.isEmpty(MANUFACTURER) && RomUtils.isOppo())
        ) {
            int i = AvatarUploader.getStatusBarHeight(activity);
            if (rect.top > i) {
                LoginStatistics.logMessage("LiteAccountActivity--->", "onGlobalLayout:is huawei pop or up and down");
                hei = activity.getWindow().getDecorView().getHeight();
                LoginStatistics.logMessage("LiteAccountActivity--->", "onGlobalLayout:hei:" + hei);
            }
        }
        // Only a changed height asks for a new layout; asking each time made every layout pass
        // start the next one, so the page never stopped laying out.
        if (v.getLayoutParams().height != hei) {
            v.getLayoutParams().height = hei;
            v.requestLayout();
        }
    }
}
