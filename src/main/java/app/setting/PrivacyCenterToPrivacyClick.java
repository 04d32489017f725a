/*
 * Opens PrivacyActivity from the privacy center on a tap, with no extras and no login check.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyCenterToPrivacyClick implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public PrivacyCenterToPrivacyClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view supplies only the context for the intent, and the stored activity performs the
        // launch.
        this.activity.startActivity(new Intent(view.getContext(), PrivacyActivity.class));
    }
}
