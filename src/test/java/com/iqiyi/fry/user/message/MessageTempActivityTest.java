package com.iqiyi.fry.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.repository.message.vo.PushMessageData;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A tapped push notification opens this screen with the push's data, as PushMessageReceiver builds it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageTempActivityTest {

    private static Intent open(PushMessageData data) {
        Intent intent = new Intent().putExtra("PushMessageData", data);
        MessageTempActivity activity = Robolectric.buildActivity(MessageTempActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void pushOpensHomeWithASubMessageJumpForItsNoticeKindAndTitle() {
        PushMessageData data = new PushMessageData("4", "", "m1", "msg", "c1", "New fans", "r1", "", "", 0,
                Collections.<Long>emptyList(), 7, 0);
        Intent next = open(data);
        assertTrue(next.getBooleanExtra("jump", false));
        assertEquals("sub_message", next.getStringExtra("jumpType"));
        assertEquals(7, next.getIntExtra("type", 4));
        assertEquals("New fans", next.getStringExtra("title"));
    }

    @Test
    public void withoutPushDataHomeOpensWithNoJump() {
        assertFalse(open(null).hasExtra("jump"));
    }
}
