/*
 * Opens a fixed child-privacy page through WebPageLauncher when its setting row is tapped, using
 * the PrivacyCenterActivity given at construction as the launching context. The tapped view is
 * only null-checked; nothing else reads it.
 */
package app.setting;

import android.view.View;

import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import app.editor.WebPageLauncher;

import kotlin.jvm.internal.Intrinsics;

public final class ChildPrivacyClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public ChildPrivacyClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        // checkNotNullParameter throws before any page opens if a null view is passed in.
        Intrinsics.checkNotNullParameter(view, "view");
        WebPageLauncher.openWebPage(activity, "https://www.company.example/common/privatechildh5.html",
                false, 2);
    }
}
