/*
 * Shows a one-tap sign-in page with the current user's avatar, the account name and one submit
 * button for the way the user last signed in, and moves to page 1 when no way applies.
 * onViewCreated turns the stored way into a login type. It writes that type as a Byte tag on
 * submitButton, with matching text and icon. handleSubmitClick reads the tag back and starts that
 * route through otherWayView. Agreement state is read from LoginState and synced into
 * protocolCheckBox by the host activity.
 */
package account.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.passportsdk.model.UserInfo;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

import account.core.common.ToastUtils;
import passport.session.CustomerServiceHandler;
import passport.session.PermissionTipper;
import account.login.flow.LoginState;
import account.social.SocialAccount;
import app.passport.helper.PsdkUtils;
import passport.runtime.PassportApi;
import app.passport.login2.UserSession;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import passport.ui.account.AccountUiHelper;
import app.ui.page.PhoneBasePage;
import passportui.app.account.page.login.core.DrawableRes;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import psdk.view.OWV;
import psdk.view.PCheckBox;
import psdk.view.PDV;

public class ResnsLoginFragment extends PhoneBasePage {

	public View submitButton;

	public TextView submitText;

	public PDV avatarView;

	public TextView nameText;

	public PCheckBox protocolCheckBox;

	/**
	 * Stays null until onViewCreated runs, which is why onActivityResult and onDestroyView check
	 * it first.
	 */
	public OWV otherWayView;

	@Override public int getLayoutId() {
		// Precondition: LoginState.SingletonHolder.instance must be set before inflation, otherwise this
		// throws. The page name is recorded here, before the view exists.
		if (LoginState.SingletonHolder.instance == null) {
			throw new NullPointerException();
		}
		UserSession.InstanceHolder.instance.pageName = "LoginByResnsUI";
		return LayoutRes.psdk_login_resns;
	}

	/**
	 * Casts the host to PhoneAccountActivity without a check, so this page needs that host; any
	 * other host throws ClassCastException.
	 */
	public void hideActivityBar() {
		((PhoneAccountActivity) activity).rightTextView.setVisibility(View.GONE);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (otherWayView != null) {
			otherWayView.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		if (otherWayView != null) {
			otherWayView.release();
		}
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the page is shown again, the bar is hidden and the box is resynced from the
		// activity, as onViewCreated did for the first showing.
		if (!hidden) {
			hideActivityBar();

			if (activity instanceof PhoneAccountActivity) {
				((PhoneAccountActivity) activity).syncCheckBox(protocolCheckBox);
			}
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		contentView = view;

		TextView protocolTextView = (TextView) contentView.findViewById(ViewIds.psdk_tv_protocol);
		AccountUiHelper.setProtocolText(activity, protocolTextView);

		avatarView = (PDV) contentView.findViewById(ViewIds.phone_avatar_icon);
		nameText = (TextView) contentView.findViewById(ViewIds.tv_relogin_name);
		protocolCheckBox = (PCheckBox) contentView.findViewById(ViewIds.psdk_cb_protocol_info);
		// findViewById returns null when the layout has no such view, so the listener and sync are
		// set only when the box exists and the host is PhoneAccountActivity.
		if (activity instanceof PhoneAccountActivity && protocolCheckBox != null) {
			protocolCheckBox.setOnCheckedChangeListener(
					((PhoneAccountActivity) activity).checkedListener);
			((PhoneAccountActivity) this.activity).syncCheckBox(protocolCheckBox);
		}

		submitText = (TextView) contentView.findViewById(ViewIds.tv_submit);
		submitButton = contentView.findViewById(ViewIds.rl_submit);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				handleSubmitClick(ResnsLoginFragment.this);
			}
		});

		otherWayView = (OWV) contentView.findViewById(ViewIds.other_way_view);
		otherWayView.setFragment(this);
		hideActivityBar();

		boolean noLoginWay = true;

		UserInfo userInfo = PassportApi.getCurrentUser();

		// A stored icon URI is shown as a circle, reusing the avatar's hierarchy or building a
		// default one when it has none; an empty icon shows the bundled login image.
		if (!StringUtils.isEmpty(userInfo.getLastIcon())) {
			RoundingParams roundingParams = new RoundingParams();
			roundingParams.setRoundAsCircle(true);
			GenericDraweeHierarchy hierarchy = avatarView.getHierarchy();
			if (hierarchy == null) {
				hierarchy = new GenericDraweeHierarchyBuilder(getResources()).build();
			}
			hierarchy.setRoundingParams(roundingParams);
			avatarView.setHierarchy(hierarchy);
			Uri uri = Uri.parse(userInfo.getLastIcon());
			avatarView.setImageURI(uri);
		} else {
			avatarView.setImageResource(DrawableRes.psdk_my_main_login_img);
		}

		nameText.setText(userInfo.getUserAccount());

		// Example: a stored value of "29" parses to 29 and gives loginType 1 only when
		// canShowWxLogin passes, so the tag becomes 1 and the text psdk_resns_wx. A value such as
		// "x" fails to parse, leaves loginWay at 0, matches no case, keeps loginType 0 and sends
		// the user to page 1.
		String lastLogin = FingerLoginHelper.getLastLoginWay();
		if (PsdkUtils.isNotEmptyString(lastLogin)) {
			int loginType = 0;//不显示微信、QQ、百度任意一个
			int loginWay = 0;
			try {
				loginWay = Integer.parseInt(lastLogin);
			} catch (NumberFormatException e) {
			}
			// Maps the stored way to a login type: 1 always gives 4, 4 gives 2 only when
			// isQQLoginAvailable passes, and 29 gives 1 only when canShowWxLogin passes. Way 2
			// only checks that otherWayView and the config's appHelper are non-null and keeps type
			// 0, as does any other value.
			switch (loginWay) {
				case 1:
					loginType = 4;
					break;
				case 2:
					if (otherWayView == null) {
						throw new NullPointerException();
					}
					if (((CustomerServiceHandler) PassportApi.getPassportConfig()).appHelper == null) {
						throw new NullPointerException();
					}
					break;
				case 4:
					if (otherWayView.isQQLoginAvailable()) {
						loginType = 2;
					}
					break;
				case 29:
					if (FingerLoginHelper.canShowWxLogin(activity, false)) {
						loginType = 1;
					}
					break;
			}
			// Each nonzero type is stored as the same number cast to byte, because
			// handleSubmitClick switches on a Byte; an Integer tag would fail its instanceof
			// check.
			switch (loginType) {
				case 1:
					submitButton.setTag((byte) 1);
					submitText.setText(PassportStrings.psdk_resns_wx);
					submitText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_wx, 0, 0, 0);

					noLoginWay = false;
					break;
				case 2:
					submitButton.setTag((byte) 2);
					submitText.setText(PassportStrings.psdk_resns_qq);
					submitText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_qq, 0, 0, 0);
					noLoginWay = false;
					break;
				case 4:
					submitButton.setTag((byte) 4);
					submitText.setText(PassportStrings.psdk_resns_bd);
					submitText.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.psdk_icon_resns_bd, 0, 0, 0);
					noLoginWay = false;

					break;
				case 0:
					break;
				default:
					break;
			}
			if (noLoginWay) {
				//其他情况，切换手机号登录
				activity.navigateWithDataClearing(1, true, null);
			}
		} else {
			//跳转手机登录
			activity.navigateWithDataClearing(1, true, null);
		}

		// The config must be a CustomerServiceHandler with a non-null permissionTipper, or this
		// throws before the page view is reported.
		PermissionTipper permissionHandler = ((CustomerServiceHandler) PassportApi.getPassportConfig()).permissionTipper;
		activity.getIntent();
		if (permissionHandler == null) {
			throw new NullPointerException();
		}
		reportPageView();
		FingerLoginHelper.handleFingerActivityResult((PhoneAccountActivity) activity);
	}

	@Override public String getPageTitle() {
		return "LoginByResnsUI";
	}

	@Override public String getPageCode() {
		return "re_sns_login";
	}

	/**
	 * Gate first: with a PhoneAccountActivity host and the agreement unchecked, a toast anchored
	 * at protocolCheckBox is shown and nothing else happens; other hosts skip the check.
	 * LoginState's instance must be non-null whenever the host is PhoneAccountActivity.
	 */
	public static void handleSubmitClick(ResnsLoginFragment fragment) {
		if (fragment.activity instanceof PhoneAccountActivity &&
				!LoginState.SingletonHolder.instance.isAgreementChecked) {
			ToastUtils.showMessage(fragment.activity, fragment.protocolCheckBox,
					PassportStrings.psdk_not_select_protocol_info);
			return;
		}

		// A null or non-Byte tag, which is left when no login way was set up, ends the click
		// silently.
		Object type = fragment.submitButton.getTag();
		if (type instanceof Byte) {
			switch ((Byte) type) {
				case 1:
					fragment.otherWayView.presenter.bindActivity(fragment.activity);
					break;
				case 2:
					fragment.otherWayView.loginWithQQ(fragment.activity);
					break;
				case 3:
					fragment.otherWayView.loginWithWbSdk(fragment.activity);
					break;
				case 4:
					// Type 4 checks that otherWayView exists, then opens page 16 with a
					// SocialAccount whose platformId is 1.
					if (fragment.otherWayView == null) {
						throw new NullPointerException();
					}
					SocialAccount params = new SocialAccount();
					params.platformId = 1;
					// 16 is the SNS login page
					fragment.activity.navigateWithData(16, params);
					break;
				default:
					break;
			}
		}

	}
}
