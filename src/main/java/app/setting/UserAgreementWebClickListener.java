/*
 * Opens the service agreement in WebActivity from a DetailActivity row, passing its title as
 * "webTitle" and its address as "url". It shares its address with UserAgreementClickListener and
 * differs only in the title and the activity type.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class UserAgreementWebClickListener implements SettingItemClickListener {
    public final DetailActivity activity;

    public UserAgreementWebClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The Intent uses the tapped view's context, while the held DetailActivity starts it.
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("webTitle", "示例随刻创作服务协议");
        intent.putExtra("url", "http://docs.company.example/app/user-agreement/index.html");
        activity.startActivity(intent);
    }
}
