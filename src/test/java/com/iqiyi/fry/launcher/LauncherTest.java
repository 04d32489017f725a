package com.iqiyi.fry.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import com.iqiyi.fry.main.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// The start under the manifest's FriedApp: the launcher icon's intent, the statement on first start,
// then the home screen.
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void agreeingToTheStatementLeadsToMainActivity() throws Exception {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, icon).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        assertNotNull(statement);
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            next = Shadows.shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
