/*
 * Answers the page with location state: whether location permission is held, whether asking again
 * is allowed, the coordinates, two location strings from ShareUtils, and result 1. Asking again is
 * allowed in three cases: permission is held, neither location permission was ever requested, or
 * both last requests are more than 172800000 ms (48 hours) old.
 */
package app.webview.bridge;

import android.app.Activity;

import app.webcontainer.timing.NativeHandlerRegistry;
import app.webcontainer.timing.JsCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import privacy.api.permission.PermissionRecorder;
import share.util.ShareUtils;
import webview.util.WebViewHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.gps.LocationHelper;

public class LocationInfoHandler implements NativeHandlerRegistry.Handler2 {

    public LocationInfoHandler(WebBridgeAgent agent) {}

    @Override
    public void handle(Activity activity, QYWebviewCorePanel panel, JSONObject params, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        boolean hasLocationPermission = LocationHelper.hasLocationPermission(activity);
        long coarsePermissionTime = PermissionRecorder.getInstance().getRequestTime(activity, "android.permission.ACCESS_COARSE_LOCATION");
        long fineLocationPermissionTime = PermissionRecorder.getInstance().getRequestTime(activity, "android.permission.ACCESS_FINE_LOCATION");
        long now = System.currentTimeMillis();
        boolean canTryRtl = hasLocationPermission;
        // Example: say coarse was requested 10 hours ago and fine was never requested (time 0).
        // The result is false. The first clause needs both times to be non-positive, and the
        // second needs both to be over 48 hours old.
        if (!canTryRtl && ((coarsePermissionTime <= 0 && fineLocationPermissionTime <= 0) || (now - coarsePermissionTime > 172800000 && now - fineLocationPermissionTime > 172800000))) {
            canTryRtl = true;
        }
        try {
            json.put("hasPerm", hasLocationPermission);
            json.put("canTryRtl", canTryRtl);
            json.put("latitude", LocationHelper.getLatitude(activity));
            json.put("longitude", LocationHelper.getLongtitude(activity));
            json.put("qylct", ShareUtils.getGpsLocation(activity));
            json.put("bdqylct", ShareUtils.getBdGpsLocation(activity));
            json.put("qyctxv", 1);
            json.put("result", 1);
        } catch (JSONException ex) {
            // A failed put is logged, and the partly filled object is still sent.
            WebViewHelper.logDebug("QYWebViewCoreBridgerAgentCallbackImp", ex);
        }
        jsCallback.respond(json, true);
    }
}
