package account.modifypwd;

import static app.creation.AppPath.phoneAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import account.callback.RegisterManager;
import account.verify3.PhoneSafetyInspectionFragment;
import app.login.page.PassportStrings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;

// The change-password pages of PhoneAccountActivity: the entrance as the app opens it when logged
// out (AccountUiHelper.startPhoneAccount, action 15), the next pages by the page ids their callers navigate to.
@RunWith(RobolectricTestRunner.class)
public class ModifyPwdPagesTest {

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(PhoneAccountActivity account, Class<T> type) {
        ShadowLooper.idleMainLooper();
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + account.getSupportFragmentManager().getFragments());
    }

    @Test
    public void entranceShowsPhoneAndEmailChoicesOnceTheOneKeyCheckFails() {
        PhoneAccountActivity account = phoneAccount(15);
        ModifyPwdEntranceFragment entrance = page(account, ModifyPwdEntranceFragment.class);
        assertEquals(account.getString(PassportStrings.psdk_modify_pwd_title), account.titleBar.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, entrance.normalVerifyLayout.getVisibility());
        assertEquals(View.GONE, entrance.mobileVerifyLayout.getVisibility());
        assertEquals(View.VISIBLE, entrance.emailButton.getVisibility());
        assertEquals(account.getString(com.iqiyi.jiandan.R.string.psdk_modify_pwd_entrance_phone), entrance.submitButton.getText().toString());
        assertEquals(account.getString(com.iqiyi.jiandan.R.string.psdk_modify_pwd_email_bind), entrance.emailButton.getText().toString());
    }

    @Test
    public void phoneChoiceOpensTheNumberInputWithGetCodeDisabled() {
        PhoneAccountActivity account = phoneAccount(15);
        page(account, ModifyPwdEntranceFragment.class).submitButton.performClick();
        ModifyPwdPhoneFragment phone = page(account, ModifyPwdPhoneFragment.class);
        assertEquals(View.GONE, phone.phoneView.getVisibility());
        assertFalse(phone.submitButton.isEnabled());
    }

    @Test
    public void emailChoiceOpensTheEmailPageAndSendingHandsTheAddressToTheInspection() {
        PhoneAccountActivity account = phoneAccount(15);
        page(account, ModifyPwdEntranceFragment.class).emailButton.performClick();
        ModifyPwdEmailUI email = page(account, ModifyPwdEmailUI.class);
        email.emailInput.setText("someone@example.com");
        assertTrue(email.sendCodeButton.isEnabled());
        email.sendCodeButton.performClick();
        // The entrance hands the e-mail page its inspect flag: the safety inspection checks the address.
        assertEquals("someone@example.com", page(account, PhoneSafetyInspectionFragment.class).email);
    }

    @Test
    public void sentPageNamesTheAddressAndCountsTheResendDown() {
        PhoneAccountActivity account = phoneAccount(15);
        RegisterManager.getInstance().deviceToken = "someone@example.com";
        account.navigateWithDataClearing(33, true, null);
        ModifyPwdSentFragment sent = page(account, ModifyPwdSentFragment.class);
        assertTrue(sent.emailNameView.getText().toString().contains("someone@example.com"));
        assertFalse(sent.resendView.isEnabled());
    }

    @Test
    public void applyPageWantsBothFieldsAndRefusesTwoDifferentPasswords() {
        PhoneAccountActivity account = phoneAccount(15);
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        account.navigateWithDataClearing(35, false, bundle);
        ModifyPwdApplyUI apply = page(account, ModifyPwdApplyUI.class);
        apply.passwordInput.setText("abc12345");
        assertFalse(apply.submitButton.isEnabled());
        apply.confirmPasswordInput.setText("abc12346");
        assertTrue(apply.submitButton.isEnabled());
        apply.submitButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
