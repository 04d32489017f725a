/*
 * Opens the top-level PrivacyCenterActivity screen from settings on a tap, passing a privacy type
 * code and a fixed title as extras, with no login check.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;
import com.iqiyi.fry.user.setting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingPrivacyCenterClick implements SettingItemClickListener {
    public final SettingActivity activity;

    public SettingPrivacyCenterClick(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(view.getContext(), PrivacyCenterActivity.class);
        // 4096 is this entry's value under privacy_type. The nested entries reached from the
        // privacy center use 4097 and 4100 under the same key.
        intent.putExtra("privacy_type", 4096);
        intent.putExtra("privacy_title", "隐私中心");
        this.activity.startActivity(intent);
    }
}
