package com.iqiyi.pui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.account.ui.switcher.AccountSwitchFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.video.router.router.ActivityRouter;

// The account switch screen, opened through the router as the app's links open it
// (iqiyi://router/passport_new): it hosts the saved-account list and its "manage" button.
@RunWith(RobolectricTestRunner.class)
public class PsdkNewAccountActivityTest {

    @Test
    public void routeOpensTheSwitchPageWithItsManageButton() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getInstance().start(caller, "iqiyi://router/passport_new");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PsdkNewAccountActivity.class.getName(), intent.getComponent().getClassName());

        PsdkNewAccountActivity account = Robolectric.buildActivity(PsdkNewAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Fragment page = account.getSupportFragmentManager().findFragmentByTag("SwitchAccountPage: ");
        assertTrue(page instanceof AccountSwitchFragment);
        assertEquals("\u7ba1\u7406", account.getTopRightTv().getText().toString());
    }
}
