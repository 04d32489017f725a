/*
 * Receives the result of an area-code request and passes it to AreaCodeListActivity, using the
 * activity held by the marker. Failures and null results bind null, so the list is still updated
 * whenever a marker exists.
 */
package app.account.status;

import java.util.List;
import java.util.Map;

import com.iqiyi.passportsdk.bean.Region;

import account.callback.ResultMarker;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import app.passport.bridge.http.request.ResultCallback;

public final class AreaCodeCallback implements ResultCallback {

    public final ResultMarker activityRef;

    public AreaCodeCallback(ResultMarker activityRef) {
        this.activityRef = activityRef;
    }

    @Override
    public void onFailed(Object errorData) {
        if (activityRef != null) {
            AreaCodeListActivity.bindAreaCodes(activityRef.getActivity(), null);
        }
    }

    @Override
    public void onSuccess(Object resultData) {
        // Unchecked cast: a result that is not a map of region lists throws ClassCastException
        // here, while a null result falls to the null branch.
        Map<String, List<Region>> supportAreaCodes = (Map<String, List<Region>>) resultData;
        if (supportAreaCodes != null && activityRef != null) {
            AreaCodeListActivity.bindAreaCodes(activityRef.getActivity(), supportAreaCodes);
        } else if (activityRef != null) {
            AreaCodeListActivity.bindAreaCodes(activityRef.getActivity(), null);
        }
    }
}
