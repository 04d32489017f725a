/*
 * Holds the current solicit activity as LiveData alongside an ActivityApi. activity is the same
 * object as mutableActivity, typed as read-only LiveData, so observers of activity see every value
 * set on mutableActivity.
 */
package solicit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.activity.api.ActivityApi;
import solicit.model.SolicitActivityData;

@SuppressWarnings("unused")
public final class SolicitViewModel extends ViewModel {
    public final LiveData<SolicitActivityData> activity;
    public final MutableLiveData<SolicitActivityData> mutableActivity;
    public final ActivityApi activityService;

    public SolicitViewModel(ActivityApi activityService) {
        super();

        this.activityService = activityService;
        mutableActivity = new MutableLiveData<SolicitActivityData>();

        activity = mutableActivity;
    }
}
