package sdk.base.deviceid.cloud.fetch;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

import device.id.DeviceId;
import sdk.base.deviceid.cloud.store.IdStorage;
import sdk.base.deviceid.util.ExecutorHolder;

/**
 * Asks the id server for this device's cloud id and keeps it. The server is the setting
 * {@link #serverUrl} (none by default, then nothing is asked): a POST of the form field
 * "device_id", answered with JSON {"cloudId": "..."}.
 */
public class CloudIdFetcher {
    public static volatile String serverUrl;

    public final ExecutorService executor = ExecutorHolder.getExecutor();

    public static final class Holder {
        public static final CloudIdFetcher INSTANCE = new CloudIdFetcher();
    }

    /** Fetches and stores the cloud id when there is none yet and a server is set. */
    public void fetch(Context context) {
        String server = serverUrl;
        if (context == null || TextUtils.isEmpty(server) || !TextUtils.isEmpty(IdStorage.getCloudId(context))) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String body = "device_id=" + URLEncoder.encode(DeviceId.getDeviceId(context), "UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    answer.write(buffer, 0, count);
                }
            }
            String cloudId = new JSONObject(answer.toString("UTF-8")).optString("cloudId");
            if (!TextUtils.isEmpty(cloudId)) {
                IdStorage.saveCloudId(context, cloudId);
            }
        } catch (Exception e) {
            // no answer: asked again on the next prefetch
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
