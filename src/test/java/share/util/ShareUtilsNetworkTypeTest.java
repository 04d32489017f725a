package share.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

// The NetworkType branch that CubeDownloadTask rests on (ShareUtils.isMobileData decides its
// mobile-traffic parameters): a mobile connection counts as mobile data, wifi and no connection do not.
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsNetworkTypeTest {

    @Test
    public void onlyAConnectionOtherThanWifiIsMobileData() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertTrue(ShareUtils.isMobileData(context));
        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(ShareUtils.isMobileData(context));
        connectivity.setActiveNetworkInfo(null);
        assertFalse(ShareUtils.isMobileData(context));
    }
}
