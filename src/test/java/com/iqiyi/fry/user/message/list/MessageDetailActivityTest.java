package com.iqiyi.fry.user.message.list;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.chat.net.PageResult;
import app.chat.net.Resource;
import app.message.follow.FansFragment;
import app.message.model.MessageDataInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A notice list as the messages tab's new-fans row opens it (type "2"), under the app, with the
// notices from the content server's stand-in on this machine (signed in as user 1001).
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void fansRowOpensTheNewFansNotices() throws Exception {
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("type", "2")).setup().get();
        ShadowLooper.idleMainLooper();
        FansFragment page = (FansFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(2, page.messageType);
        for (int i = 0; i < 100 && page.getViewModel().unreadMessages.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        Resource<PageResult<MessageDataInfo>> loaded = page.getViewModel().unreadMessages.getValue();
        List<String> ids = new ArrayList<>();
        for (MessageDataInfo notice : loaded.data.list) {
            ids.add(notice.messageId);
        }
        assertEquals(List.of("f1002"), ids);
    }
}
