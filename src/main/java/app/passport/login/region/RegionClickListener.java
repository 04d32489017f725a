/*
 * Returns the chosen region to the caller: it puts it as the "region" extra on the activity's own
 * intent, sets RESULT_OK with that intent, and finishes the activity.
 */
package app.passport.login.region;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iqiyi.passportsdk.bean.Region;

public class RegionClickListener implements View.OnClickListener {
    public final RegionAdapter adapter;
    public final Region region;

    public RegionClickListener(RegionAdapter adapter, Region region) {
        this.adapter = adapter;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        // The launching intent is reused, so its existing extras go back together with the region.
        Intent intent = adapter.activity.getIntent();
        intent.putExtra("region", region);
        adapter.activity.setResult(Activity.RESULT_OK, intent);
        adapter.activity.finish();
    }
}
