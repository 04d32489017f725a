package app.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.launcher.SplashADModel;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.WebActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The splash ad as the launcher shows it when a splash ad model arrives (Launcher.showSplashAd);
// the ad service is a stand-in that sends none, so the test hands the model.
@RunWith(RobolectricTestRunner.class)
public class SplashADFragmentTest {

    private static SplashADFragment show(Launcher launcher) {
        SplashADModel ad = new SplashADModel(3, "https://ad.example/s1.png", "https://ad.example/landing", Long.MAX_VALUE, null);
        Launcher.showSplashAd(launcher, ad);
        shadowOf(Looper.getMainLooper()).idle();
        return (SplashADFragment) launcher.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void theCountdownEndsInTheHomeScreen() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        show(launcher);
        shadowOf(launcher).clearNextStartedActivities();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void tappingTheAdOpensItsPage() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        SplashADFragment splash = show(launcher);
        shadowOf(launcher).clearNextStartedActivities();

        splash.getBinding().titleText.performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://ad.example/landing", next.getStringExtra("url"));
    }
}
