/*
 * Hands an activity, two anchor view ids, a caller package name and an action/hash pair to the
 * cast module. The activity is stored only through setActivity and read only through getActivity.
 * Both anchor-view lookups go through getActivity and return null when it has no activity. After
 * release, getCallerPackageName returns null instead of its initial empty string.
 */
package org.teldetix.video.qimo.eventdata;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

/**
 *              传入CastModule的数据，Activity以弱引用持有
 */

@Keep
public class DlanModuleEvent {

    //Dlan Module的Activity
    public WeakReference<Activity> mActivity;

    //代表Landscape Layout下投屏按钮将至于哪一个Button上的id
    public int mLandAnchorViewId;

    //代表Portrait Layout下投屏按钮将至于哪一个Button上的id
    public int mPortraitAnchorViewId;

    public String mCallerPackageName = "";

    public final int mActionId;
    public final int mHashCode;

    public DlanModuleEvent(int hashCode, int action) {
        mActionId = action;
        mHashCode = hashCode;
    }

    public String getCallerPackageName() {
        return mCallerPackageName;
    }

    public void setCallerPackageName(String packageName) {
        mCallerPackageName = packageName;
    }

    public int getActionId() {
        return mActionId;
    }

    public int getHashCode() {
        return mHashCode;
    }

    public void setActivity(Activity activity) {
        // A null argument is ignored rather than clearing the stored reference, so the previous
        // activity stays; release is what drops it.
        if (activity != null) {
            mActivity = new WeakReference<Activity>(activity);
        }
    }

    public Activity getActivity() {
        if (mActivity != null) {
            return mActivity.get();
        }
        return null;
    }

    public void setLandAnchorViewId(int viewId) {
        mLandAnchorViewId = viewId;
    }

    public View getLandAnChorView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        // findViewById searches the activity's current view hierarchy, so this returns null when
        // that id is not in the current layout.
        return activity.findViewById(mLandAnchorViewId);
    }

    public void setPortraitAnchorViewId(int viewId) {
        mPortraitAnchorViewId = viewId;
    }

    public View getPortraitAnChorView() {
        Activity activity = getActivity();
        if (activity == null) {
            return null;
        }
        return activity.findViewById(mPortraitAnchorViewId);
    }

    /**
     * Clears both the activity and the package name, so every later lookup returns null.
     */
    public void release() {
        mActivity = null;
        mCallerPackageName = null;
    }
}
