/*
 * Turns an incoming view intent into a router call, then closes itself. onCreate first probes the
 * intent extras. When the data URI has a scheme, it rewrites a qycenter URI addressed to this
 * app's package into the router's default scheme, hands the string to ActivityRouter, and can
 * report the jump as a business exception. The activity finishes in every path.
 */
package org.velreren.video.router.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.compat.RouterUtils;

import lib.core.nav.router.logging.FormatLogger;
import lib.core.video.router.log.ExceptionReporter;
import lib.video.router.core.util.RouteLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public class CenterRouterActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Done before super.onCreate so that an extra which throws on reading is logged
            // instead of crashing the activity.
            try {
                // Reads the extras early so malformed ones fail here instead of later
                intent.getStringExtra("fix_dos");
            } catch (RuntimeException e) {
                RouteLogger.logError("QYRouter", "error=" + e);
            }
        }

        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String text = null;
        if (uri != null) {
            text = getIntent().getDataString();
            String applicationId = getApplication().getPackageName();
            RouteLogger.logDebug("CenterRouterActivity", "qycenter origin url : " + text);
            RouteLogger.logDebug("CenterRouterActivity", "Application id : " + applicationId);
            // Nothing is routed when the data string is null or the URI has no scheme.
            if (null == text || null == uri.getScheme()) {
                RouteLogger.logDebug("CenterRouterActivity", "qycenter url or data.getScheme() is null !!!");
            } else {
                if ("qycenter".equals(uri.getScheme()) && applicationId.equals(uri.getHost())) {
                    text = text.replaceFirst("qycenter", ActivityRouter.DEFAULT_SCHEME).replace(applicationId + "/", "");
                }
                RouteLogger.logDebug("CenterRouterActivity", "qycenter start url : " + text);
                ActivityRouter.getInstance().start(this, text);
                ExceptionReporter reportSwitch = RouterUtils.exceptionReporter;
                boolean enableCrashReport = (reportSwitch !=null && reportSwitch.isEnabled());
                if (enableCrashReport) {
                    RouteLogger.logDebug("CenterRouterActivity","enableCrashReport: APMUtils.reportBizException");
                    // This exception is never thrown; it only carries the URI and the final url to
                    // the reporter.
                    Exception ex = new RuntimeException(applicationId + "_CenterRouterActivity: uri = " + uri + "; url = " + text);
                    JSONObject extraInfo = new JSONObject();
                    try {
                        extraInfo.put("level", 3);
                        extraInfo.put("BizType", "QYRouter");
                        extraInfo.put("BizSubType", "CenterRouterActivity");
                    } catch (JSONException e) {
                        // On a JSON failure the error is printed, and the report is still sent
                        // with whatever keys were already added.
                        e.printStackTrace();
                    }
                    RouterUtils.reportException(ex, extraInfo.toString());
                }
            }
        }

        // Reached whether or not routing happened.
        finish();
        FormatLogger.log("CenterRouterActivity onCreate....");
    }
}
