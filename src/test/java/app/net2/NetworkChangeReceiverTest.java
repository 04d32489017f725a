package app.net2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import app.net.pool.IdGenerator;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

// The HTTP stack's network watcher: it registers itself on construction; the system's
// connectivity broadcasts then reach the listeners and the cached network name.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkChangeReceiverTest {

    @Test
    public void aConnectivityChangeAfterTheStickyFirstOneReachesTheListeners() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        NetworkChangeReceiver receiver = new NetworkChangeReceiver(context);
        assertEquals(IdGenerator.NetworkType.OFF, receiver.networkType);
        List<IdGenerator.NetworkType> heard = new ArrayList<>();
        receiver.receivers.add(heard::add);

        // The broadcast that registration delivers carries the state already read: skipped.
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(), heard);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        context.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(IdGenerator.NetworkType.WIFI), heard);
        assertEquals("WIFI", receiver.lastNetworkName);
        assertEquals("WIFI", IdGenerator.cachedNetworkName);
    }
}
