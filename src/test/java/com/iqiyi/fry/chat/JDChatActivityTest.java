package com.iqiyi.fry.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.account.safety.PhoneSecurityFragment;
import app.chat.item.ChatMsgData;
import app.chat.model.PrivateChatViewModel;
import app.draft.db.ConversationMsgItem;
import app.repository.user.UserSession;
import app.feed.action2.UserInfoFragment;
import app.message.notify.NotifyMessageFragment;
import app.passport.login.SignInTest;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.runtime.PassportApi;

// Chat as a conversation row of the messages tab opens it (user_name, user_icon, user_id), under the
// app and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
public class JDChatActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();
    @Rule
    public final AppPath app = new AppPath();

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

    // A sent message becomes the chat's summary, the row the messages tab lists for it.
    @Test
    public void aSentMessageBecomesTheChatsSummary() throws Exception {
        JDChatActivity activity = open("Mei", 1002L);
        PrivateChatViewModel model = JDChatActivity.getViewModelOf(activity);
        AppPath.waitFor(() -> model.getMessageListLive().getValue() != null);
        ((EditText) activity.findViewById(R.id.chat_text)).setText("Bring the blue kite");
        activity.findViewById(R.id.chat_send).performClick();
        // read off the main thread, as the app's database allows
        Supplier<ConversationMsgItem> summary = () -> CompletableFuture.supplyAsync(
                () -> model.mConversationMsgDao.findByMyUidAndUid(UserSession.INSTANCE.getUserId(), 1002L)).join();
        AppPath.waitFor(() -> summary.get() != null);
        assertNotNull(summary.get());
        assertTrue(summary.get().content.contains("Bring the blue kite"));
    }

    // From the launcher: Lin reads Mei's word of 2023 and signs out; Mei sends two and signs out; Lin,
    // signed in again, opens the chat: the stored word and the two unread ones, each once, oldest first.
    @Test
    public void aChatOpenedAgainShowsEachStoredAndUnreadMessageOnceOldestFirst() throws Exception {
        String old = "Thanks for the like!", first = "Sunday at nine by the lake", second = "I will bring the tripod";
        MainActivity home = app.signedIn("13800001001", "100101");
        JDChatActivity talk = chat(home, "Mei");
        app.await(() -> talk.mBinding.jdChatMessageListView.chatAdapter.messages.size() == 1);
        talk.onBackPressed();
        app.home.resume();
        switchTo(home, "13800001002", "100202");
        JDChatActivity reply = chat(home, "Lin");
        for (String words : new String[] {first, second}) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ((EditText) reply.findViewById(R.id.chat_text)).setText(words);
            reply.findViewById(R.id.chat_send).performClick();
            app.await(() -> reply.mBinding.jdChatMessageListView.chatAdapter.messages.stream()
                    .anyMatch(m -> m.msgDbItem.content.contains(words) && m.msgDbItem.status == 3));
        }
        reply.onBackPressed();
        app.home.resume();
        switchTo(home, "13800001001", "100101");
        JDChatActivity again = chat(home, "Mei");
        app.await(() -> again.mBinding.jdChatMessageListView.chatAdapter.messages.size() >= 3);
        AppPath.settle();
        List<String> shown = again.mBinding.jdChatMessageListView.chatAdapter.messages.stream()
                .map(m -> Arrays.stream(new String[] {old, first, second}).filter(m.msgDbItem.content::contains).findFirst().orElse(m.msgDbItem.content))
                .collect(Collectors.toList());
        assertEquals(Arrays.asList(old, first, second), shown);
    }

    /** The 消息 tab's row of the chat with name: the chat it opens (the home screen paused), its first page shown. */
    private JDChatActivity chat(MainActivity home, String name) throws Exception {
        home.getBinding().tabLayout.getTabAt(3).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = AppPath.page(home, NotifyMessageFragment.class).getRecyclerView();
        View[] row = new View[1];
        // scrolled down until the row shows (the notices come first)
        app.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (AppPath.find(rows.getChildAt(i), name) != null) row[0] = rows.getChildAt(i);
            }
            rows.scrollBy(0, 100);
            return row[0] != null;
        });
        row[0].performClick();
        JDChatActivity talk = app.open(JDChatActivity.class, app.next(home));
        app.home.pause();
        app.await(() -> JDChatActivity.getViewModelOf(talk).getMessageListLive().getValue() != null);
        return talk;
    }

    /**
     * Signs out (the me tab's settings, its account row, 退出登录 and the dialog's confirm) and signs in
     * with phone and code, the home screen paused while those pages are open.
     */
    private void switchTo(MainActivity home, String phone, String code) throws Exception {
        home.getBinding().tabLayout.getTabAt(4).view.performClick();
        ShadowLooper.idleMainLooper();
        AppPath.page(home, UserInfoFragment.class).requireView().findViewById(R.id.setting_btn).performClick();
        SettingActivity settings = app.open(SettingActivity.class, app.next(home));
        app.home.pause();
        AppPath.row((RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0), 0).itemView.performClick();
        PhoneAccountActivity account = app.open(PhoneAccountActivity.class, app.next(settings));
        app.await(() -> account.getCurrentPage() instanceof PhoneSecurityFragment && account.findViewById(R.id.phone_my_setting_exit_login).isShown());
        account.findViewById(R.id.phone_my_setting_exit_login).performClick();
        AppPath.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.psdk_log_off_l)).performClick();
        app.await(() -> !PassportApi.isLoggedIn());
        settings.finish();
        SignInTest.signInBySms(home, phone, code);
        app.home.resume();
    }
}
