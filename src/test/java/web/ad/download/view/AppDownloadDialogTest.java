package web.ad.download.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.TextView;
import app.brivatia.ShowAlertDialogHandler;
import common.dialog.res.ViewIds;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// The web page's tip dialog (its SHOW_TIPS bridge, ShowAlertDialogHandler): the message with its
// highlight coloured, and "我知道了" closes it.
@RunWith(RobolectricTestRunner.class)
public class AppDownloadDialogTest {

    @Test
    public void showsTheMessageWithItsHighlightAndClosesOnOk() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject tip = new JSONObject().put("message", "活动还剩3天结束").put("highlight", "3天");
        new ShowAlertDialogHandler().handle(activity, null, tip, null);

        AppDownloadDialog dialog = (AppDownloadDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(ViewIds.message);
        Spanned text = (Spanned) message.getText();
        assertEquals("活动还剩3天结束", text.toString());
        assertEquals(4, text.getSpanStart(text.getSpans(0, text.length(), ForegroundColorSpan.class)[0]));
        Button ok = dialog.findViewById(ViewIds.confirm_btn);
        assertEquals("我知道了", ok.getText().toString());
        ok.performClick();
        assertFalse(dialog.isShowing());
    }
}
