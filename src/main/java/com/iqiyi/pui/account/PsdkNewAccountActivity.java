/*
 * Hosts the account-switch page. onCreate styles the window and the skin title bar, shows a
 * loading state and adds one AccountSwitchFragment under the tag "SwitchAccountPage: ". onKeyDown
 * looks that fragment up again so that Back first leaves its delete mode, and onDestroy hides the
 * loading state.
 */
package com.iqiyi.pui.account;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.login.page.LayoutRes;
import app.login.page.ViewIds;
import app.login.ui.AnimatableLifecycleActivity;
import app.ui.widget.TitleBar;

import org.velreren.video.router.annotation.RouterMap;

import app.helpers.Helpers;
import app.passport.helper.PassportHelper;
import app.account.ui.psdk.FinishClickListener;
import app.account.ui.switcher.AccountSwitchFragment;

import psdk.v.PSTB;

@RouterMap(registry = "103_700", value = "iqiyi://router/passport_new")
public final class PsdkNewAccountActivity extends AnimatableLifecycleActivity {
    public PSTB mSkinTitleBar;
    public TextView mTopRightTv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Helpers.setWindowColor(-1, getWindow());
        if (Build.VERSION.SDK_INT >= 24) {
            // draws the system bar backgrounds
            getWindow().addFlags(Integer.MIN_VALUE);
        }
        setContentView(LayoutRes.psdk_new_account_activity);
        View findViewById = findViewById(ViewIds.skin_title_bar);
        PSTB skinTitleBar = (PSTB) findViewById;
        this.mSkinTitleBar = skinTitleBar;
        TextView rightTv = skinTitleBar.getRightTv();
        this.mTopRightTv = rightTv;
        rightTv.setTextColor(ContextCompat.getColor(this, com.iqiyi.jiandan.R.color.base_level1_CLR));
        TitleBar titleBar = this.mSkinTitleBar;
        titleBar.getLogoView().setOnClickListener(new FinishClickListener(this));
        // The loading state shown here is paired with hideLoading in onDestroy.
        PassportHelper.showLoadingWithState(this, ViewIds.status_bar_mask);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The tag lookup keeps a second fragment from being added when the activity is recreated,
        // because the fragment manager restores the earlier one under the same tag.
        if (supportFragmentManager.findFragmentByTag("SwitchAccountPage: ") == null) {
            supportFragmentManager.beginTransaction().replace(ViewIds.psdk_new_layout, new AccountSwitchFragment(), "SwitchAccountPage: ").commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PassportHelper.hideLoading(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This tag must match the one used in onCreate; otherwise the lookup returns null and
            // Back always falls through to the default handling.
            Fragment findFragmentByTag = getSupportFragmentManager().findFragmentByTag("SwitchAccountPage: ");
            if (findFragmentByTag instanceof AccountSwitchFragment) {
                AccountSwitchFragment accountSwitchFragment = (AccountSwitchFragment) findFragmentByTag;
                // In delete mode, Back only leaves delete mode and consumes the key by returning
                // true; otherwise the default handling runs.
                if (accountSwitchFragment.isDeleteMode) {
                    accountSwitchFragment.setDeleteMode(false);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    public final TextView getTopRightTv() {
        return this.mTopRightTv;
    }
}
