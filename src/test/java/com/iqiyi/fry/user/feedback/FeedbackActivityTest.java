package com.iqiyi.fry.user.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Feedback as a star search that found nothing opens it (prefilled text, key_from 1), under the app.
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    // The content server's stand-in on a free port of this machine, which takes the feedback.
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void prefilledFeedbackCanBeSentAndAnEmptyOneCannot() {
        Intent intent = new Intent().putExtra("intent_string", "No star named Lan").putExtra("key_from", 1);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText input = activity.findViewById(R.id.feedbackEt);
        assertEquals("No star named Lan", input.getText().toString());
        assertTrue(activity.findViewById(R.id.sendBtn).isEnabled());

        input.setText("");
        assertFalse(activity.findViewById(R.id.sendBtn).isEnabled());
    }

    @Test
    public void sentFeedbackThanksAndClosesTheForm() throws Exception {
        // As a star search that found nothing opens it (key_from 1: a material feedback).
        Intent intent = new Intent().putExtra("intent_string", "No star named Lan").putExtra("key_from", 1);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.sendBtn).performClick();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("谢谢反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
