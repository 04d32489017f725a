/*
 * Receives the outcome of the real-name appeal request sent by the appeal page, and each path
 * first dismisses the loading indicator the page showed before sending. The onProgress path toasts
 * a network error, and a failure shows the server message in a dialog that keeps the page open. A
 * success shows its message in a dialog whose dismissal closes the page.
 */
package youth.appeal;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import account.common.ToastUtils2;

public class RealNameCallback implements DataCallback<String>
{
    public final YouthAppealPage page;

    public RealNameCallback(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void onProgress(Object data)
    {
        YouthAppealPage.hostOfCheckError(page).dismissLoading();
        ToastUtils2.showToast(page.activity.getApplicationContext(), StringRes.psdk_net_err);
    }

    @Override
    public void onFailed(String code, String message)
    {
        YouthAppealPage.hostOfCheckFailure(page).dismissLoading();
        PassportHelper.showSignInFailedDialog(page.activity, message, null);
    }

    @Override
    public void onSuccess(String message)
    {
        YouthAppealPage.hostOfCheckSuccess(page).dismissLoading();
        PassportHelper.showSignInFailedDialog(page.activity, message, new RealNameDismissListener(this));
    }
}
