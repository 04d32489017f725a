/*
 * Opens a nested PrivacyCenterActivity screen for privacy management on a tap. It passes a type
 * code and a fixed title as extras and does no login check.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyManageClick implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public PrivacyManageClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(view.getContext(), PrivacyCenterActivity.class);
        // The type code here is 4097. The same privacy_type key carries 4096 from settings and
        // 4100 for the personal information entry.
        intent.putExtra("privacy_type", 4097);
        intent.putExtra("privacy_title", "隐私管理");
        this.activity.startActivity(intent);
    }
}
