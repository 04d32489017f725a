/*
 * Gives the storage permission row its two actions. The first opens a web page about the storage
 * permission in WebActivity, and the second hands the stored PrivacyActivity to
 * PrivacyActivity.onSettingPermission.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.PrivacyActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyStorageItem implements PrivacyCallback {
    public final PrivacyActivity activity;

    public PrivacyStorageItem(PrivacyActivity activity2) {
        this.activity = activity2;
    }

    @Override // app.setting.PrivacyCallback
    public void onFirstAction(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The intent uses the tapped view's context, but the stored activity starts it.
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("webTitle", "存储权限");
        intent.putExtra("url", "http://xsd.vendor.example/jd/privacy-entitlement/index.html?option=album&theme=dark");
        this.activity.startActivity(intent);
    }

    @Override // app.setting.PrivacyCallback
    public void onSecondAction(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The view is only null-checked here, because the static helper needs the activity and not
        // the view.
        PrivacyActivity.onSettingPermission(this.activity);
    }
}
