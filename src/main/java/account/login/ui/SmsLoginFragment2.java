/*
 * Implements the SMS sign-in page on top of BaseVerifyFragment, which supplies areaCode,
 * phoneNumber, regionText, phoneInput, submitButton and requestSmsCode. onViewCreated takes the
 * area name, area code and phone number from the activity's pending Bundle and lets the base build
 * its views. It then wires the agreement box, the elder-mode check layout and the OWV helper.
 * PassportUtils.isElderMode chooses the layout and, when true, leaves the helper unbound. Each
 * return to the page picks up a region chosen elsewhere from FingerLoginHelper.
 */
package account.login.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.core.common.ToastUtils;
import passport.session.CustomerServiceHandler;
import passport.session.PermissionTipper;
import account.login.flow.LoginState;
import account.login.res.images.ImageRes;
import passport.runtime.PassportApi;
import passport.runtime.PassportUtils;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.ui.account.AccountUiHelper;
import app.ui.phone.BaseVerifyFragment;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.view.PLL;

public class SmsLoginFragment2 extends BaseVerifyFragment implements View.OnClickListener {

	public TextView protocolText;

	public PCheckBox protocolCheckBox;

	public PLL elderCheckLayout;

	/**
	 * Found in both modes but bound through setFragment only outside elder mode.
	 */
	public OWV otherWayView;

	/** The region name that came with the page's data, shown beside the area code. */
	public String areaName;

	@Override public int getLayoutId() {
		if (LoginState.SingletonHolder.instance == null) {
			throw new NullPointerException();
		}
		UserSession.InstanceHolder.instance.pageName = "LoginBySMSUI";
		// The same isElderMode() result gates setFragment in onViewCreated and result
		// forwarding in onActivityResult. Keep all three in step.
		return PassportUtils.isElderMode() ? LayoutRes.psdk_login_elder_sms :
				LayoutRes.psdk_login_sms;
	}

	@Override public void hideActivityBar() {
		((PhoneAccountActivity) activity).rightTextView.setVisibility(View.GONE);
	}

	@Override public void refreshAccountHint() {

		// Missing area code or name falls back to the base hint. Otherwise the area name is shown,
		// and the phone number only when it is valid for the area code.
		if (StringUtils.isEmpty(areaCode) || StringUtils.isEmpty(areaName)) {
			super.refreshAccountHint();
		} else {
			regionText.setText(areaName);
			// Example: with areaCode and areaName set but a phoneNumber that is not valid for that
			// code, regionText shows the name and phoneInput keeps its current text.
			if (StringUtils.isValidPhone(areaCode, phoneNumber)) {
				phoneInput.setText(phoneNumber);
			}
		}
	}

	/** The region last picked on the sign-in pages (its code), "" when none was stored. */
	public String getAreaInfo() {
		return FingerLoginHelper.getLastRegionCode();
	}

	/** Shows the region picked on another page while this one was hidden. */
	public void updateArea(String regionCode) {
		// An empty code, or one equal to areaCode, changes nothing. A new code replaces areaCode,
		// takes the stored region name and redraws the hint through refreshAccountHint.
		if (!StringUtils.isEmpty(regionCode) && !regionCode.equals(areaCode)) {
			areaCode = regionCode;
			areaName = FingerLoginHelper.getLastRegionName();
			refreshAccountHint();
		}
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (otherWayView != null) {
			if (!PassportUtils.isElderMode()) {
				otherWayView.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override public void onClick(View view) {
		int id = view.getId();
		// With a PhoneAccountActivity host and the agreement unchecked, the keyboard is hidden, a
		// toast is anchored at protocolCheckBox and the method returns before the pingback and
		// requestSmsCode; other hosts go straight on.
		if (id == ViewIds.tv_submit) {
			if (activity instanceof PhoneAccountActivity &&
					!LoginState.SingletonHolder.instance.isAgreementChecked) {
				StringUtils.hideKeyboardForActivity(activity);
				ToastUtils.showMessage(this.activity, protocolCheckBox,
						PassportStrings.psdk_not_select_protocol_info);
				return;
			}
			LoginStatistics.sendPassportPingback("sl_login", "sms_login");
			requestSmsCode();
		} else if (id == ViewIds.tv_help) {
			LoginStatistics.sendPassportPingback("psprt_help", "sms_login");
			((CustomerServiceHandler) PassportApi.getPassportConfig()).openCustomerService(
					activity);
		} else if (id == ViewIds.psdk_elder_check_layout) {
			if (protocolCheckBox != null) {
				protocolCheckBox.performClick();
			}
		}
	}

	@Override public int getLoginType() {
		return 4;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		if (otherWayView != null) {
			otherWayView.release();
		}
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			hideActivityBar();

			// Picks up a region stored while the page was hidden.
			updateArea(getAreaInfo());

			if (activity instanceof PhoneAccountActivity) {
				((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
			}
		}
	}

	@Override public void onViewCreated(View contentView, Bundle bundle) {
		super.onViewCreated(contentView, bundle);
		this.contentView = contentView;

		// activity must be set here, and a missing key yields null. These values must be in place
		// before the later refreshAccountHint, which reads areaCode, areaName and phoneNumber.
		Object object = activity.pendingData;
		if (object instanceof Bundle) {
			Bundle bundle1 = (Bundle) object;
			areaName = bundle1.getString("areaName");
			areaCode = bundle1.getString("areaCode");
			phoneNumber = bundle1.getString("phoneNumber");
		}
		super.initView();
		TextView tvHelp = (TextView) this.contentView.findViewById(ViewIds.tv_help);

		// Settings must be non-null; the help link is then hidden in every case.
		if (PassportApi.getPassportSettings() == null) {
			throw new NullPointerException();
		}
		tvHelp.setVisibility(View.GONE);

		protocolCheckBox = (PCheckBox) this.contentView.findViewById(ViewIds.psdk_cb_protocol_info);
		elderCheckLayout = (PLL) this.contentView.findViewById(ViewIds.psdk_elder_check_layout);
		// The box gets the activity's listener and current state only under a PhoneAccountActivity
		// host and when the layout has a box.
		if (activity instanceof PhoneAccountActivity) {
			if (protocolCheckBox != null) {
				protocolCheckBox.setOnCheckedChangeListener(
						((PhoneAccountActivity) activity).checkedListener);
				((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
			}
		}

		if (elderCheckLayout != null) {
			elderCheckLayout.setOnClickListener(this);
		}

		otherWayView = (OWV) this.contentView.findViewById(ViewIds.other_way_view);
		if (!PassportUtils.isElderMode()) {
			otherWayView.setFragment(this);
		}
		submitButton.setOnClickListener(this);
		protocolText = (TextView) this.contentView.findViewById(ViewIds.psdk_tv_protocol);

		hideActivityBar();

		refreshAccountHint();
		// The config must be a CustomerServiceHandler with a non-null permissionTipper, or this
		// throws.
		PermissionTipper permissionHandler =
				((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper;
		activity.getIntent();
		if (permissionHandler == null) {
			throw new NullPointerException();
		}

		AccountUiHelper.setProtocolText(activity, protocolText);

		ImageView imageView = (ImageView) this.contentView.findViewById(ViewIds.iv_icon_logo);
		if (PassportApi.getPassportSettings() == null) {
			throw new NullPointerException();
		}
		// The logo is loaded through the application context.
		Drawable drawable = ContextCompat.getDrawable(PassportApi.getAppContext(),
				ImageRes.psdk_iqiyi_logo);
		imageView.setImageDrawable(drawable);

		reportPageView();
		FingerLoginHelper.handleFingerActivityResult(activity);
	}

	@Override public String getPageCode() {
		return "sms_login";
	}

	@Override public String getPageTag() {
		return "LoginBySMSUI";
	}
}
