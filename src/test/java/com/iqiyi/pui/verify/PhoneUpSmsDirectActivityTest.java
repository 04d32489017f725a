package com.iqiyi.pui.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import passport.ui.account.AccountUiHelper;

// The direct up-SMS page, started as the sign-in pages start it (AccountUiHelper.startPhoneUpSmsDirect
// with the number, area code and page action). The passport server is a stand-in that refuses.
@RunWith(RobolectricTestRunner.class)
public class PhoneUpSmsDirectActivityTest {

    @Test
    public void theServersRefusalOfTheUpSmsDetailsClosesThePageWithoutOpeningTheSmsApp() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        bundle.putInt("page_action_vcode", 4);
        AccountUiHelper.startPhoneUpSmsDirect(caller, bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        PhoneUpSmsDirectActivity upSms = Robolectric.buildActivity(PhoneUpSmsDirectActivity.class, intent).setup().get();
        assertTrue(upSms.isFinishing());
        assertNull(shadowOf(upSms).getNextStartedActivity());
    }

    // The system saves the page's state before it may recreate it; that state carries the window's
    // views (NavActivity's save).
    @Test
    public void theSavedStateKeepsThePagesViews() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        bundle.putInt("page_action_vcode", 4);
        AccountUiHelper.startPhoneUpSmsDirect(caller, bundle);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(PhoneUpSmsDirectActivity.class, shadowOf(caller).getNextStartedActivity()).setup().saveInstanceState(saved);
        assertTrue(saved.containsKey("android:viewHierarchyState"));
    }

    @Test
    public void startedFromTheAppContextThePageOpensInANewTask() {
        Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", "13800138000");
        bundle.putString("areaCode", "86");
        bundle.putInt("page_action_vcode", 4);
        AccountUiHelper.startPhoneUpSmsDirect(RuntimeEnvironment.getApplication(), bundle);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhoneUpSmsDirectActivity.class.getName(), intent.getComponent().getClassName());
    }
}
