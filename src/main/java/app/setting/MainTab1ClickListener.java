/*
 * Starts MainActivity on tab index 1 when its row is tapped, using the PrivacyCenterActivity held
 * since construction as the starting context. The tapped view is only null-checked and otherwise
 * unused.
 */
package app.setting;

import android.view.View;

import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainTab1ClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public MainTab1ClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Differs from MainTab2ClickListener only in the tab index passed here.
        MainActivity.Companion.startWithTabIndex$default(MainActivity.Companion, activity, 1, 0, 4);
    }
}
