package file.download.manager;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import app.download.config.BufferConfig;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The download service's storage receiver, registered for the two storage actions as the service
// registers it; the broadcasts set the space that a download must leave free.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadStorageReceiverTest {

    private final long before = BufferConfig.DEFAULT_MAX_SIZE;

    @After
    public void restore() {
        BufferConfig.DEFAULT_MAX_SIZE = before;
    }

    private static void send(Context context, String action) {
        context.sendBroadcast(new Intent(action));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void storageBroadcastsSwitchTheReservedSpace() {
        Context context = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.velreren.download.data.sdnotfull");
        filter.addAction("com.velreren.download.data.sdfull");
        context.registerReceiver(new DownloadStorageReceiver(), filter);

        send(context, "com.velreren.download.data.sdfull");
        assertEquals(15L * 1024 * 1024 * 1000, BufferConfig.DEFAULT_MAX_SIZE);

        send(context, "com.velreren.download.data.sdnotfull");
        assertEquals(15L * 1024 * 1024, BufferConfig.DEFAULT_MAX_SIZE);
    }
}
