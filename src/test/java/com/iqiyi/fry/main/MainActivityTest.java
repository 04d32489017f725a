package com.iqiyi.fry.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.creation.AppPath;
import app.creation.CreationFragment;
import com.iqiyi.jiandan.R;
import com.airbnb.lottie.LottieAnimationView;
import app.fry.JDAppDelegate;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

// The home screen as Launcher.navigateToMain starts it, with no server reachable: what its tabs load
// fails, and nothing may crash on the main thread. Before the agreement it asks for it itself.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> home;

    private MainActivity start() {
        home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return home.get();
    }

    @After
    public void closeHome() {
        if (home != null) home.pause().stop().destroy();
    }

    @Test
    public void showsFiveBottomTabsWithTheCreationTabFirst() {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
            MainActivity main = start();
            assertEquals(5, main.getBinding().tabLayout.getTabCount());
            Fragment first = main.getSupportFragmentManager().findFragmentByTag("f0");
            assertTrue(first instanceof CreationFragment);
            assertTrue(first.isResumed());
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void beforeTheAgreementShowsTheStatementAndAgreeingRecordsIt() {
        MainActivity main = start();
        DialogFragment statement = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(JDAppDelegate.getInstance(main).getUserConfiguration().isUserAgreed());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("StatementDialog"));
    }

    // Other screens return to the home screen at a tab (publishing: 我的); the running one (singleTask) gets it.
    @Test
    public void startWithTabIndexShowsThatTab() {
        JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
        MainActivity main = start();
        MainActivity.startWithTabIndex(main, 4);
        home.newIntent(Shadows.shadowOf(main).getNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, main.getBinding().pager.getCurrentItem());
        assertTrue(main.getBinding().tabLayout.getTabAt(4).isSelected());
    }

    // The 智能剪辑 tab (second) plays the clip animation and the 创作 tab (first) the creation one.
    @Test
    public void theClipAndCreationTabsPlayTheirOwnAnimations() throws Exception {
        MainActivity main = start();
        main.getBinding().tabLayout.getTabAt(1).select();
        LottieAnimationView clip = main.getBinding().tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tab_animation);
        LottieAnimationView creation = main.getBinding().tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tab_animation);
        AppPath.idleUntil(() -> clip.getComposition() != null && creation.getComposition() != null);
        // a layer's description starts with its name, the animation's own
        String clipLayer = clip.getComposition().getLayers().get(0).toString();
        String creationLayer = creation.getComposition().getLayers().get(0).toString();
        assertTrue(clipLayer, clipLayer.startsWith("home_clip"));
        assertTrue(creationLayer, creationLayer.startsWith("home_creation"));
    }
}
