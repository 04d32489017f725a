/*
 * Receives the result of PhoneVerifyFlow.loadUserPhoneInBackground, which
 * SmsVerifyPresenter.handleVerifyStep starts for login type 9 when the inspect flag is set.
 * Success moves on to verifyPhoneWithCode on the same flow object. Failure dismisses loading and
 * picks one of three outcomes from the message: a result page, a failure dialog that closes the
 * page when dismissed, or a network tip.
 */
package account.verify.sms;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import app.login.page.PassportStrings;
import app.verify.callback.InspectCallback;
import app.verify.callback.PhoneVerifyFlow;
import app.helpers.Helpers;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;
import app.passport.helper.PassportHelper;

/**
 * A callback for handling the result of a second verification process
 */
public class SecondInspectCallback implements InspectCallback {

    public final SmsVerifyPresenter presenter;
    public final PhoneVerifyFlow secondInspector;

    public SecondInspectCallback(SmsVerifyPresenter presenter, PhoneVerifyFlow inspector) {
        this.presenter = presenter;
        this.secondInspector = inspector;
    }

    @Override
    public void onSuccess(String token) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        // The token argument is not used; the next step reads only the presenter's area code and
        // phone number. Loading is not dismissed on this path, only in onFailed.
        secondInspector.verifyPhoneWithCode(presenter.getHostActivity(), presenter.getAreaCode(), presenter.getPhoneNumber());
    }

    @Override
    public void onFailed(String message, String code) {
        if (!SmsVerifyPresenter.isViewAttached(presenter)) {
            return;
        }
        presenter.presenter.dismissLoading();
        // When message is "G00000", result page 6000 is dispatched with a bundle flagged
        // from_second_inspect that carries the area code and phone number, so that page can
        // continue with the same number.
        if ("G00000".equals(message)) {
            Bundle bundle = Helpers.bundleOfFlag("from_second_inspect", true);
            bundle.putString("areaCode", presenter.getAreaCode());
            bundle.putString("phoneNumber", presenter.getPhoneNumber());
            presenter.getHostActivity().dispatchResultPage(
                    6000, true, true, bundle);
        } else if (!TextUtils.isEmpty(message)) {
            PassportHelper.showFailedDialog(presenter.getHostActivity(), code, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    presenter.closeVerifyPage();
                }
            });
        } else {
            // An empty or null message counts as a network failure: the retry tip is shown, and a
            // PhoneUpSmsDirectActivity host is finished as well.
            SmsVerifyPresenter.showTipResource(presenter, PassportStrings.psdk_tips_network_fail_and_try);
            if (presenter.getHostActivity() instanceof PhoneUpSmsDirectActivity) {
                presenter.getHostActivity().finish();
            }
        }
    }
}
