/*
 * Opens a fixed app-permission introduction page through WebPageLauncher when its row is tapped,
 * launching from the PrivacyCenterActivity held since construction. The tapped view is only
 * null-checked and otherwise unused.
 */
package app.setting;

import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import app.editor.WebPageLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionIntroClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public PermissionIntroClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Same call shape as the other privacy links; only the address differs.
        WebPageLauncher.openWebPage(activity, "http://static.company.example/docs/20220222/app-permission-intro.html", false, 2);
    }
}
