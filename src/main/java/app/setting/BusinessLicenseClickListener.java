/*
 * Opens an in-app web page titled with the business-license label when its setting row is tapped.
 * The Intent is built from the tapped view's context, but the DetailActivity passed at
 * construction launches it. The page title and address travel as the "webTitle" and "url" extras.
 */
package app.setting;

import android.content.Intent;
import android.view.View;

import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.user.setting.DetailActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the launching activity for its whole life, so it must not outlive that screen.
 */
public final class BusinessLicenseClickListener implements SettingItemClickListener {
    public final DetailActivity activity;

    public BusinessLicenseClickListener(DetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    // app.setting.SettingItemClickListener
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(view.getContext(), WebActivity.class);
        intent.putExtra("webTitle", "营业执照");
        intent.putExtra("url", "http://docs.company.example/app/business-license/index.html");
        activity.startActivity(intent);
    }
}
