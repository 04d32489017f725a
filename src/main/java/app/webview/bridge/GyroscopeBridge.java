/*
 * Starts streaming motion sensor data to the page through a SensorListener held on the shared
 * agent. Each call first unregisters any listener left on the agent, then stores a new
 * SensorManager and a listener bound to this call's callback. Repeated calls therefore replace the
 * previous listener rather than adding another. A null parameter gets a status-0 reply with code
 * 101.
 */
package app.webview.bridge;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import java.util.Collections;

import org.json.JSONObject;

import app.webcontainer.timing.JsCallback;
import app.webcontainer.timing.NativeHandlerRegistry;
import share.util.ShareUtils;

/**
 * bridge handler: 注册陀螺仪/方向传感器监听，并把数据回调给H5
 */
public class GyroscopeBridge implements NativeHandlerRegistry.Handler2 {

    public final WebBridgeAgent host;

    public GyroscopeBridge(WebBridgeAgent host) {
        this.host = host;
    }

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject param, JsCallback jsCallback) {
        if (param != null) {
            // 陀螺仪回调间隔
            double gyroUpdateInterval = param.optDouble("gyroUpdateInterval", 0.1);
            int orientation = param.optInt("orientation");
            if (gyroUpdateInterval <= 0) {
                gyroUpdateInterval = 0.1;
            }
            // The old listener must be unregistered before the fields are overwritten; otherwise
            // it would keep receiving events with no remaining reference to remove it.
            if (host.sensorManager != null && host.sensorListener != null) {
                host.sensorManager.unregisterListener(host.sensorListener);
            }
            host.sensorManager = (SensorManager) activity.getSystemService(Activity.SENSOR_SERVICE);
            // The listener gets the current time as its start point, along with the interval and
            // this call's callback, which it uses for the data replies.
            host.sensorListener = host.new SensorListener((double) System.currentTimeMillis(),
                    gyroUpdateInterval, jsCallback, null);
            // optInt returns 0 for a missing key, so only an explicit 1 selects the orientation
            // sensor; any other value uses the gyroscope.
            if (orientation != 1) {
                host.sensorManager.registerListener(host.sensorListener, host.sensorManager.
                        getDefaultSensor(Sensor.TYPE_GYROSCOPE), SensorManager.SENSOR_DELAY_NORMAL);
            } else {
                host.sensorManager.registerListener(host.sensorListener, host.sensorManager.
                        getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_NORMAL);
            }
        } else {
            // A missing parameter gets status 0 with code 101 and registers no sensor.
            jsCallback.respond(host.buildResult(ShareUtils.listsToJson
                    (Collections.singletonList("code"), Collections.singletonList(
                            101)), 0), true);

        }
    }

}
