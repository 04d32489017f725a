/*
 * Base FragmentActivity that applies the app's night mode before creation and before a
 * configuration change is handled, plays a slide transition when finishing, and falls back to
 * resources from ShareUtils when the framework returns none.
 */
package app.ui.activity;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.R;
import app.theme.NightModeUtils;
import share.util.ShareUtils;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after finish so the given slide animations replace the default exit
        // transition.
        overridePendingTransition(R.anim.slide_in_front_global, R.anim.slide_out_right_global);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources == null) {
            resources = ShareUtils.getActivityResources(this);
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the mode is applied before the framework restores state
        // and fragments.
        NightModeUtils.applyNightMode(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NightModeUtils.applyNightMode(this);
        super.onConfigurationChanged(newConfig);
    }
}
