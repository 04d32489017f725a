package com.iqiyi.fry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import app.creation.CreationFragment;
import app.fry.JDAppDelegate;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

// The home screen as Launcher.navigateToMain starts it, after the user has agreed to the statement,
// with no server reachable: what its tabs load fails, and nothing may crash on the main thread.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsFiveBottomTabsWithTheCreationTabFirst() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
            MainActivity main = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(5, main.getBinding().tabLayout.getTabCount());
            Fragment first = main.getSupportFragmentManager().findFragmentByTag("f0");
            assertTrue(first instanceof CreationFragment);
            assertTrue(first.isResumed());
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
