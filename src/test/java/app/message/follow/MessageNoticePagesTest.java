package app.message.follow;

import static app.creation.AppPath.page;
import static app.creation.ReadableWordsPathTest.assertReadable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.comment2.FeedMenuItem;
import app.feed.comment2.SystemMessageFragment;
import app.message.notify.NotifyMessageFragment;
import app.passport.login.SignInTest;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.message.SubMessageActivity;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.Rule;
import org.robolectric.annotation.GraphicsMode;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The comments and likes notice lists as the messages tab's rows open them (MessageDetailActivity
// with type "1" and "3"), under the app, with the notices from the content server's stand-in on
// this machine (signed in as user 1001).
@RunWith(RobolectricTestRunner.class)
public class MessageNoticePagesTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    private static EffectTypeFilter open(String type) throws InterruptedException {
        MessageDetailActivity activity = Robolectric.buildActivity(MessageDetailActivity.class, new Intent().putExtra("type", type)).setup().get();
        ShadowLooper.idleMainLooper();
        EffectTypeFilter page = (EffectTypeFilter) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 100 && page.getRecyclerView().getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return page;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void commentsRowShowsTheCommentsOnMyWorksNewestFirst() throws Exception {
        LoginCallbackWrapper page = (LoginCallbackWrapper) open("1");
        assertEquals("评论", text(page.requireView(), R.id.txt_title));
        assertEquals(2, page.adapter.getItemCount());
        View first = page.getRecyclerView().getChildAt(0);
        assertEquals("Chen Editor", text(first, R.id.txt_nickname));
    }

    @Test
    public void likesRowShowsWhoLikedMyWorksAndComments() throws Exception {
        LikeFragment page = (LikeFragment) open("3");
        assertEquals("赞", text(page.requireView(), R.id.txt_title));
        assertEquals(2, page.adapter.getItemCount());
        assertEquals("Mei", text(page.getRecyclerView().getChildAt(0), R.id.txtNickname));
    }

    // From the start, signed in as Mei (a fan, a like and a comment on her work unread): the messages
    // tab counts each of 关注, 赞 and 评论 once her conversations have loaded; 评论's page shows its
    // title on its dark bar; the 新粉丝 notice's page has a back control and its title over the list.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theMessagesTabCountsEachKindAndItsPagesRead() throws Exception {
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] tab = new NotifyMessageFragment[1];
        app.await(() -> (tab[0] = page(main, NotifyMessageFragment.class)) != null && tab[0].messageListAdapter.getChatList().size() > 0
            && tab[0].getRecyclerView().getAdapter().getItemCount() > 4);
        for (FeedMenuItem kind : tab[0].menuItems) assertEquals(kind.text, 1, kind.count);

        for (FeedMenuItem kind : new java.util.ArrayList<>(tab[0].menuItems)) if ("评论".equals(kind.text)) kind.click.onClick(tab[0].requireView());
        MessageDetailActivity comments = app.open(MessageDetailActivity.class, shadowOf(main).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        assertReadable(comments.findViewById(R.id.txt_title));

        RecyclerView rows = AppPath.laidOut(tab[0].getRecyclerView());
        for (int i = 1; i < rows.getAdapter().getItemCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (AppPath.find(row, "新粉丝") != null) row.performClick();
        }
        SubMessageActivity fans = app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
        SystemMessageFragment notices = page(fans, SystemMessageFragment.class);
        app.await(() -> notices.binding.list.getChildCount() > 0);
        Toolbar bar = fans.findViewById(R.id.toolbar_detail);
        assertTrue(bar.getNavigationIcon() != null && bar.getHeight() > 0 && bar.getWidth() > bar.getHeight());
        TextView title = notices.binding.title;
        assertEquals("新粉丝", title.getText().toString());
        assertReadable(title);
        assertTrue(title.getBottom() <= notices.binding.list.getTop());
    }
}
