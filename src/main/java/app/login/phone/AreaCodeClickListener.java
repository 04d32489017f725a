/*
 * Handles a tap on the area-code selector of LiteVerifyPhonePage. It sends a region pingback under
 * the host page's name and hides the keyboard. It then opens AreaCodeListActivity through the page
 * host, so the result comes back to that host with request code 0.
 */
package app.login.phone;

import android.content.Intent;
import android.view.View;

import app.login.finger.StringUtils;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import passport.statistics.LoginStatistics;

public class AreaCodeClickListener implements View.OnClickListener {
    public final LiteVerifyPhonePage owner;

    public AreaCodeClickListener(LiteVerifyPhonePage owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        LoginStatistics.sendPassportPingbackOnly("psprt_region", owner.pageHost.getPageName());
        StringUtils.hideKeyboardForActivity(owner.activity);
        Intent areaCodeIntent = new Intent(owner.activity, AreaCodeListActivity.class);
        areaCodeIntent.putExtra("KEY_STYLE", 1);
        areaCodeIntent.putExtra("KEY_AREA_TYPE", 4);
        owner.pageHost.startActivityForResult(areaCodeIntent, 0);
    }
}
