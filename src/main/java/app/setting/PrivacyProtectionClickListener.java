/*
 * Starts a fresh PrivacyCenterActivity with privacy_type 4099 and a privacy-protection title when
 * its row is tapped. The held activity only launches it; PersonalInfoClickListener starts the same
 * class with 4098.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyProtectionClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public PrivacyProtectionClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(view.getContext(), PrivacyCenterActivity.class);
        // The type code decides which variant is opened, so it must stay distinct from 4098.
        intent.putExtra("privacy_type", 4099);
        intent.putExtra("privacy_title", "隐私保护");
        activity.startActivity(intent);
    }
}
