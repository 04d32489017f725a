package app.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import app.httpdns.HttpStack;
import app.net2.HttpManager;
import dnskit.api.DnsResult;
import java.net.UnknownHostException;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWifiInfo;

// The DnsManager that HttpStack builds for HttpManager when keep-alive is configured: a system
// answer is returned and filed in the memory cache under the network's key; an unknown host with
// nothing cached fails.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DnsManagerTest {

    @Test
    public void resolveCachesSystemAnswerAndFailsUnknownHost() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        HttpManager.Config config = new HttpManager.Config();
        config.keepAliveEnabled = true;
        DnsManager dns = new HttpStack(context, config).hostDnsCache;
        assertNotNull(dns);

        ShadowSystemClock.advanceBy(Duration.ofMinutes(11)); // a device has been up longer than the key's 10 min
        DnsResult result = dns.resolve("localhost");
        assertTrue(result.addressList.get(0).isLoopbackAddress());
        assertEquals(result.addressList, dns.memoryCache.get(dns.keyManager.getCurrentKey(), "localhost", false).addressList);
        assertEquals(result.addressList, dns.lookup("localhost"));

        assertThrows(UnknownHostException.class, () -> dns.resolve("nohost.invalid"));
    }
}
