/*
 * Opens DetailActivity from the settings screen on a tap, with no extras and no login check.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.setting.DetailActivity;
import com.iqiyi.fry.user.setting.SettingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SettingDetailClick implements SettingItemClickListener {
    public final SettingActivity activity;

    public SettingDetailClick(SettingActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view supplies only the context for the intent, and the stored SettingActivity
        // performs the launch.
        this.activity.startActivity(new Intent(view.getContext(), DetailActivity.class));
    }
}
