/*
 * Opens a fixed protective-measures web page through WebPageLauncher on a tap, with the privacy
 * center as host and no login check.
 */
package app.setting;

import android.view.View;

import app.editor.WebPageLauncher;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProtectiveMeasuresPolicyClick implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public ProtectiveMeasuresPolicyClick(PrivacyCenterActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the URL differs from the principle entry; the trailing false and 2 are the same.
        WebPageLauncher.openWebPage(this.activity, "https://www.vendor.example/common/protective-measures/measures.html", false, 2);
    }
}
