package passport.multiaccount;

import static app.creation.AppPath.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import account.multi.MultiAccountResult;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import app.login.page.PassportStrings;
import java.util.ArrayList;
import login.multiaccount.MultiAccountPresenter;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The multi-account choice after a sign-in (MultiAccountPresenter.onAccountList on the sign-in host) and the SMS
// code the switch asks for (MultiAccountHandler, code P00606). The passport server refuses every switch and code.
@RunWith(RobolectricTestRunner.class)
public class MultiAccountDialogsTest {

    private ActivityController<PhoneAccountActivity> controller;

    // Closing the sign-in host resets the SMS route the code dialog chose (RegisterManager's fingerStatus, process-wide).
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private PhoneAccountActivity host() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup();
        PhoneAccountActivity account = controller.get();
        ShadowLooper.idleMainLooper();
        return account;
    }

    private static MultiAccountResult twoAccounts() {
        MultiAccountResult result = new MultiAccountResult();
        result.success = true;
        result.message = "This phone has two accounts";
        result.accounts = new ArrayList<>();
        for (String name : new String[]{"Alice", "Bob"}) {
            MultiAccountResult.Account account = new MultiAccountResult.Account();
            account.name = name;
            account.token = "token-" + name;
            account.phone = "13800138000";
            account.areaCode = "86";
            result.accounts.add(account);
        }
        return result;
    }

    @Test
    public void accountChoiceListsEachAccountAndReportsTheRefusedSwitch() throws InterruptedException {
        PhoneAccountActivity host = host();
        ((MultiAccountPresenter) host.pageView).onAccountList(twoAccounts());
        ShadowLooper.idleMainLooper();
        MultiAccountDialog dialog = (MultiAccountDialog) host.getSupportFragmentManager().findFragmentByTag("multiAccount");
        assertEquals("This phone has two accounts", dialog.tipView.getText().toString());
        // A divider, then the account's row, for each account.
        assertEquals(4, dialog.accountList.getChildCount());
        psdk.v.PRL bobRow = (psdk.v.PRL) dialog.accountList.getChildAt(3);
        assertEquals("Bob", ((TextView) bobRow.getChildAt(0)).getText().toString());

        bobRow.performClick();
        assertEquals(host.getString(PassportStrings.psdk_tips_network_fail_and_try), awaitToast());
        assertEquals("token-Bob", account.login.flow.LoginState.SingletonHolder.instance.authResult.token);
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void smsCodeForTheChosenAccountIsNotShownWhenTheCodeIsRefused() throws InterruptedException {
        PhoneAccountActivity host = host();
        MultiAccountPresenter presenter = (MultiAccountPresenter) host.pageView;
        presenter.onAccountList(twoAccounts());
        ShadowLooper.idleMainLooper();
        account.login.flow.LoginState.SingletonHolder.instance.authResult = twoAccounts().accounts.get(1);
        presenter.multiAccountManager.onSwitchReturn("P00606", "", null);

        assertEquals(host.getString(PassportStrings.psdk_tips_network_fail_and_try), awaitToast());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("MultiAccountSmsVerifyDialog-->"));
    }

    @Test
    public void smsCodeDialogForTheChosenAccountNamesTheMaskedPhoneAndCountsDownToResend() {
        PhoneAccountActivity host = host();
        // As MultiAccountHandler sets it up for code P00606; sendSmsCode shows it so once the server sent the code.
        SmsVerifyDialog dialog = new SmsVerifyDialog();
        dialog.smsSent = true;
        dialog.pageAction = 30;
        dialog.phoneNumber = "13800138000";
        dialog.areaCode = "86";
        dialog.show(host.getSupportFragmentManager(), "MultiAccountSmsVerifyDialog-->");
        ShadowLooper.idleMainLooper();

        TextView phone = dialog.getDialog().findViewById(app.login.page.ViewIds.tv_phone);
        assertEquals(host.getString(PassportStrings.psdk_sms_sended, "138 **** 8000"), phone.getText().toString());
        assertEquals(host.getString(PassportStrings.psdk_resend_count, 59), dialog.resendButton.getText().toString());
        assertFalse(dialog.resendButton.isEnabled());
    }
}
