package com.iqiyi.hcim.service;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.iqiyi.hcim.utils.HCPrefUtils;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// The chat SDK's service, under the app: started before the SDK has stored its configuration
// (as a restarted service is), it does nothing; started again once the configuration is there,
// it sets up and reports its init complete.
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

    @Test
    public void aStartAfterTheConfigurationIsStoredSetsUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The app's start runs HCSDK.init, which stores the configuration on its executor.
        for (int i = 0; i < 200 && HCPrefUtils.getConfig(app).isEmpty(); i++) {
            Thread.sleep(50);
        }
        String config = HCPrefUtils.getConfig(app);
        CountDownLatch initComplete = new CountDownLatch(1);
        IMService.getImBinder().setImServiceCallback(initComplete::countDown);

        HCPrefUtils.setConfig(app, "");
        ServiceController<IMService> controller = Robolectric.buildService(IMService.class).create();
        IMService service = controller.get();
        controller.startCommand(0, 1);
        for (int i = 0; i < 100 && service.mIsLaunching; i++) {
            Thread.sleep(50);
        }

        HCPrefUtils.setConfig(app, config);
        controller.startCommand(0, 2);
        assertTrue(initComplete.await(10, TimeUnit.SECONDS));
        IMService.getImBinder().setImServiceCallback(null);
    }
}
