package app.editor.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.FragmentActivity;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

// The basic mode's notice offering the full mode. Nothing in the tree shows it, so it is shown
// on a plain activity.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyDialogFragmentTest {

    @Test
    public void offersTheFullModeAndClosesOnAgree() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PrivacyDialogFragment notice = new PrivacyDialogFragment();
        AtomicInteger agreed = new AtomicInteger();
        notice.onAgree = () -> {
            agreed.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        };
        notice.show(host.getSupportFragmentManager(), "PrivacyDialogFragment");
        ShadowLooper.idleMainLooper();
        assertEquals("进入全部功能模式", notice.getBinding().btnAgree.getText().toString());

        notice.getBinding().btnAgree.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, agreed.get());
        assertNull(host.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment"));
    }
}
