package app.account.ui.switcher;

import static org.junit.Assert.assertEquals;

import android.view.View;
import com.iqiyi.pui.account.PsdkNewAccountActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The account switcher, as PsdkNewAccountActivity (route iqiyi://router/passport_new) adds it in onCreate. Nobody
// has signed in on this device, so no saved account is listed and there is nothing to manage.
@RunWith(RobolectricTestRunner.class)
public class AccountSwitchFragmentTest {

    @Test
    public void withNoSavedAccountTheListIsEmptyAndManageIsHidden() {
        PsdkNewAccountActivity host = Robolectric.buildActivity(PsdkNewAccountActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        AccountSwitchFragment page = (AccountSwitchFragment) host.getSupportFragmentManager().findFragmentByTag("SwitchAccountPage: ");
        assertEquals("切换账号", host.mSkinTitleBar.getTitleView().getText().toString());
        assertEquals(0, page.recyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, host.getTopRightTv().getVisibility());
        assertEquals(View.GONE, page.bottomDeleteView.getVisibility());
    }
}
