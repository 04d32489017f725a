package multilink.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.robolectric.RuntimeEnvironment;
import java.time.Duration;
import multilink.core.turbo.BaseTurbo;
import multilink.core.turbo.TurboConnector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// As QiyiDownloadCoreService sets it up: a dual-wifi-mix connector is inited and the manager's
// timeout message disconnects it once timeoutMs has passed, not before.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TurboManagerTest {
    @Test
    public void timeoutMessageDisconnectsTheConnector() {
        TurboManager manager = TurboManager.getInstance();
        (manager.connector = new TurboConnector(RuntimeEnvironment.getApplication(), 4)).init();
        BaseTurbo turbo = (BaseTurbo) manager.connector.turbo;
        turbo.cellular.connected.set(true);
        manager.handler.sendEmptyMessageDelayed(1, manager.timeoutMs);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(manager.timeoutMs - 1));
        assertTrue(turbo.cellular.connected.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertFalse(turbo.cellular.connected.get());
    }
}
