package com.iqiyi.fry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.creation.CreationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

// The home screen as Launcher.navigateToMain starts it, after the user has agreed to the statement.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsFiveBottomTabsWithTheCreationTabFirst() {
        app.fry.JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, main.getBinding().tabLayout.getTabCount());
        Fragment first = main.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(first instanceof CreationFragment);
        assertTrue(first.isResumed());
    }
}
