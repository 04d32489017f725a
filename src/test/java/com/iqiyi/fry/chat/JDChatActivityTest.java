package com.iqiyi.fry.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Chat as a conversation row of the messages tab opens it (user_name, user_icon, user_id), under the app.
@RunWith(RobolectricTestRunner.class)
public class JDChatActivityTest {

    @Test
    public void showsWhoTheChatIsWithAndItsSettingsOfferTheChatActions() {
        Intent intent = new Intent().putExtra("user_name", "Lan").putExtra("user_icon", "").putExtra("user_id", 1003L);
        JDChatActivity activity = Robolectric.buildActivity(JDChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("Lan", ((TextView) activity.findViewById(R.id.chatName)).getText().toString());
        assertEquals(1003L, JDChatActivity.getViewModelOf(activity).conversationId);

        activity.findViewById(R.id.chatSettingBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChatActonSheet"));
    }
}
