package app.editor.menu;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import com.iqiyi.fry.launcher.Launcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

// The second confirmation after the first start's statement is refused, as the launcher shows it.
@RunWith(RobolectricTestRunner.class)
public class PrivacyCheckDialogTest {

    @Test
    public void refusingAgainClosesItForTheBasicMode() {
        Intent icon = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Launcher launcher = Robolectric.buildActivity(Launcher.class, icon).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        click(launcher, "StatementDialog", com.iqiyi.zenvaro.R.id.btn_disagree);

        DialogFragment check = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDisagreeDialog");
        TextView protocol = check.requireDialog().findViewById(com.iqiyi.jiandan.R.id.protocolTv);
        assertTrue(protocol.getText().toString().startsWith("如果您不同意《随刻创作隐私政策》"));
        click(launcher, "StatementDisagreeDialog", com.iqiyi.zenvaro.R.id.btn_disagree);

        // The basic mode's capture waits for the editing engine, a stand-in that never starts,
        // so only the dialog's own part shows: it is closed.
        assertNull(launcher.getSupportFragmentManager().findFragmentByTag("StatementDisagreeDialog"));
    }

    private static void click(Launcher launcher, String tag, int buttonId) {
        DialogFragment dialog = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag(tag);
        dialog.requireDialog().findViewById(buttonId).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
