package app.profile.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import app.passport.sdk.R;
import app.zalrivik.res.StringRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.editinfo.MultiEditInfoActivity;
import passport.ui.account.AccountUiHelper;

// The passport's profile edit pages: those of PhoneAccountActivity opened by the page ids its
// action switch navigates to (LoginRouteHandler registers them), and the three steps of
// MultiEditInfoActivity, each opened as the step before hands on to it. Nobody is signed in: the
// passport server stand-in answers nothing or failure.
@RunWith(RobolectricTestRunner.class)
public class ProfileEditPagesTest {

    private static PhoneAccountActivity account() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @SuppressWarnings("unchecked")
    private static <T> T page(PhoneAccountActivity host, int pageId, Object data) {
        host.navigateWithData(pageId, data);
        ShadowLooper.idleMainLooper();
        return (T) host.getCurrentPage();
    }

    @Test
    public void personalInfoPageShowsItsRowsAndTheNicknameRowOpensTheBottomEditor() {
        PhoneEditPersonalInfoUI page = page(account(), 22, null);
        View root = page.requireView();
        assertEquals(page.getString(R.string.psdk_edit_info_uid, ""), ((TextView) root.findViewById(R.id.tv_uid)).getText().toString());

        root.findViewById(R.id.nickname_layout).performClick();
        ShadowLooper.idleMainLooper();
        NickSignEditDialog dialog = (NickSignEditDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.nickLayout.getVisibility());
        assertEquals(View.GONE, dialog.signLayout.getVisibility());
    }

    @Test
    public void nicknameEditorAfterAFailedSaveIsNotHeldBackByTheSelfIntroLimit() {
        PhoneEditPersonalInfoUI page = page(account(), 22, null);
        // The self intro was edited a moment ago, so only its own limit (slot 2) is in force.
        passport.runtime.PassportUtils.putLongValue("SELG_INTRO_UPDATE_NEXT_TIME", System.currentTimeMillis() + 86400000L, "com.iqiyi.passportsdk.SharedPreferences");
        PhoneEditPersonalInfoUI.showNicknameDialog(page, "");
        passport.runtime.PassportUtils.putLongValue("SELG_INTRO_UPDATE_NEXT_TIME", 0L, "com.iqiyi.passportsdk.SharedPreferences");
        ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NickSignEditDialog);
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, ((NickSignEditDialog) dialog).nickLayout.getVisibility());
    }

    @Test
    public void nickSignEditorInIntroModeCountsAndEnablesSave() {
        PhoneEditPersonalInfoUI page = page(account(), 22, null);
        page.requireView().findViewById(R.id.sign_layout).performClick();
        ShadowLooper.idleMainLooper();
        NickSignEditDialog dialog = (NickSignEditDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.signLayout.getVisibility());
        assertFalse(dialog.saveButton.isEnabled());

        dialog.signEditText.setText("hello");
        assertTrue(dialog.saveButton.isEnabled());
        assertEquals("3/140", dialog.countText.getText().toString());
    }

    @Test
    public void aNullSaveReplyShowsTheSaveFailedToast() {
        PhoneEditPersonalInfoUI page = page(account(), 22, null);
        page.requireView().findViewById(R.id.sign_layout).performClick();
        ShadowLooper.idleMainLooper();
        NickSignEditDialog dialog = (NickSignEditDialog) ShadowDialog.getLatestDialog();

        new SaveResultCallback2(dialog, "hello", "").onSuccess(null);
        assertEquals(dialog.host.getString(StringRes.psdk_half_info_save_failed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknamePageCountsTheNameAndEnablesSave() {
        PhoneAccountActivity host = account();
        Bundle data = new Bundle();
        data.putInt("KEY_EDIT_REAL_INFO_TYPE", 1);
        NicknameEditFragment page = page(host, 41, data);
        assertEquals("0/32", page.countTips.getText().toString());
        assertFalse(host.rightTextView.isEnabled());

        page.inputEdit.setText("Lin");
        assertEquals("3/32", page.countTips.getText().toString());
        assertTrue(host.rightTextView.isEnabled());
    }

    private static MultiEditInfoActivity multiEdit() {
        MultiEditInfoActivity host = Robolectric.buildActivity(MultiEditInfoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void nameIconStepSavesOnlyALegalNickname() {
        MultiEditInfoActivity host = multiEdit();
        NameIconEditFragment step = (NameIconEditFragment) host.currentFragment;
        step.presenter.nicknameEdit.setText("ab");
        step.saveButton.performClick();
        assertEquals(host.getString(StringRes.psdk_half_info_nickname_must_be_legal), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genderStepFollowsTheNameStepAndMarksThePickedRow() {
        MultiEditInfoActivity host = multiEdit();
        ((NameIconEditFragment) host.currentFragment).onEditFinished();
        ShadowLooper.idleMainLooper();
        GenderEditFragment step = (GenderEditFragment) host.currentFragment;

        step.requireView().findViewById(app.zalrivik.res.IdRes.rl_boy).performClick();
        assertEquals(View.VISIBLE, step.boyChoice.getVisibility());
        assertEquals(View.GONE, step.girlChoice.getVisibility());
    }

    @Test
    public void birthdayStepFollowsTheGenderStepAndShowsTodaysSign() {
        MultiEditInfoActivity host = multiEdit();
        ((NameIconEditFragment) host.currentFragment).onEditFinished();
        ShadowLooper.idleMainLooper();
        ((GenderEditFragment) host.currentFragment).onEditFinished();
        ShadowLooper.idleMainLooper();
        BirthdayPage step = (BirthdayPage) host.currentFragment;

        java.util.Calendar today = java.util.Calendar.getInstance();
        assertEquals(today.get(java.util.Calendar.YEAR), step.datePicker.getYear());
        assertEquals(EditInfoUtils.getConstellation(host, today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH)), step.astroText.getText().toString());
    }
}
