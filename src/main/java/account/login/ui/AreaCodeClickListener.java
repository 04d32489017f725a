/*
 * Opens the region picker from the phone login page. It logs a "psprt_region" pingback under
 * "account_login", hides the keyboard and starts AreaCodeListActivity with KEY_AREA_TYPE 1,
 * waiting for a result.
 */
package account.login.ui;

import android.content.Intent;
import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

import app.login.finger.StringUtils;
import passport.statistics.LoginStatistics;

public class AreaCodeClickListener implements View.OnClickListener {

	public final PhoneLoginFragment fragment;

	public AreaCodeClickListener(PhoneLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void onClick(View v) {
		LoginStatistics.sendPassportPingback("psprt_region", "account_login");
		StringUtils.hideKeyboardForActivity(fragment.activity);
		Intent intent = new Intent(fragment.activity, AreaCodeListActivity.class);
		intent.putExtra("KEY_AREA_TYPE", 1);
		// Request code 0 is the one PhoneLoginFragment.onActivityResult checks when it reads the
		// chosen region back.
		fragment.startActivityForResult(intent, 0);
	}
}
