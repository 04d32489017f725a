/*
 * Opens an in-app web page showing the privacy policy, with its title in the "webTitle" extra and
 * its address in "url", when its row is tapped. The Intent uses the tapped view's context, but the
 * DetailActivity passed at construction launches it.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyWebClickListener implements SettingItemClickListener {
    public final DetailActivity activity;

    public PrivacyPolicyWebClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        // The title string is shown as passed; changing it does not change which page loads.
        intent.putExtra("webTitle", "随刻创作隐私政策");
        intent.putExtra("url", "http://static.company.example/docs/20220303/app-privacy.html");
        activity.startActivity(intent);
    }
}
