package app.account.ui.switcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.iqiyi.pui.account.PsdkNewAccountActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

// The switch-account page, which PsdkNewAccountActivity (route iqiyi://router/passport_new) adds on creation.
// No account was ever saved on this machine, so the list holds only its add-account row and the manage button
// is hidden.
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchFragmentTest {

    @Test
    public void switchPageShowsItsTitleAndOnlyTheAddRowWithNoManageButton() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityRouter.getInstance().start(caller, new QYIntent("iqiyi://router/passport_new"));
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(PsdkNewAccountActivity.class.getName(), intent.getComponent().getClassName());
        PsdkNewAccountActivity host = Robolectric.buildActivity(PsdkNewAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        AccountSwitchFragment page = (AccountSwitchFragment) host.getSupportFragmentManager().findFragmentByTag("SwitchAccountPage: ");
        assertEquals("切换账号", host.mSkinTitleBar.getTitleView().getText().toString());
        assertTrue(page.switchAdapter.accountList.isEmpty());
        assertEquals(1, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, host.getTopRightTv().getVisibility());
        assertEquals(View.GONE, page.bottomDeleteView.getVisibility());
    }
}
