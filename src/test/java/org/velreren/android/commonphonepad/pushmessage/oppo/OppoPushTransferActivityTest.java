package org.velreren.android.commonphonepad.pushmessage.oppo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The OPPO push notification's click target: it hands the message on to the app's push receiver as
// a notification-click broadcast and closes at once.
@RunWith(RobolectricTestRunner.class)
public class OppoPushTransferActivityTest {

    // A push message as the push service delivers it: its "exinfo" says what to open.
    private static final String MESSAGE = "{\"message\":{\"exinfo\":\"{}\"}}";

    @Test
    public void clickForwardsTheMessageAsANotificationClickAndCloses() {
        Intent click = new Intent(RuntimeEnvironment.getApplication(), OppoPushTransferActivity.class)
                .putExtra("PUSH_MSG_EXTRA", MESSAGE);
        OppoPushTransferActivity transfer = Robolectric.buildActivity(OppoPushTransferActivity.class, click).setup().get();

        assertTrue(transfer.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent forwarded = sent.get(sent.size() - 1);
        assertEquals("com.iqiyi.pushsdk.PUSH_MSG.notification_click", forwarded.getAction());
        assertEquals(MESSAGE, forwarded.getStringExtra("msg"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), forwarded.getPackage());
        // The app's push receiver takes the click and opens the message page.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.iqiyi.fry.user.message.MessageTempActivity", opened.getComponent().getClassName());
    }
}
