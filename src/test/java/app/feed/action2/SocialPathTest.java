package app.feed.action2;

import static app.creation.AppPath.page;
import static app.creation.ReadableWordsPathTest.assertReadable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.comment.adapter.CommentsPanel;
import app.creation.AppPath;
import app.feed.action.FeedCompositeFragment;
import app.feed.actions.FollowingFragment;
import app.message.notify.NotifyMessageFragment;
import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.main.MainActivity;
import app.ui.tab.MainMenuTabView;
import com.iqiyi.fry.user.message.SubMessageActivity;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import com.iqiyi.fry.user.UserActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// Following, profiles, comments, chat and the messages tab as a user signed in with the SMS route
// (Mei, 1002, who follows Lin, 1001, and chats with Lin) reaches them from the launcher, with
// stubs/server's seed behind them.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SocialPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    // The me tab's header shows its controls; its works show above the bottom bar, and a finger's drag
    // up from just above the bar scrolls them; a tap on an own work's row, then on a liked work's
    // row, opens the full-screen play at that work.
    @Test
    public void aTapOnAnOwnOrALikedWorkOpensItsFullScreenPlay() throws Exception {
        MainActivity home = app.signedIn();
        UserInfoFragment me = page(home, UserInfoFragment.class);
        View edit = me.getBinding().fragMineUser.getBinding().editProfile;
        assertTrue(edit.getWidth() > 0 && edit.getHeight() > 0);
        FeedPagerAdapter pages = (FeedPagerAdapter) me.getBinding().fragMineViewPager.getAdapter();
        app.await(() -> pages.feedFragment != null && pages.feedFragment.binding.fragMyfeedsRv.getChildCount() > 0);
        RecyclerView works = pages.feedFragment.binding.fragMyfeedsRv;
        Rect shown = new Rect();
        works.getGlobalVisibleRect(shown);
        int bar = AppPath.top(home.getBinding().tabLayout), dp = Math.round(home.getResources().getDisplayMetrics().density);
        assertTrue(shown + " above the bar at " + bar, shown.height() >= 40 * dp && shown.bottom <= bar);
        View window = home.getWindow().getDecorView();
        int before = AppPath.top(works);
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.centerX(), bar - 8 * dp, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * i, i < 10 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, shown.centerX(), bar - 8 * dp - 20 * dp * i, 0));
        }
        ShadowLooper.idleMainLooper();
        assertTrue(AppPath.top(works) + " after the drag, " + before + " before", AppPath.top(works) < before - 100 * dp);
        tap(pages.feedFragment.binding.fragMyfeedsRv.getChildAt(0));
        app.await(() -> home.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag") != null);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag"));

        home.onBackPressed();
        ShadowLooper.idleMainLooper();
        me.getBinding().fragMineViewPager.setCurrentItem(1, false);
        app.await(() -> pages.userFragment != null && pages.userFragment.requireView().<RecyclerView>findViewById(R.id.frag_mylike_rv).getChildCount() > 0);
        tap(pages.userFragment.requireView().<RecyclerView>findViewById(R.id.frag_mylike_rv).getChildAt(0));
        app.await(() -> home.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag") != null);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag"));
    }

    // 视频 > 关注 lists Lin's work under the strip of followed users; Lin's avatar there opens Lin's profile, whose fans count follows an
    // unfollow and a follow from its follow button; a tap on Lin's work there opens its full-screen play.
    @Test
    public void aProfilesFansCountFollowsAnUnfollowAndAFollow() throws Exception {
        MainActivity home = app.signedIn();
        home.getBinding().tabLayout.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment feeds = page(home, FeedCompositeFragment.class);
        feeds.getBinding().viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();
        FollowingFragment following = (FollowingFragment) feeds.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView works = following.getBinding().secondList;
        app.await(() -> works.getChildCount() > 0);
        assertTrue(works.getHeight() > 0);
        RecyclerView users = following.getBinding().firstList;
        app.await(() -> users.getChildCount() > 0);
        // the strip of the followed users is as high as its rows
        assertTrue(users.getHeight() > 0 && users.getHeight() >= users.getChildAt(0).getHeight());
        users.getChildAt(0).performClick();
        UserActivity lin = app.open(UserActivity.class, app.next(home));
        UserInfoFragment profile = page(lin, UserInfoFragment.class);
        app.await(() -> "1".equals(fans(profile)));
        assertEquals("1", fans(profile));
        // Lin and Mei follow each other
        assertEquals("Friends", profile.getBinding().fragMineFollowBtn.getText().toString());
        // another's page: no data center
        assertEquals(false, lin.findViewById(com.iqiyi.jiandan.R.id.data_center).isShown());
        assertEquals(false, lin.findViewById(com.iqiyi.jiandan.R.id.addProfile).isShown());

        profile.getBinding().fragMineFollowBtn.performClick();
        app.await(() -> "0".equals(fans(profile)));
        assertEquals("0", fans(profile));
        profile.getBinding().fragMineFollowBtn.performClick();
        app.await(() -> "1".equals(fans(profile)));
        assertEquals("1", fans(profile));

        FeedPagerAdapter pages = (FeedPagerAdapter) profile.getBinding().fragMineViewPager.getAdapter();
        app.await(() -> pages.feedFragment != null && pages.feedFragment.binding.fragMyfeedsRv.getChildCount() > 0);
        tap(pages.feedFragment.binding.fragMyfeedsRv.getChildAt(0));
        app.await(() -> lin.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag") != null);
        assertNotNull(lin.getSupportFragmentManager().findFragmentByTag("fullscreen_play_frag"));
    }

    // The messages tab lists the conversation with Lin and its notice rows with their words, its
    // badge keeping the number it had before the tab opened; the conversation's row opens the chat,
    // where a sent text leaves the input empty and stands at the right in a bubble.
    @Test
    public void theMessagesTabListsTheChatWhoseSentTextLeavesTheInputEmpty() throws Exception {
        MainActivity home = app.signedIn();
        TextView badge = ((MainMenuTabView) home.getBinding().tabLayout.getTabAt(3).getCustomView()).binding.textTitle;
        app.await(badge::isShown);
        String count = badge.getText().toString();
        home.getBinding().tabLayout.getTabAt(3).view.performClick();
        ShadowLooper.idleMainLooper();
        NotifyMessageFragment tab = page(home, NotifyMessageFragment.class);
        RecyclerView rows = tab.getRecyclerView();
        app.await(() -> shows(rows, "Thanks for the like!") && shows(rows, "Lin：So fluffy!"));
        assertEquals(count, badge.getText().toString());
        assertTrue(shows(rows, "系统通知"));
        assertTrue(shows(rows, "Lin 关注了你"));

        row(rows, "Thanks for the like!").performClick();
        JDChatActivity talk = app.open(JDChatActivity.class, app.next(home));
        // Lin's name readable in the title bar, the messages under it, the input at the bottom
        AppPath.settle();
        assertReadable(talk.mBinding.chatName);
        assertTrue(talk.mBinding.chatName.getLeft() > 0 && AppPath.top(talk.mBinding.chatName) < AppPath.top(talk.mBinding.jdChatMessageListView)
                && AppPath.top(talk.mBinding.jdChatMessageListView) < AppPath.top(talk.mBinding.chatBottom));
        EditText input = talk.findViewById(R.id.chat_text);
        input.setText("See you at the lake");
        talk.findViewById(R.id.chat_send).performClick();
        app.await(() -> talk.mBinding.jdChatMessageListView.chatAdapter.messages.stream()
                .anyMatch(m -> m.msgDbItem.content.contains("See you at the lake") && m.msgDbItem.status == 3));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("", input.getText().toString());
        // the sender's picture is a 40dp square, not the size of the picture the server sends
        View avatar = talk.mBinding.jdChatMessageListView.findViewById(R.id.chat_msg_icon);
        assertEquals(Math.round(40 * talk.getResources().getDisplayMetrics().density), avatar.getHeight());
        // own words in a coloured bubble at the right, the own picture right of them
        View mine = AppPath.find(talk.mBinding.jdChatMessageListView, "See you at the lake");
        View mineIcon = ((View) mine.getParent()).findViewById(R.id.chat_msg_icon);
        assertTrue(mine.getBackground() != null && mineIcon.getLeft() > mine.getRight() && mineIcon.getLeft() > talk.mBinding.jdChatMessageListView.getWidth() / 2);

        // the system notices' row opens their page, whose rows put the words beside the picture
        row(rows, "系统通知").performClick();
        SubMessageActivity notices = app.open(SubMessageActivity.class, app.next(home));
        ViewGroup page = (ViewGroup) notices.getWindow().getDecorView();
        String words = "Make a video of your favourite stars in one tap.";
        app.await(() -> shows(page, words));
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        View title = found.get(0), icon = ((View) title.getParent()).findViewById(R.id.system_message_item_icon);
        assertTrue(title.getWidth() > 0 && title.getLeft() >= icon.getRight());
    }

    // Signed in as Lin (1001), for whom Mei's chat waits unread: the chat opened from the messages
    // tab shows Mei's words plain at the left; read and left again, its row and the tab's badge no
    // longer count it.
    @Test
    public void aReadChatsUnreadCountClearsOnTheMessagesTab() throws Exception {
        MainActivity home = app.signedIn("13800001001", "100101");
        home.getBinding().tabLayout.getTabAt(3).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = page(home, NotifyMessageFragment.class).getRecyclerView();
        TextView badge = ((MainMenuTabView) home.getBinding().tabLayout.getTabAt(3).getCustomView()).binding.textTitle;
        app.await(() -> chat(rows) != null && chat(rows).findViewById(R.id.txt_num).isShown());
        int unread = Integer.parseInt(((TextView) chat(rows).findViewById(R.id.txt_num)).getText().toString());
        int before = Integer.parseInt(badge.getText().toString());
        chat(rows).performClick();
        JDChatActivity talk = app.open(JDChatActivity.class, app.next(home));
        app.home.pause();
        app.await(() -> talk.mBinding.jdChatMessageListView.chatAdapter.messages.stream().anyMatch(m -> m.msgDbItem.content.contains("Thanks for the like!")));
        AppPath.settle();
        // Mei's words plain at the left, her picture left of them
        View hers = AppPath.find(talk.mBinding.jdChatMessageListView, "Thanks for the like!");
        View herIcon = ((View) hers.getParent()).findViewById(R.id.chat_msg_icon);
        assertTrue(hers.getBackground() == null && herIcon.getRight() <= hers.getLeft() && hers.getLeft() < talk.mBinding.jdChatMessageListView.getWidth() / 2);
        talk.onBackPressed();
        app.home.resume();
        app.await(() -> !chat(rows).findViewById(R.id.txt_num).isShown());
        assertTrue(!chat(rows).findViewById(R.id.txt_num).isShown());
        assertEquals(String.valueOf(before - unread), badge.getText().toString());
    }

    /** The messages tab's row of the chat with Mei (its title her name). */
    private static View chat(RecyclerView rows) {
        View row = AppPath.find(rows, "Mei");
        while (row != null && row.getParent() != rows) row = (View) row.getParent();
        return row;
    }

    // The messages tab's 评论 and 关注 pages say who did what beside each row's sized picture; its
    // 新粉丝 and 赞 notices open pages that say who did what.
    @Test
    public void eachNoticePageShowsWhoDidWhat() throws Exception {
        MainActivity home = app.signedIn();
        home.getBinding().tabLayout.getTabAt(3).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = page(home, NotifyMessageFragment.class).getRecyclerView();
        app.await(() -> shows(rows, "Lin 关注了你") && shows(rows, "Lin 赞了你"));
        beside(notices(home, home.findViewById(R.id.messageDescribe), MessageDetailActivity.class, "评论了你的作品：So fluffy!"), R.id.image_head);
        beside(notices(home, home.findViewById(R.id.messageAttention), MessageDetailActivity.class, "关注了你"), R.id.img);
        notices(home, row(rows, "Lin 关注了你"), SubMessageActivity.class, "Lin 关注了你");
        notices(home, row(rows, "Lin 赞了你"), SubMessageActivity.class, "Lin 赞了你的作品");
    }

    /** A tap on the entry: the view on the page it opens that shows those words. */
    private View notices(MainActivity home, View entry, Class<? extends android.app.Activity> type, String words) throws Exception {
        entry.performClick();
        ViewGroup page = (ViewGroup) app.open(type, app.next(home)).getWindow().getDecorView();
        app.await(() -> shows(page, words));
        ArrayList<View> found = new ArrayList<>();
        page.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The words stand beside their row's picture, which has a size of its own. */
    private static void beside(View words, int picture) {
        View row = (View) words.getParent(), icon = row.findViewById(picture);
        assertTrue(icon.getWidth() > 0 && icon.getWidth() < row.getWidth() / 4 && words.getLeft() >= icon.getRight());
    }

    // On the me tab, the comment icon of Mei's work without comments (5001) opens its comments: the
    // first comment shows at once; after a second one goes on top, a reply to the first shows
    // under the first, and the panel opened again counts all three.
    @Test
    public void aFirstCommentAndAReplyShowAtOnce() throws Exception {
        MainActivity home = app.signedIn();
        UserInfoFragment me = page(home, UserInfoFragment.class);
        FeedPagerAdapter pages = (FeedPagerAdapter) me.getBinding().fragMineViewPager.getAdapter();
        app.await(() -> pages.feedFragment != null && pages.feedFragment.binding.fragMyfeedsRv.getChildCount() > 1);
        MyFeedsFragment works = pages.feedFragment;
        works.binding.fragMyfeedsRv.scrollToPosition(1);
        app.await(() -> works.binding.fragMyfeedsRv.findViewHolderForAdapterPosition(1) != null);
        works.binding.fragMyfeedsRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.commentsTv).performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) works.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        RecyclerView list = panel.getBinding().commentsRv;
        send(panel, null, "First one");
        app.await(() -> shows(list, "First one"));
        assertTrue(shows(list, "First one"));
        send(panel, null, "Second one");
        app.await(() -> shows(list, "Second one"));

        send(panel, row(list, "First one").findViewById(R.id.commentTv), "A reply");
        app.await(() -> shows(row(list, "First one"), "A reply"));
        assertTrue(shows(row(list, "First one"), "A reply"));

        // opened again, the panel counts the three as the video does, the reply too
        panel.getBinding().closeIv.performClick();
        ShadowLooper.idleMainLooper();
        works.binding.fragMyfeedsRv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.commentsTv).performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel again = (CommentsPanel) works.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        app.await(() -> shows(again.getBinding().commentsRv, "A reply"));
        assertEquals("Comments 3", again.getBinding().commentsNumTv.getText().toString());
    }

    /** The panel's input (or a comment's text, to reply to it), the text typed, send. */
    private static void send(CommentsPanel panel, View replyTo, String text) {
        (replyTo == null ? panel.getBinding().inputTv : replyTo).performClick();
        ShadowLooper.idleMainLooper();
        panel.inputDialog.binding.etSearch.setText(text);
        panel.inputDialog.binding.tvCancel.performClick();
    }

    /** The list's row that shows that text. */
    private static ViewGroup row(RecyclerView list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getParent() != list) row = (View) row.getParent();
        return (ViewGroup) row;
    }

    private static String fans(UserInfoFragment profile) {
        return String.valueOf(profile.getBinding().fragMineUser.getBinding().followerCount.leftText);
    }

    private static boolean shows(ViewGroup list, String text) {
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /** A finger's tap on the row's cover, then the wait that tells it from a double tap. */
    private static void tap(View row) {
        long now = SystemClock.uptimeMillis();
        View cover = row.findViewById(R.id.coverIv);
        float x = cover.getLeft() + 10, y = cover.getTop() + 10;
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 50, TimeUnit.MILLISECONDS);
    }
}
