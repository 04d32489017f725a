package com.iqiyi.fry.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import app.fry.JDAppDelegate;
import com.iqiyi.fry.main.FeedPlayActivity;
import com.iqiyi.fry.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

// The start under the manifest's FriedApp: the launcher icon's intent, the statement on first start,
// then the home screen; on later starts the home screen at once.
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void agreeingToTheStatementLeadsToMainActivity() throws Exception {
        Launcher launcher = startFromIcon();
        clickInDialog(launcher, "StatementDialog", com.iqiyi.zenvaro.R.id.btn_agree);
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void agreeingAfterRefusingTheStatementLeadsToMainActivity() throws Exception {
        Launcher launcher = startFromIcon();
        clickInDialog(launcher, "StatementDialog", com.iqiyi.zenvaro.R.id.btn_disagree);
        clickInDialog(launcher, "StatementDisagreeDialog", com.iqiyi.zenvaro.R.id.btn_agree);
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    @Test
    public void aStartAfterTheAgreementGoesStraightToMainActivity() throws Exception {
        JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
        Launcher launcher = startFromIcon();
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog"));
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
    }

    // The agreement check run again (as the statement's agree does) does not open the home screen twice.
    @Test
    public void aRepeatedAgreementCheckOpensMainActivityOnce() throws Exception {
        JDAppDelegate.getInstance(RuntimeEnvironment.getApplication()).getUserConfiguration().refresh();
        Launcher launcher = startFromIcon();
        assertEquals(MainActivity.class.getName(), nextStarted(launcher).getComponent().getClassName());
        Launcher.refreshAndLoad(launcher);
        Thread.sleep(500);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(Shadows.shadowOf(launcher).getNextStartedActivity());
    }

    // A shared feed's link, tapped in another app: the launcher takes it, and after the statement the
    // home screen opens the feed it names.
    @Test
    public void aShareLinkOpensItsFeed() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sample-app://share?feed_id=5003&from_u=1002"));
        ResolveInfo taker = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(Launcher.class.getName(), taker.activityInfo.name);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, link.setClassName(taker.activityInfo.packageName, taker.activityInfo.name)).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        clickInDialog(launcher, "StatementDialog", com.iqiyi.zenvaro.R.id.btn_agree);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, nextStarted(launcher)).setup();
        Intent feed = Shadows.shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FeedPlayActivity.class.getName(), feed.getComponent().getClassName());
        assertEquals("5003", feed.getStringExtra(FeedPlayActivity.FEED_ID));
        home.pause().stop().destroy();
    }

    private static Launcher startFromIcon() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, icon).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return launcher;
    }

    private static void clickInDialog(Launcher launcher, String tag, int buttonId) {
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        dialog.requireDialog().findViewById(buttonId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The Activity the launcher starts once its coroutines (some on background threads) are done. */
    private static Intent nextStarted(Launcher launcher) throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            next = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
