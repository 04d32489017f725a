/*
 * Fetches the pingback switch configuration once. When cloud control is enabled and switched on
 * and the forceDisabled flag is still clear, it sets that flag and queues a GET carrying the
 * sender's ids, app version and device details. CloudControlCallback handles the response.
 */
package app.pingback;

import android.os.Build;
import android.text.TextUtils;

import pingback.context.PingbackContext;
import f0.e.a.d.device.DeviceInfo;
import fingerprint.core.FingerPrintUtils;
import multilink.request.Request;

public class SwitchConfigFetcher implements Runnable {

    public final PingbackManagerImpl manager;

    public SwitchConfigFetcher(PingbackManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (CloudControl.enabled && CloudControl.switchOn && !CloudControl.forceDisabled) {
            // The flag is set before the platform id check, so a run with an empty platform id
            // still blocks later runs of this class.
            CloudControl.forceDisabled = true;

            PingbackContext context = PingbackManagerDefaults.getDefaultManager().getSender();
            if (TextUtils.isEmpty(context.platformId())) return;

            Request.RequestBuilder<String> requestBuilder = new Request.RequestBuilder<>();
            requestBuilder.method = Request.HttpMethod.GET;
            requestBuilder.url = "http://switch-config.example/fusion/3.0/switch/ext";

            requestBuilder.addParam("content", "pingback_ctrl,pingback");
            requestBuilder.addParam("platform_id", context.platformId());
            requestBuilder.addParam("qyid", context.u());
            requestBuilder.addParam("app_k", context.mkey());
            requestBuilder.addParam("app_v", context.v());
            requestBuilder.addParam("dev_os", Build.VERSION.RELEASE);
            // Only the device model is URL-encoded; the other values go in as given.
            requestBuilder.addParam("dev_ua", FingerPrintUtils.urlEncode(DeviceInfo.getDeviceModel()));

            requestBuilder.shouldCache = false;
            requestBuilder.responseClass = String.class;

            requestBuilder.build().enqueue(new CloudControlCallback());
        }
    }
}
