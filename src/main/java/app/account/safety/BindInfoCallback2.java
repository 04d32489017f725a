/*
 * Result callback for a list of bind records. It only acts when the list is non-empty and the
 * fragment is still attached. In that case it publishes the list to BindInfo's static sBindInfos
 * and shows or hides the wx and qq rows from the two flags given at construction. It then reveals
 * the bind-info block and asks the fragment to refresh its third-party bindings.
 */
package app.account.safety;

import android.view.View;

import com.iqiyi.passportsdk.bean.BindInfo;

import app.passport.bridge.http.request.ResultCallback;

import java.util.List;

public class BindInfoCallback2 implements ResultCallback {
    public final PhoneSecurityFragment fragment;
    public final boolean enablePhone;
    public final boolean enableEmail;

    public BindInfoCallback2(PhoneSecurityFragment fragment, boolean enablePhone, boolean enableEmail) {
        this.fragment = fragment;
        this.enablePhone = enablePhone;
        this.enableEmail = enableEmail;
    }

    @Override
    public void onFailed(Object o) {
    }

    @Override
    public void onSuccess(Object result) {
        List list = (List) result;
        // A null or empty list, or a detached fragment, leaves every view and the shared static
        // sBindInfos untouched, so views are never touched after the fragment leaves its activity.
        if (fragment.isAdded() && list != null && !list.isEmpty()) {
            BindInfo.sBindInfos = list;
            // enablePhone drives both the wx row and its divider line, while enableEmail drives
            // only the qq row.
            fragment.wxLayout.setVisibility(enablePhone ? View.VISIBLE : View.GONE);
            fragment.wxLine.setVisibility(enablePhone ? View.VISIBLE : View.GONE);
            fragment.qqLayout.setVisibility(enableEmail ? View.VISIBLE : View.GONE);
            fragment.bindInfoLayout.setVisibility(View.VISIBLE);
            fragment.refreshThirdPartyBindings();
        }
    }
}
