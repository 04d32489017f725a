/*
 * Password login page keyed by phone number or e-mail, built on PwdLoginUI, adding a region
 * picker, a clear button for the phone field and watchers on both fields. The login button is
 * enabled only while protocolAccepted and isPhoneValid both hold. This is recomputed on phone text
 * changes, on region selection and when the page is shown again. The chosen region's code and name
 * are saved through FingerLoginHelper and restored on the next creation, with mainland "86" as the
 * default.
 */
package account.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.bean.Region;

import app.login.page.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.passport.login2.UserSession;
import account.common.ToastUtils2;
import account.res.drawable.Drawables;
import passport.ui.account.AccountUiHelper;

public class PhoneLoginFragment extends PwdLoginUI {

	public TextView regionText;

	public EditText phoneInput;

	public ImageView deleteIcon;

	/**
	 * Read by PhoneTextWatcher and by the checks here as the first half of the login button
	 * condition.
	 */
	public boolean protocolAccepted;

	/**
	 * Used by isPhoneValid's switch, so it must be non-null before that runs; onViewCreated
	 * assigns it at its end.
	 */
	public String regionCode;

	@Override
	public int getLayoutId() {
		UserSession.InstanceHolder.instance.pageName = "LoginByPhoneUI";
		return LayoutRes.psdk_login_phone;
	}

	@Override
	public void onViewCreated(View view, Bundle savedState) {
		super.onViewCreated(view, savedState);
		regionText = contentView.findViewById(ViewIds.phone_my_account_region_choice);
		// Tapping the region label starts the area-code picker with request code 0, which
		// onActivityResult below handles.
		regionText.setOnClickListener(new AreaCodeClickListener(this));
		deleteIcon = contentView.findViewById(ViewIds.img_delete_t);
		StringUtils.setImageResourceByTheme(deleteIcon, DrawableRes.psdk_close_gray_icon_dark, DrawableRes.psdk_close_gray_icon);
		deleteIcon.setOnClickListener(new ClearInputListener(this));
		TextView protocolView = contentView.findViewById(ViewIds.psdk_tv_protocol);
		AccountUiHelper.setProtocolText(activity, protocolView);
		phoneInput = contentView.findViewById(ViewIds.et_phone);
		phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
		pwdEdit.addTextChangedListener(new PwdTextWatcher(this));
		// Reads the password state once so that protocolAccepted is correct before any watcher
		// fires.
		refreshInputState();
		String code = FingerLoginHelper.getLastRegionCode();
		String regionName = FingerLoginHelper.getLastRegionName();
		// The saved region is used only when both code and name are non-empty; otherwise the label
		// shows mainland and the code falls back to "86".
		if(!TextUtils.isEmpty(code) && !TextUtils.isEmpty(regionName)) {
			regionCode = code;
			regionText.setText(regionName);
		} else {
			regionText.setText(PassportStrings.psdk_phone_my_setting_region_mainland);
			regionCode = "86";
		}
		ImageView logo = contentView.findViewById(ViewIds.iv_icon_logo);
		logo.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(ToastUtils2.appContext, Drawables.psdk_iqiyi_logo));
		reportPageView();
	}

	@Override
	public void onHiddenChanged(boolean isHidden) {
		super.onHiddenChanged(isHidden);
		if (!isHidden) {
			// When the page is shown again, the password state is re-read and the button is
			// recomputed from it.
			refreshInputState();
			setLoginButtonEnabled(protocolAccepted && isPhoneValid());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with a request other than 0, a result other than RESULT_OK, or no region extra
		// all leave the current region as it is.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Region region = data.getParcelableExtra("region");
			if (region != null) {
				regionCode = region.regionCode;
				// A region change alters the required length. For example, 10 digits that were
				// valid under 886 become invalid under 86.
				setLoginButtonEnabled(protocolAccepted && isPhoneValid());
				regionText.setText(region.regionName);
				FingerLoginHelper.setLastRegionCode(regionCode);
				FingerLoginHelper.setLastRegionName(region.regionName);
			}
		}
	}

	@Override
	public String getAreaName() {
		// Returns the displayed region name, not regionCode.
		return this.regionText.getText().toString();
	}

	@Override
	public String getPhoneNumber() {
		return this.phoneInput.getText().toString();
	}

	/**
	 * An e-mail address is valid for any region. Otherwise "86" needs exactly
	 * 11 characters, "886" exactly 10, and any other region just one. For example, 10 characters
	 * under "86" that fail the format give false.
	 */
	public final boolean isPhoneValid() {
		if (phoneInput.length() != 0 && StringUtils.isEmail(phoneInput.getText().toString())) {
			return true;
		}
		// expected length depends on the selected region
		switch (regionCode) {
			case "86":
				// The length counts every character, so a 12-character entry under "86", such as
				// one with a leading plus sign, fails.
				return phoneInput.length() == 11;
			case "886":
				return phoneInput.length() == 10;
			default:
				// For regions other than "86" and "886" only emptiness is checked, so a
				// 5-character entry under "1" passes.
				return phoneInput.length() != 0;
		}
	}

	/**
	 * Reads the password field again: protocolAccepted (the login button's second condition) is
	 * whether a password is entered.
	 */
	public final void refreshInputState() {
		protocolAccepted = pwdEdit.length() > 0;
	}

	@Override
	public String getPageTitle() {
		return "LoginByPhoneUI";
	}

	@Override
	public String getPageCode() {
		return "account_login";
	}
}
