package passport.guide;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import account.lite.ui.GuideUserInfoFragment;

/**
 * Opens the user-info guide on the lite sign-in page once a sign-in is done, as the account
 * service's lite pages open it.
 */
public class GuideHelper {

    public static void jump2GuideDone(LiteAccountActivity activity) {
        new GuideUserInfoFragment().showInActivity(activity, "LiteGuidUserInfoUI");
    }
}
