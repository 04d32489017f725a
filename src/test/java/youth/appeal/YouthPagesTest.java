package youth.appeal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import app.zalrivik.res.StringRes;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.ui.account.AccountUiHelper;

// The youth-mode appeal pages of PhoneAccountActivity, opened by the page ids its action switch
// navigates to (actions 50 and 51 hand on their key_bundle), with the server's appeal data as the
// youth_json_data the pages read.
@RunWith(RobolectricTestRunner.class)
public class YouthPagesTest {

    @SuppressWarnings("unchecked")
    private static <T> T open(int pageId, Bundle data) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, 24, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity host = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        host.navigateWithData(pageId, data);
        ShadowLooper.idleMainLooper();
        return (T) host.getCurrentPage();
    }

    @Test
    public void appealPageInTailModeShowsTheNameAndAsksForTheTailOfTheId() {
        Bundle data = new Bundle();
        data.putInt("youth_page_type", 2);
        data.putString("youth_json_data", "{\"real_name\":\"Lin\",\"process_id\":\"p1\",\"id_no_suffix_len\":4,\"msg\":\"Enter the last digits\"}");
        YouthAppealPage page = open(43, data);
        assertEquals(View.VISIBLE, page.tailLayout.getVisibility());
        assertEquals(View.GONE, page.identityLayout.getVisibility());
        assertEquals("Lin", page.tailRealNameText.getText().toString());
        assertEquals(page.getString(StringRes.psdk_youth_identity_card_id_tail8, 4), page.tailTipsText.getText().toString());

        page.tailIdentityEdit.setText("12a4");
        page.tailSubmitButton.performClick();
        assertEquals(page.getString(StringRes.psdk_please_enter_corrent_tail_identity), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoPageEnablesNextOnlyWithBothFieldsAndChecksTheIdNumber() {
        Bundle data = new Bundle();
        data.putString("youth_json_data", "{\"process_id\":\"p1\"}");
        YouthInfoPage page = open(44, data);
        assertEquals("p1", page.processId);
        page.realNameEdit.setText("Lin Mei");
        assertFalse(page.nextButton.isEnabled());

        page.identityEdit.setText("12345");
        assertTrue(page.nextButton.isEnabled());
        page.nextButton.performClick();
        assertEquals(page.getString(StringRes.psdk_please_enter_corrent_tail_identity), ShadowToast.getTextOfLatestToast());
    }
}
