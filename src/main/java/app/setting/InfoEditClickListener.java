/*
 * Opens InfoEditActivity when its row is tapped. Unlike the listeners that use the tapped view,
 * the Intent is built from the held PrivacyCenterActivity, and no extras are added, so the new
 * screen receives nothing from here.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.user.information.InfoEditActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class InfoEditClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public InfoEditClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The activity itself serves as the Intent's context, so the click works even if the
        // view's context differs.
        Intent intent = new Intent(activity, InfoEditActivity.class);
        activity.startActivity(intent);
    }
}
