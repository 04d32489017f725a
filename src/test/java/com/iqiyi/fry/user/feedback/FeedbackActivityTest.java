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

// Feedback as a star search that found nothing opens it (prefilled text, key_from 1), under the app.
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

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
}
