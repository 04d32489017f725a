package app.service.holder;

import o.o.n0;

import app.activity.api.ActivityApi;

import z.v.c.Intrinsics;

/**
 * Wraps one service instance; index starts at zero.
 */
public final class ActivityServiceHolder extends n0 {
    public final ActivityApi activityService;
    public int index;

    public ActivityServiceHolder(ActivityApi activityApi) {
        Intrinsics.c(activityApi, "activityService");
        this.activityService = activityApi;
    }
}
