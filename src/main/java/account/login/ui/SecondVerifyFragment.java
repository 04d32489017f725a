/*
 * Offers several ways to finish a sign-in that needs a second verification: the send-up-SMS page,
 * the main-device scan page, two third-party buttons shown only when available, and a switch to
 * another login route. Every route except the switch requires this page's protocol box to be
 * ticked. The OWV helper is built lazily through wayViewLazy with the host activity it finds then,
 * and is released in onDestroy. The SMS and scan pages get their phone number from the shared
 * LoginSecondVerify.secondVerifyInfo, which onDestroy clears.
 */
package account.login.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.core.common.ToastUtils;
import account.login.flow.LoginState;
import passport.statistics.LoginStatistics;
import app.login.finger.FingerLoginHelper;
import app.login.finger.StringUtils;
import app.login.secondverify.LoginSecondVerify;
import app.login.secondverify.SecondVerifyBean;
import passport.ui.account.AccountUiHelper;
import app.ui.page.PhoneBasePage;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import app.login.ui.BaseLoginActivity;
import app.login.ui.NavActivity;
import app.login.third.OfflineMsgConfig;
import psdk.view.OWV;
import psdk.view.PB;
import psdk.view.PCheckBox;

public final class SecondVerifyFragment extends PhoneBasePage implements View.OnClickListener {

	public PCheckBox protocolCheckBox;

	/**
	 * Built in the constructor but evaluated only on the first getOtherWayView call, so activity
	 * is read at that moment rather than at construction; later calls return the same OWV.
	 */
	public final Lazy wayViewLazy;

	public SecondVerifyFragment() {
		// A zero-argument Kotlin function: Lambda with arity 0 plus Function0.invoke, which
		// LazyKt.lazy calls once.
		final class LazyOtherWayView extends Lambda implements Function0 {

			@Override public Object invoke() {
				return new OWV(getHostActivity(SecondVerifyFragment.this));
			}

			public LazyOtherWayView() {
			 	super(0);
			}

		}
		wayViewLazy = LazyKt.lazy(new LazyOtherWayView());
	}

	@Override public int getLayoutId() {
		return LayoutRes.psdk_layout_second_verify;
	}
	public static final NavActivity getHostActivity(SecondVerifyFragment fragment) {
		return fragment.activity;
	}
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.contentView = view;
		Object pendingData = this.activity != null ? this.activity.pendingData : null;
		Bundle secondVerifyBundle = (Bundle)(pendingData instanceof Bundle ? pendingData : null);
		((TextView)view.findViewById(ViewIds.psdk_tv_send_up_sms)).setOnClickListener(this);
		((TextView)view.findViewById(ViewIds.psdk_tv_main_device_scan)).setOnClickListener(this);
		ImageView wechatImg = (ImageView)view.findViewById(ViewIds.psdk_iv_login_wechat);
		// Calling getOtherWayView here creates the helper. Each third-party button gets a click
		// listener only when it is shown, so a hidden one cannot start its route.
		if (FingerLoginHelper.canShowWxLogin((Context) this.getOtherWayView().activity, false)) {
			wechatImg.setVisibility(View.VISIBLE);
			wechatImg.setOnClickListener(this);
		} else {
			wechatImg.setVisibility(View.GONE);
		}

		ImageView qqImg = (ImageView)view.findViewById(ViewIds.psdk_iv_login_qq);
		if (this.getOtherWayView().isQQLoginAvailable()) {
			qqImg.setVisibility(View.VISIBLE);
			qqImg.setOnClickListener(this);
		} else {
			qqImg.setVisibility(View.GONE);
		}

		TextView changeLoginTv = (TextView)view.findViewById(ViewIds.psdk_tv_change_other_login);
		// Under security verify, the switch label takes OfflineMsgConfig.text4, and the bubble is
		// shown with text5 only when text5 is non-empty; a shown bubble sends clicks to
		// navigateNextLogin like the label.
		if (AccountUiHelper.needsSecurityVerify()) {
			changeLoginTv.setText(OfflineMsgConfig.text4);
			PB changeBubble = (PB)view.findViewById(ViewIds.psdk_verify_vip_bubble);
			if (!StringUtils.isEmpty(OfflineMsgConfig.text5)) {
				changeBubble.setVisibility(View.VISIBLE);
				changeBubble.setText(OfflineMsgConfig.text5);
				changeBubble.setOnClickListener(this);
			} else {
				changeBubble.setVisibility(View.GONE);
			}
		}

		changeLoginTv.setOnClickListener(this);
		TextView protocolTv = (TextView)view.findViewById(ViewIds.psdk_tv_protocol);
		AccountUiHelper.setProtocolText(this.activity, protocolTv);
		this.protocolCheckBox = (PCheckBox)view.findViewById(ViewIds.psdk_cb_protocol_info);
		LoginStatistics.sendTracePingback("viplgctrl");
		// These two pingbacks pair with the one navigateNextLogin sends in the same
		// security-verify case.
		if (AccountUiHelper.needsSecurityVerify()) {
			LoginStatistics.sendPingback("36", OfflineMsgConfig.rpage, OfflineMsgConfig.interfaceCodeCopy, OfflineMsgConfig.rseat, "56");
			LoginStatistics.sendPingback("21", OfflineMsgConfig.rpage, OfflineMsgConfig.interfaceCodeCopy, "", "56");
		}

	}

	@Override public void onClick(View v) {
		// A null view leaves viewId null, and the click does nothing.
		Integer viewId = v != null ? v.getId() : null;
		Bundle bundle;
		if (viewId != null) {
			int id = viewId.intValue();
			String phone;
			// The SMS and scan branches build the same bundle and differ only in the page code
			// passed to dispatchResultPage, 6103 or 6100. When secondVerifyInfo is null, the phone
			// entry is stored as null. With the box unticked, only a toast anchored at
			// protocolCheckBox appears.
			if (id == ViewIds.psdk_tv_send_up_sms) {
				if (!this.isProtocolChecked()) {
					ToastUtils.showMessage(this.activity, this.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
				} else {
					ToastUtils.sendClickEvent("viplgctrl_upsmsclick", "viplgctrl", "");
					bundle = new Bundle();
					bundle.putInt("psdk_key_page_from", 61);
					bundle.putInt("page_action_vcode", 4);
					SecondVerifyBean verifyInfo = LoginSecondVerify.secondVerifyInfo;
					phone = verifyInfo != null ? verifyInfo.phone : null;
					bundle.putString("phoneNumber", phone);
					if (this.activity != null) {
						this.activity.dispatchResultPage(6103, false, false, bundle);
					}
				}
			} else if (id == ViewIds.psdk_tv_main_device_scan) {
				if (!this.isProtocolChecked()) {
					ToastUtils.showMessage(this.activity, this.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
				} else {
					ToastUtils.sendClickEvent("viplgctrl_qrclick", "viplgctrl", "");
					bundle = new Bundle();
					bundle.putInt("psdk_key_page_from", 61);
					bundle.putInt("page_action_vcode", 4);
					SecondVerifyBean verifyInfo = LoginSecondVerify.secondVerifyInfo;
					phone = verifyInfo != null ? verifyInfo.phone : null;
					bundle.putString("phoneNumber", phone);
					if (this.activity != null) {
						this.activity.dispatchResultPage(6100, false, false, bundle);
					}
				}
			} else if (id == ViewIds.psdk_iv_login_wechat) {
				if (!this.isProtocolChecked()) {
					ToastUtils.showMessage(this.activity, this.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
				} else {
					ToastUtils.sendClickEvent("viplgctrl_wxclick", "viplgctrl", "");
					// Both third-party branches mark the helper with setFromConLoginVerify(true)
					// before starting the login on the host activity.
					this.getOtherWayView().setFromConLoginVerify(true);
					this.getOtherWayView().presenter.bindActivity(this.activity);
				}
			} else if (id == ViewIds.psdk_iv_login_qq) {
				if (!this.isProtocolChecked()) {
					ToastUtils.showMessage(this.activity, this.protocolCheckBox, PassportStrings.psdk_not_select_protocol_info);
				} else {
					ToastUtils.sendClickEvent("viplgctrl_qqclick", "viplgctrl", "");
					this.getOtherWayView().setFromConLoginVerify(true);
					this.getOtherWayView().loginWithQQ(this.activity);
				}
			} else if (id == ViewIds.psdk_tv_change_other_login) {
				this.navigateNextLogin();
			} else if (id == ViewIds.psdk_verify_vip_bubble) {
				this.navigateNextLogin();
			}
		}
	}


	/**
	 * Reads only this page's box, not LoginState; a missing box counts as unticked, which blocks
	 * every guarded route.
	 */
	public final boolean isProtocolChecked() {
		CheckBox checkBox = this.protocolCheckBox;
		boolean checked = checkBox != null ? checkBox.isChecked() : false;
		return checked;
	}

	public final OWV getOtherWayView() {
		return (OWV)this.wayViewLazy.getValue();
	}

	/**
	 * Whichever branch runs, the host activity is finished afterwards, closing this page once the
	 * next route has been started.
	 */
	public final void navigateNextLogin() {
		ToastUtils.sendClickEvent("viplgctrl_lg", "viplgctrl", "");
		if (!AccountUiHelper.needsSecurityVerify()) {
			Bundle bundle = new Bundle();
			// LoginState.SingletonHolder.instance must be non-null here. An empty rpage is replaced by
			// "viplgctrl".
			bundle.putString("rpage", StringUtils.isEmpty(LoginState.SingletonHolder.instance.srcRpage) ? "viplgctrl" : LoginState.SingletonHolder.instance.srcRpage);
			LiteAccountActivity.startWithParams(this.activity, 1, bundle);
		} else {
			// Security-verify case: hands off to OfflineMsgConfig.startCashier, then sends its
			// click pingback.
			OfflineMsgConfig.startCashier(this.activity);
			LoginStatistics.sendPingback("20", OfflineMsgConfig.rpage, OfflineMsgConfig.interfaceCodeCopy, "text4_rseat", "56");
		}

		BaseLoginActivity hostActivity;
		if ((hostActivity = this.activity) != null) {
			hostActivity.finish();
		}

	}

	/**
	 * Releases the helper and clears secondVerifyInfo, the shared value the SMS and scan branches
	 * read their phone number from; getOtherWayView builds the helper if no earlier call did.
	 */
	@Override public void onDestroy() {
		super.onDestroy();
		this.getOtherWayView().release();
		LoginSecondVerify.secondVerifyInfo = null;
	}

	@Override public String getPageTitle() {
		return "LoginBySecondVerifyPage: ";
	}

	@Override public String getPageCode() {
		return "viplgctrl";
	}

}
