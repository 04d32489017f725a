package app.message.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import app.draft.db.ConversationMsgItem;
import app.feed.comment2.FeedMenuItem;
import app.repository.user.UserSession;
import chat.model.ChatMsgItem;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The home screen's messages tab (MainActivity.startWithTabIndex(3)), under the app, with the
// unread counts from the content server's stand-in on this machine (signed in as user 1001).
@RunWith(RobolectricTestRunner.class)
public class NotifyMessageFragmentTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static NotifyMessageFragment openTab(ActivityController<MainActivity> controller) throws Exception {
        controller.newIntent(new Intent().putExtra("com.iqiyi.fry.main.MainActivity.TAG_INDEX", 3));
        NotifyMessageFragment tab = null;
        for (int i = 0; i < 100 && (tab == null || tab.menuItems.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NotifyMessageFragment) {
                    tab = (NotifyMessageFragment) fragment;
                }
            }
        }
        return tab;
    }

    @Test
    public void tabShowsTheNewFansCountAndItsRowOpensTheNewFansList() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotifyMessageFragment tab = openTab(controller);
        FeedMenuItem fans = tab.menuItems.get(0);
        assertEquals(1, fans.count);

        fans.click.onClick(tab.requireView());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
        // The home screen observes the app-wide session: closing it lets the next test open its own.
        controller.pause().stop().destroy();
    }

    private static final String NOON = "{\"itype\":9,\"msg\":\"See you at noon\"}";

    // Mei (1002) already has a conversation row; her new message, as the IM client posts it, updates
    // that row (text, one more unread) and the tab's list shows it.
    @Test
    public void aNewMessageUpdatesTheSendersConversation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        NotifyMessageFragment tab = openTab(controller);
        long me = UserSession.INSTANCE.getUserId();
        // the app's database is written and read off the main thread
        CompletableFuture.runAsync(() -> tab.getMessageViewModel().conversationMsgDao.insert(
                new ConversationMsgItem(0L, 1002L, 1L, 1000L, "m1", "{\"itype\":9,\"msg\":\"Hello\"}", 1, me))).join();
        EventBus.getDefault().post(new ChatMsgItem(1002L, me, 2000L, "m2", 2L, NOON));
        Supplier<ConversationMsgItem> row = () -> CompletableFuture.supplyAsync(
                () -> tab.getMessageViewModel().conversationMsgDao.findByMyUidAndUid(me, 1002L)).join();
        AppPath.waitFor(() -> row.get() != null && NOON.equals(row.get().content));
        assertEquals(NOON, row.get().content);
        assertEquals(2, row.get().unreadCount);
        // the list shows it (the tab's unread count is the server's too: the home screen asks the server
        // for it at the same message, and its answer may come last)
        AppPath.waitFor(() -> tab.messageListAdapter.getChatList().stream().anyMatch(c -> "m2".equals(c.msgId)));
        assertEquals(2, tab.messageListAdapter.getChatList().stream().filter(c -> "m2".equals(c.msgId)).findFirst().get().unreadCount);
        controller.pause().stop().destroy();
    }
}
