/*
 * A ViewModel that keeps an ActivityApi for its owner and a mutable index, which starts at 0 and
 * is never changed in this class.
 */
package app.service.holder;

import androidx.lifecycle.ViewModel;

import app.activity.api.ActivityApi;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityServiceHolder extends ViewModel {
    public final ActivityApi activityService;
    public int index;

    public ActivityServiceHolder(ActivityApi activityApi) {
        Intrinsics.checkNotNullParameter(activityApi, "activityService");
        this.activityService = activityApi;
    }
}
