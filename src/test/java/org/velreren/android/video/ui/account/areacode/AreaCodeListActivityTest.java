package org.velreren.android.video.ui.account.areacode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import passport.runtime.PassportUtils;

// The area code list as the lite SMS login opens it for result (KEY_STYLE 1, KEY_AREA_TYPE 1), under FriedApp.
@RunWith(RobolectricTestRunner.class)
public class AreaCodeListActivityTest {

    private static final String PREFS = "com.iqiyi.passportsdk.SharedPreferences";

    private static AreaCodeListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AreaCodeListActivity.class);
        intent.putExtra("KEY_STYLE", 1);
        intent.putExtra("KEY_AREA_TYPE", 1);
        AreaCodeListActivity activity = Robolectric.buildActivity(AreaCodeListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void cache(long age) {
        PassportUtils.putStringValue("KEY_AREA_CODE_MSG", "{\"code\":\"A00000\",\"data\":{"
            + "\"local\":{\"name\":\"中国大陆\",\"acode\":\"86\",\"init\":\"Z\",\"rcode\":\"1\"},"
            + "\"hotareas\":[{\"name\":\"中国香港\",\"acode\":\"852\",\"init\":\"X\",\"rcode\":\"2\"}],"
            + "\"areas\":[{\"value\":[{\"name\":\"日本\",\"acode\":\"81\",\"init\":\"R\",\"rcode\":\"3\"}]}]}}", PREFS);
        PassportUtils.putLongValue("KEY_AREA_CODE_MSG_RECORD_TIME", System.currentTimeMillis() - age, PREFS);
    }

    @Test
    public void aListCachedWithinTheHourIsShownLocalThenHotThenTheRest() {
        cache(10 * 60 * 1000L);
        AreaCodeListActivity activity = open();
        List<String> codes = new ArrayList<>();
        for (Object region : activity.dataList) codes.add(((com.iqiyi.passportsdk.bean.Region) region).regionCode);
        assertEquals(List.of("86", "852", "81"), codes);
        assertEquals(View.VISIBLE, activity.areaRecyclerView.getVisibility());
    }

    @Test
    public void anOlderCacheWithoutANetworkShowsTheRetryLayout() {
        cache(2 * 60 * 60 * 1000L);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        AreaCodeListActivity activity = open();
        assertEquals(View.VISIBLE, activity.notNetworkLayout.getVisibility());
        assertEquals(View.GONE, activity.areaRecyclerView.getVisibility());
        assertEquals(0, activity.dataList.size());
    }
}
