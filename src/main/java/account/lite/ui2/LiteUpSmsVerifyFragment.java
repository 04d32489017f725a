/*
 * Lite page for upstream SMS verification of a phone number. createView takes the number and area
 * code from fragment arguments, or from UserSession when there are none, shows them masked with a
 * larger bold tail, and gives the two submit views SmsLoginClickListener modes 0 and 1.
 * toUpSmsVerify bundles the number with fixed page extras and the activity's guide settings for
 * AccountUiHelper.startPhoneUpSmsDirect. goToSmsLogin, also run on back, reopens SMS login with
 * the same number. Building the view also forces UserSession.protocolChecked to true.
 */
package account.lite.ui2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;
import android.graphics.Typeface;
import android.text.Spanned;

import com.iqiyi.pui.lite.LiteOtherLoginView;
import com.iqiyi.pui.lite.LiteOwvView;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.login.sms.SmsLoginFragment;
import passport.ui.account.AccountUiHelper;
import app.passport.login2.UserSession;
import passport.statistics.LoginStatistics;
import app.login.finger.StringUtils;
import app.login.page.LayoutRes;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import unnamed.SmsLoginClickListener;

public final class LiteUpSmsVerifyFragment extends LiteSnsBaseUi {
    public View contentView;
    /**
     * Filled only in createView; before that both are null, and the bundles built by toUpSmsVerify
     * and goToSmsLogin would carry nulls.
     */
    public String phoneNumber;
    public String areaCode;
    public TextView phoneInfoView;
    public View submitByCurrentPhoneView;
    public View submitByOtherView;

    @Override
    public int getPageAction() {
        return 4;
    }

    /**
     * Each call shows a new instance under the tag LiteUpSmsVerifyUI.
     */
    public static final void start(LiteAccountActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        new LiteUpSmsVerifyFragment().showInActivity(activity, "LiteUpSmsVerifyUI");
    }

    // Opens the upstream SMS verification page for the current phone number.
    public static final void toUpSmsVerify(LiteUpSmsVerifyFragment fragment) {
        // Values are read when the method runs: the number fields plus the activity's
        // guideByTransPage and guideBgType; page_action_vcode 4 and psdk_key_page_from 66 are
        // fixed.
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", fragment.phoneNumber);
        bundle.putString("areaCode", fragment.areaCode);
        bundle.putInt("page_action_vcode", 4);
        bundle.putInt("psdk_key_page_from", 66);
        bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", fragment.activity.guideByTransPage);
        bundle.putInt("KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG", fragment.activity.guideBgType);
        AccountUiHelper.startPhoneUpSmsDirect(fragment.activity, bundle);
    }

    public static final LiteAccountActivity activityOf(LiteUpSmsVerifyFragment fragment) {
        return fragment.activity;
    }

    @Override
    public void handleBack() {
        // Back leads to SMS login instead of closing the activity.
        goToSmsLogin();
    }

    @Override
    public void onPageReady() {
        LoginStatistics.sendPassportPingbackOnly("sxdx_dxsx_qx", "duanxin_sx");
    }

    public final void goToSmsLogin() {
        // Cancel statistic and pingback come first, then a fresh bundle with protocol reset off,
        // the number, area code and phone_need_encrypt set to true.
        LoginStatistics.loginCancel("duanxin_sx");
        LoginStatistics.sendPingbackWithBtype("sxdx_dxsx_qx", "Passport", "duanxin_sx", "");
        Bundle bundle = new Bundle();
        bundle.putBoolean("PSDK_RESET_PROTOCOL_IN_SMS_PAGE", false);
        bundle.putString("phoneNumber", this.phoneNumber);
        bundle.putString("areaCode", this.areaCode);
        bundle.putBoolean("phone_need_encrypt", true);
        SmsLoginFragment.showWithArguments(this.activity, bundle);
    }

    @Override
    public View createView(Bundle savedInstanceState) {
        this.contentView = this.activity.isLandscapeMode() ? View.inflate(this.activity, LayoutRes.psdk_lite_up_sms_verify_land, null) : View.inflate(this.activity, LayoutRes.psdk_lite_up_sms_verify, null);
        Bundle args = getArguments();
        // With arguments, phoneNumber goes through StringUtils.getStringSafe but areaCode uses
        // plain getString, so areaCode is null when its key is absent. Without arguments both come
        // from the shared session.
        if (args != null) {
            this.phoneNumber = StringUtils.getStringSafe(args, "phoneNumber");
            this.areaCode = args.getString("areaCode");
        } else {
            UserSession pBSession = UserSession.InstanceHolder.instance;
            Intrinsics.checkNotNullExpressionValue(pBSession, "PBLoginFlow.get()");
            this.phoneNumber = pBSession.phoneNumber;
            UserSession pBSession2 = UserSession.InstanceHolder.instance;
            Intrinsics.checkNotNullExpressionValue(pBSession2, "PBLoginFlow.get()");
            this.areaCode = pBSession2.areaCode;
        }
        View containerView = this.contentView;
        // All view wiring sits inside this null check; the pingback and the protocol flag below
        // run either way.
        if (containerView != null) {
            this.submitByCurrentPhoneView = containerView.findViewById(ViewIds.submit_by_current_phone);
            this.submitByOtherView = containerView.findViewById(ViewIds.submit_by_other);
            this.phoneInfoView = (TextView) containerView.findViewById(ViewIds.up_sms_verify_phone_info);
            // For an empty number no spans are built and phoneInfoView keeps its layout text.
            if (!StringUtils.isEmpty(this.phoneNumber)) {
                // The masked value from maskSecret(areaCode, phoneNumber) is formatted into the
                // psdk_up_sms_lite_phone_info string.
                SpannableString spannableString = new SpannableString(this.activity.getString(PassportStrings.psdk_up_sms_lite_phone_info, new Object[]{AccountUiHelper.maskSecret(this.areaCode, this.phoneNumber)}));
                // AbsoluteSizeSpan's int constructor takes pixels, so 19dp is converted first and
                // the text scales with screen density.
                AbsoluteSizeSpan sizeSpanBigger = new AbsoluteSizeSpan(StringUtils.dpToPx(this.activity, 19.0f));
                StyleSpan sizeSpanBold = new StyleSpan(Typeface.BOLD);
                // Both spans cover index 4 to the end, so the formatted text must be at least 4
                // chars long or setSpan throws. For a 15-char text, chars 4 to 14 become 19dp and
                // bold.
                spannableString.setSpan(sizeSpanBigger, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpanBold, 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                TextView phoneInfo = this.phoneInfoView;
                if (phoneInfo != null) {
                    phoneInfo.setText(spannableString);
                }
            }
            // The bottom view must exist; the check throws otherwise, before the views are
            // switched below.
            View other_bottom_view = containerView.findViewById(ViewIds.psdk_lite_bottom_view);
            Intrinsics.checkNotNullExpressionValue(other_bottom_view, "containerView.findViewBy…id.psdk_lite_bottom_view)");
            AccountUiHelper.clearLiteAccountCache(this.activity);
            ((LiteOwvView) containerView.findViewById(ViewIds.other_lite_way_view)).setup(this, this.pageHost, 0, "duanxin_sx");
            // After LiteOwvView is set up with this page, pageHost, 0 and duanxin_sx, the
            // other-login-way view is hidden and the bottom view shown.
            View findViewById = containerView.findViewById(ViewIds.lite_other_login_way_view);
            Intrinsics.checkNotNullExpressionValue(findViewById, "containerView.findViewBy…ite_other_login_way_view)");
            ((LiteOtherLoginView) findViewById).setVisibility(View.GONE);
            other_bottom_view.setVisibility(View.VISIBLE);
            View currentPhoneButton = this.submitByCurrentPhoneView;
            if (currentPhoneButton != null) {
                // submitByCurrentPhoneView gets mode 0 and submitByOtherView gets mode 1; both
                // listeners share this fragment.
                currentPhoneButton.setOnClickListener(new SmsLoginClickListener(0, this));
            }
            View otherButton = this.submitByOtherView;
            if (otherButton != null) {
                otherButton.setOnClickListener(new SmsLoginClickListener(1, this));
            }
        }
        // The error pingback is sent even when the layout failed to inflate.
        LoginStatistics.sendErrorPingback("duanxin_sx");
        UserSession pBSession3 = UserSession.InstanceHolder.instance;
        Intrinsics.checkNotNullExpressionValue(pBSession3, "PBLoginFlow.get()");
        // The protocol flag is forced true on every build, overriding an earlier unchecked choice
        // in the session.
        pBSession3.protocolChecked = true;
        View contentView = this.contentView;
        // Throws if inflation returned null; otherwise the inflated layout becomes the page
        // content.
        Intrinsics.checkNotNullExpressionValue(contentView, "createContentView(mContentView)");
        return contentView;
    }
}
