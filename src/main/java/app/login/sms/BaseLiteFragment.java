/*
 * Base class for the lite login pages hosted by LiteAccountActivity. onAttach captures the
 * activity and its login host, onCreate registers the fragment as the activity's sdkManager, and
 * onCreateView hands off to the subclass's createView. showInActivity swaps the fragment into the
 * activity's container: it fades when the target and current pages are both login pages or both
 * not, and otherwise clears the previous page's exit transition. Several methods read and write
 * flags on the shared UserSession instance, reached through its holder's static field.
 */
package app.login.sms;

import android.content.Context;
import android.os.Bundle;
import android.transition.Fade;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import app.helpers.Helpers;
import app.login.page.ViewIds;
import app.login.finger.StringUtils;
import app.passport.helper.PassportHelper;
import app.passport.bridge.login.LoginHost;
import app.passport.login2.UserSession;
import passport.runtime.PassportApi;
import passport.statistics.LoginStatistics;
import psdk.view.PCheckBox;

public abstract class BaseLiteFragment extends Fragment {

    /**
     * pageHost and activity are set only in onAttach, and only when the context is a
     * LiteAccountActivity; otherwise both stay null.
     */
    public LoginHost pageHost;
    public LiteAccountActivity activity;

    // =========================================================================
    // Public API
    // =========================================================================

    public boolean isSessionValid() {
        // Reports network availability through the application context, so the result does not
        // depend on the fragment being attached.
        return StringUtils.isNetworkAvailable(PassportApi.getAppContext());
    }

    public void detachHost() {
        if (activity != null) {
            // Delegates to the activity; with no attached activity the call does nothing.
            activity.retryOrFinish();
        }
    }


    /**
     * Clears the session's dismiss and restart flags first, then finishes only when the activity
     * is not already finishing, so finish is not requested twice.
     */
    public void finishActivity() {
        ((UserSession.InstanceHolder) null).instance.dismissRequested = false;
        ((UserSession.InstanceHolder) null).instance.restartRequested = false;
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }


    public int getLoginType() {
        // The merge type is derived from getPageAction, so subclasses change it by overriding that
        // method; the base page action is 0.
        return PassportHelper.getSportMergeType(getPageAction());
    }


    public void saveProtocolState() {
        // Once the shared protocolChecked flag is true this method never clears it, so a later
        // unchecked box cannot reset it; pages without a protocol box leave it untouched.
        if ((((UserSession.InstanceHolder) null).instance.protocolChecked || getProtocolCheckBox() == null)) {
            return;
        }
        ((UserSession.InstanceHolder) null).instance.protocolChecked = getProtocolCheckBox().isChecked();
    }
    public void onBackKeyPressed() {
        // Back handling runs before the cancel statistic, whose label is "onClickBackKey" plus the
        // page action, e.g. "onClickBackKey9" for a page action of 9.
        handleBack();
        LoginStatistics.loginCancel("onClickBackKey" + getPageAction());
    }

    public void onPageReady() {
    }

    public void showInActivity(LiteAccountActivity activity, String targetTag) {
        // switchAnim3D is true exactly when one of the target and current pages is a login page
        // and the other is not; login to login gives false, so that switch fades.
        boolean switchAnim3D = activity.isLoginPage(targetTag)
                ? !activity.isLoginPage(activity.currentPage)
                : activity.isLoginPage(activity.currentPage);

        if (!switchAnim3D) {
            Fade fadeIn = new Fade(Fade.IN);
            Fade fadeOut = new Fade(Fade.OUT);
            // Fade in lasts 150 ms after a 50 ms delay; fade out lasts 150 ms with no delay.
            fadeIn.setDuration(150);
            fadeIn.setStartDelay(50);
            fadeOut.setDuration(150);
            setEnterTransition(fadeIn);
            setExitTransition(fadeOut);
        } else if (activity.sdkManager != null) {
            // On a login/non-login switch, the previously registered page's exit transition is
            // cleared instead.
            activity.sdkManager.setExitTransition(null);
        }

        FragmentManager mgr = activity.getSupportFragmentManager();
        FragmentTransaction tx = mgr.beginTransaction();
        // Prefers the view found by id and falls back to the activity's own container field.
        View container = activity.findViewById(ViewIds.psdk_container);
        if (container == null) {
            container = activity.container;
        }

        try {
            // A missing or hidden container or a finishing activity aborts the switch; the
            // activity is finished only when it holds no fragments, so an empty host is not left
            // on screen.
            if (container == null || container.getVisibility() != View.VISIBLE || activity.isFinishing()) {
                if (mgr.getFragments().size() <= 0) {
                    activity.finish();
                }
                LoginStatistics.logMessage("[Passport_SDK] : ", "fragment not show because view is null : " + targetTag);
                return;
            }

            tx.replace(container.getId(), this, targetTag);
            // commitAllowingStateLoss lets the replace run even after the activity's state is
            // saved, at the cost of the change not surviving a state restore.
            tx.commitAllowingStateLoss();
            // updatePage runs only after the commit, so currentPage follows the tag that was
            // actually shown.
            activity.updatePage(targetTag);
        } catch (Exception e) {
            // Any exception applies the same empty-host rule, with an extra check that the
            // activity is not already finishing.
            if (mgr.getFragments().size() <= 0 && !activity.isFinishing()) {
                activity.finish();
            }
            Helpers.logPair(" : fragment not show because catch exception : ", targetTag, "[Passport_SDK] : ");
        }
    }

    // =========================================================================
    // Lifecycle
    // =========================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LiteAccountActivity) {
            activity = (LiteAccountActivity) context;
            pageHost = activity.getLoginPage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having set activity; attaching to any other context type leaves
        // activity null and this line throws.
        activity.sdkManager = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // =========================================================================
    // Abstract API
    // =========================================================================
    public abstract View createView(Bundle savedInstanceState);

    public abstract void handleBack();


    public int getPageAction() {
        return 0;
    }

    /**
     * Default of no protocol box, which makes saveProtocolState a no-op.
     */
    public PCheckBox getProtocolCheckBox() {
        return null;
    }
}
