package app.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import app.res.tips.TipsViewIds;
import fingerprint.core.FingerPrintUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The shared tips the share flows show while they wait (FingerPrintUtils.showTipsDialogOfType):
// type 0 the progress tip, any other type the plain tip.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TipsDialogsTest {

    @Test
    public void waitingTipShowsItsMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FingerPrintUtils.showTipsDialogOfType(activity, 0, "请稍候", 0);

        TipsProgressDialog tip = (TipsProgressDialog) FingerPrintUtils.tipsDialog;
        assertTrue(tip.isShowing());
        assertEquals("请稍候", ((TextView) tip.findViewById(TipsViewIds.message)).getText().toString());
    }

    @Test
    public void plainTipShowsTheTextWithoutSpinner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FingerPrintUtils.showTipsDialogOfType(activity, 1, "分享失败", 1);

        TipsDialog tip = (TipsDialog) FingerPrintUtils.tipsDialog;
        assertEquals("分享失败", ((TextView) tip.findViewById(TipsViewIds.tips_hint)).getText().toString());
        assertEquals(View.GONE, tip.findViewById(TipsViewIds.tips_loading).getVisibility());
        assertTrue(FingerPrintUtils.dismissTips());
    }
}
