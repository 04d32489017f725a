package com.iqiyi.fry.user.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Reporting a feed as the share sheet opens it (feedId), under the app, with the reasons from the
// content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void listsTheServersReasonsAndPickingOneOpensAFormThatNeedsNoText() throws Exception {
        Intent intent = new Intent().putExtra(ReportActivity.Companion.getFeedIdKey(), "5001");
        ReportActivity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        RecyclerView reasons = activity.findViewById(R.id.reportList);
        for (int i = 0; i < 100 && reasons.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, reasons.getAdapter().getItemCount());
        View spam = reasons.getChildAt(0);
        assertEquals("Spam", ((TextView) spam.findViewById(R.id.reportTxt)).getText().toString());

        EditText text = activity.findViewById(R.id.inputEt);
        spam.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.report_describe).getVisibility());
        assertTrue(activity.findViewById(R.id.titleBtn).isEnabled());
        assertEquals("请详细描述举报理由", text.getHint().toString());

        text.setText("copied");
        spam.performClick();
        assertEquals("copied", text.getText().toString());
        reasons.getChildAt(1).performClick();
        assertEquals("", text.getText().toString());
    }
}
