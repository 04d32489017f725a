/*
 * Opens the service agreement in WebActivity, passing its title as "webTitle" and its address as
 * "url", when a privacy-center row is tapped. UserAgreementWebClickListener loads the same address
 * under a different title from a DetailActivity.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.PrivacyCenterActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementClickListener implements SettingItemClickListener {
    public final PrivacyCenterActivity activity;

    public UserAgreementClickListener(PrivacyCenterActivity privacyCenterActivity) {
        this.activity = privacyCenterActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The Intent uses the tapped view's context, while the held PrivacyCenterActivity starts
        // it.
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("webTitle", "随刻创作服务协议");
        intent.putExtra("url", "http://docs.company.example/app/user-agreement/index.html");
        activity.startActivity(intent);
    }
}
