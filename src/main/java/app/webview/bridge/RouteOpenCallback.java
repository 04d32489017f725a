/*
 * Turns the outcome of opening a route into an answer for the page: status 1 after a successful
 * open and 0 on error, both with a null payload. beforeOpen and notFound send nothing, so a route
 * that is not found leaves the page without a reply.
 */
package app.webview.bridge;

import android.content.Context;

import app.webcontainer.timing.JsCallback;

import org.json.JSONObject;
import org.velreren.video.router.callback.IRouteCallBack;

public class RouteOpenCallback implements IRouteCallBack {

    public final WebBridgeAgent agent;
    public final JsCallback callback;

    public RouteOpenCallback(
        WebBridgeAgent agent,
        JsCallback callback
    ) {
        this.agent = agent;
        this.callback = callback;
    }

    @Override
    public void afterOpen(Context ctx, String url) {
        callback.respond(agent.buildResult((JSONObject) null, 1), true);
    }

    @Override
    public void beforeOpen(Context ctx, String url) {
        // no-op
    }

    @Override
    public void error(Context ctx, String url, Throwable e) {
        callback.respond(agent.buildResult((JSONObject) null, 0), true);
    }

    @Override
    public void notFound(Context ctx, String url) {
        // no-op
    }
}
