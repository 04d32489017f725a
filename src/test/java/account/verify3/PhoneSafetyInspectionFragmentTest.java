package account.verify3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import account.modifypwd.ModifyPwdEntranceFragment;
import account.modifypwd.ModifyPwdPhoneFragment;
import app.creation.AppPath;
import app.login.page.PassportStrings;
import app.login.page.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The safety inspection page as a forgotten password reaches it: phone login (action 24) -> "forgot
// password" -> the entrance's phone choice -> get code, which inspects before sending (page action 8).
@RunWith(RobolectricTestRunner.class)
public class PhoneSafetyInspectionFragmentTest {

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(PhoneAccountActivity account, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + account.getSupportFragmentManager().getFragments());
    }

    @Test
    public void inspectionOfAForgottenPasswordShowsTheServersRefusalAndItsDismissLeavesThePage() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        account.findViewById(ViewIds.tv_forget_pwd).performClick();
        page(account, ModifyPwdEntranceFragment.class).submitButton.performClick();
        ModifyPwdPhoneFragment phone = page(account, ModifyPwdPhoneFragment.class);
        ((TextView) phone.getView().findViewById(ViewIds.et_phone)).setText("13800138000");
        phone.submitButton.performClick();

        PhoneSafetyInspectionFragment inspection = page(account, PhoneSafetyInspectionFragment.class);
        assertEquals(account.getString(PassportStrings.psdk_title_my_account_safety_inspection), account.titleBar.getTitleView().getText().toString());
        assertEquals(View.GONE, inspection.noNetworkLayout.getVisibility());
        // the refusal, with its OK, comes once the inspection's request has failed
        AppPath.waitFor(() -> ShadowDialog.getLatestDialog() != null
            && AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(PassportStrings.psdk_btn_OK)) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals(31, account.getCurrentId());
    }

    // ModifyPwdApplyUI opens it so (openSafeInspect, page action -300) when the server refuses a password change as high risk.
    @Test
    public void safeInspectOpensStraightOnTheHighRiskResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        PhoneSafetyInspectionFragment.openSafeInspect(account);

        PhoneSafetyInspectionFragment inspection = page(account, PhoneSafetyInspectionFragment.class);
        assertEquals(View.VISIBLE, inspection.inspectLayout.getVisibility());
        assertEquals(account.getString(PassportStrings.psdk_inspect_pwd_level3), inspection.levelText.getText().toString());
    }
}
