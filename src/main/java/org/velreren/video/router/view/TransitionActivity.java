/*
 * Shows a loading state while requesting fresh dynamic route data for a route that was not found,
 * and lets the user retry from an empty view. onCreate reads the registry id and JSON from the
 * intent. Only when both are non-empty does it show loading and trigger the lookup; otherwise it
 * logs and finishes. Clicking the empty view repeats the same lookup with the stored values.
 */
package org.velreren.video.router.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.compat.RouterUtils;
import app.helpers.Helpers;
import shared.module.router.ids.LayoutIds;
import app.ids.ViewIds;

import f0.e.f.h.error.RouterException;
import lib.video.router.core.util.RouteLogger;

import org.velreren.video.router.router.ActivityRouter;

public class TransitionActivity extends FragmentActivity implements View.OnClickListener {

    public String registryId, registryJson;
    public View loadingView;
    public View emptyView;

    /**
     * Only registryId is read, and only for the reported message: the id video_play gives "Route
     * video_play not found". context and registryJson are not used, and the result of
     * getDynamicRouter is not kept.
     */
    public final void handleRouteNotFound(Context context, String registryId, String registryJson) {
        RouterUtils.reportException(new RouterException(Helpers.concatStrings("Route ", registryId, " not found")), "update dynamic schemes");
        ActivityRouter.getInstance().getDynamicRouter();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view do nothing.
        if (v.getId() == ViewIds.router_empty_view) {
            // The null checks let the toggle run even if the layout lacks either view.
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            handleRouteNotFound(this, registryId, registryJson);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_router_transition);
        loadingView = findViewById(ViewIds.router_loading_view);
        emptyView = findViewById(ViewIds.router_empty_view);
        emptyView.setOnClickListener(this);
        // Kept in fields so a later click on the empty view can retry with the same values.
        registryId = RouterUtils.getIntentStringExtraLogged(getIntent(), "PARAM_REGISTRY_ID");
        registryJson = RouterUtils.getIntentStringExtraLogged(getIntent(), "PARAM_REGISTRY_JSON");
        // TextUtils.isEmpty treats null and "" alike, so a missing extra also ends in finish.
        if (!TextUtils.isEmpty(registryId) && !TextUtils.isEmpty(registryJson)) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            handleRouteNotFound(this, registryId, registryJson);
        } else {
            RouteLogger.logError("TransitionActivity", Helpers.newBuilderOf("Invalid Intent parameters, key=").append(registryId).append(", json=").append(registryJson).toString());
            finish();
        }
    }

}
