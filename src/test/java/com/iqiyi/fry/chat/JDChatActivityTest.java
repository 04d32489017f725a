package com.iqiyi.fry.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.chat.item.ChatMsgData;
import com.iqiyi.jiandan.R;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Chat as a conversation row of the messages tab opens it (user_name, user_icon, user_id), under the
// app and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class JDChatActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static JDChatActivity open(String name, long uid) {
        Intent intent = new Intent().putExtra("user_name", name).putExtra("user_icon", "").putExtra("user_id", uid);
        JDChatActivity activity = Robolectric.buildActivity(JDChatActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void showsWhoTheChatIsWithAndItsSettingsOfferTheChatActions() {
        JDChatActivity activity = open("Lan", 1003L);
        assertEquals("Lan", ((TextView) activity.findViewById(R.id.chatName)).getText().toString());
        assertEquals(1003L, JDChatActivity.getViewModelOf(activity).conversationId);

        activity.findViewById(R.id.chatSettingBtn).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ChatActonSheet"));
    }

    // A typed message sent with the send button is listed once, sent (status 3) with the server's id.
    @Test
    public void aSentMessageIsListedOnceAsSent() throws Exception {
        JDChatActivity activity = open("Mei", 1002L);
        // typed once the chat's first page is shown, as a user does
        AppPath.waitFor(() -> JDChatActivity.getViewModelOf(activity).getMessageListLive().getValue() != null);
        ((EditText) activity.findViewById(R.id.chat_text)).setText("See you at the lake");
        activity.findViewById(R.id.chat_send).performClick();
        List<ChatMsgData> mine = null;
        for (int i = 0; i < 100 && (mine == null || mine.isEmpty() || mine.get(0).msgDbItem.status != 3); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            mine = activity.mBinding.jdChatMessageListView.chatAdapter.messages.stream()
                    .filter(m -> m.msgDbItem.content.contains("See you at the lake")).collect(Collectors.toList());
        }
        assertEquals(1, mine.size());
        assertEquals(3, mine.get(0).msgDbItem.status);
        assertNotNull(mine.get(0).msgDbItem.msgId);
    }
}
