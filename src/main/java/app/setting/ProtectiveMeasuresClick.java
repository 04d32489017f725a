/*
 * Opens a fixed protective-measures principle web page through WebPageLauncher on a tap, with the
 * privacy center as host and no login check.
 */
package app.setting;

import android.view.View;

import app.editor.WebPageLauncher;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectiveMeasuresClick implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public ProtectiveMeasuresClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The values false and 2 pass unchanged to openWebPage, and the policy entry uses the same
        // pair.
        WebPageLauncher.openWebPage(this.activity, "https://www.vendor.example/common/protective-measures/principle.html", false, 2);
    }
}
