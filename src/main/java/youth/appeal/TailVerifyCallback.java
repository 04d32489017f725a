/*
 * Receives the outcome of the identity-tail verification request, and each path first dismisses
 * the loading indicator the page showed. The onProgress path toasts a network error, and a failure
 * shows the server message in a dialog. A success routes onward with the returned token and
 * finishes the current activity.
 */
package youth.appeal;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import account.callback.DataCallback;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.StringRes;
import account.common.ToastUtils2;

public class TailVerifyCallback implements DataCallback<String>
{
    public final YouthAppealPage page;

    public TailVerifyCallback(YouthAppealPage youthAppealPage)
    {
        page = youthAppealPage;
    }

    @Override
    public void onProgress(Object data)
    {
        YouthAppealPage.hostOfTailError(page).dismissLoading();
        ToastUtils2.showToast(page.activity.getApplicationContext(), StringRes.psdk_net_err);
    }

    @Override
    public void onFailed(String code, String message)
    {
        YouthAppealPage.hostOfTailFailure(page).dismissLoading();
        PassportHelper.showSignInFailedDialog(page.activity, message, null);
    }

    @Override
    public void onSuccess(String token)
    {
        YouthAppealPage.hostOfTailSuccess(page).dismissLoading();
        QYIntent intent = new QYIntent("exampleapp://router/youth_model_set");
        // The route receives type 4 and the token string delivered to onSuccess.
        intent.withParams("type", 4);
        intent.withParams("token", token);
        ActivityRouter.getInstance().start(page.activity, intent);
        // Finishing after starting the route takes this activity off the back stack, so going back
        // from the new screen does not land here.
        page.activity.finish();
    }
}
