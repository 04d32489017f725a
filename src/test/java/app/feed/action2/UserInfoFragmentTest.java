package app.feed.action2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The home screen's 我的 tab (MainActivity.startWithTabIndex(4)), under the app.
@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    @Test
    public void opensAndItsSettingsButtonOpensSettings() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new Intent().putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 4));
        ShadowLooper.idleMainLooper();
        UserInfoFragment tab = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserInfoFragment) {
                tab = (UserInfoFragment) fragment;
            }
        }

        tab.requireView().findViewById(R.id.setting_btn).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }
}
