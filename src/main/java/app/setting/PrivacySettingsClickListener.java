/*
 * Opens PrivacyActivity with no extras when its setting row is tapped. The Intent is built from
 * the tapped view's context and launched by the SettingActivity passed at construction.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyActivity;
import com.iqiyi.fry.user.setting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacySettingsClickListener implements SettingItemClickListener {
    public final SettingActivity activity;

    public PrivacySettingsClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each tap starts a new instance; nothing here stops a double tap from opening two.
        activity.startActivity(new Intent(view.getContext(), PrivacyActivity.class));
    }
}
