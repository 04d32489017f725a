package app.feed.action;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.chat.item.ChatMsgData;
import app.comment.adapter.CommentsPanel;
import app.feed.action2.UserInfoFragment;
import app.passport.bridge.SmsSignIn;
import app.ui.binding.FeedItemBinding2;
import com.iqiyi.fry.chat.JDChatActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.widget.FollowButton;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.google.gson.JsonParser;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.user.UserActivity;
import com.iqiyi.jiandan.R;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The home screen's 视频 tab (third bottom tab) under the app's graph (FriedApp): the following and
// recommended feeds, and the search icon that opens the search page; the feeds come from the
// content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedCompositeFragmentTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    // A test that signed in signs out, passed or not: the signed-in user is process-wide.
    @After
    public void signOut() {
        SmsSignIn.signOut();
    }

    @Test
    public void theVideoTabShowsBothFeedsAndItsSearchIconOpensSearch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        home.getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        FeedCompositeFragment tab = (FeedCompositeFragment) home.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(2, tab.getBinding().viewPager.getAdapter().getItemCount());
        assertEquals(1, tab.getBinding().viewPager.getCurrentItem());

        tab.getBinding().image.performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MixSearchActivity.class.getName(), next.getComponent().getClassName());
        // UserSession's user LiveData is static: the home screen must be gone before another starts.
        controller.pause().stop().destroy();
    }

    // The tab's second page (FeedPagerAdapter position 1): the recommended feeds, one per page.
    @Test
    public void theRecommendedPageListsTheServersFeeds() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f2");
        FeedFragment page = (FeedFragment) tab.getChildFragmentManager().findFragmentByTag("f1");
        for (int i = 0; i < 100 && (page.mFeedAdapter.getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.mFeedAdapter.getItemCount() > 0);
        assertEquals(1, page.state);
        controller.pause().stop().destroy();
    }

    // A recommended feed shows its topics and its comment input; its comment icon opens the comments panel, which lays
    // out the feed's comments.
    @Test
    public void aRecommendedFeedShowsItsTopicsAndItsCommentIconListsTheComments() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FeedFragment page = recommended(controller);
        FeedItemBinding2 item = firstItem(page);
        assertTrue(item.tagRv.getChildCount() > 0);
        // its comment input is seen above the home screen's bar, which covers the page's bottom band
        assertTrue(item.inputTv.isShown());
        assertTrue(AppPath.top(item.inputTv) + item.inputTv.getHeight() <= AppPath.top(controller.get().getBinding().tabLayout));

        item.commentIv.performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) page.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        waitFor(() -> panel.getBinding().commentsRv.getChildCount() > 0);
        assertEquals(panel.adapter.getItemCount(), panel.getBinding().commentsRv.getChildCount());
        controller.pause().stop().destroy();
    }

    // The first recommended feed (Lin's) follow button asks a signed-out user to sign in, then
    // follows Lin for the user who signed in (Chen Editor, whom Lin follows: now both ways).
    @Test
    public void aRecommendedFeedsFollowButtonSignsInThenFollowsTheAuthor() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FeedFragment page = recommended(controller);
        firstItem(page).followBtn.performClick();
        SmsSignIn.signIn(controller.get(), "13800001003", "100303");
        waitFor(() -> page.mFeedAdapter.getCurrentList().get(0).relation == 3);
        assertEquals(3, page.mFeedAdapter.getCurrentList().get(0).relation);
        assertEquals(3, relationOnServer(1001, "cookie-1003"));
        controller.pause().stop().destroy();
    }

    // A comment typed in the panel's input dialog and sent asks a signed-out user to sign in,
    // then is listed first and counted.
    @Test
    public void aCommentSentFromTheCommentsPanelSignsInThenIsListed() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FeedFragment page = recommended(controller);
        firstItem(page).commentIv.performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) page.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        waitFor(() -> panel.adapter.getItemCount() > 0);
        long before = panel.commentCount;
        panel.getBinding().inputTv.performClick();
        ShadowLooper.idleMainLooper();
        panel.inputDialog.binding.etSearch.setText("Nice cut");
        panel.inputDialog.binding.tvCancel.performClick();
        SmsSignIn.signIn(controller.get(), "13800001003", "100303");
        waitFor(() -> "Nice cut".equals(panel.adapter.comments.get(0).content));
        assertEquals("Nice cut", panel.adapter.comments.get(0).content);
        assertEquals(before + 1, panel.commentCount);
        controller.pause().stop().destroy();
    }

    // The like button asks a signed-out user to sign in, then likes the feed: its count goes up.
    @Test
    public void aRecommendedFeedsLikeButtonSignsInThenCountsTheLike() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FeedFragment page = recommended(controller);
        FeedItemBinding2 item = firstItem(page);
        FeedInfo feed = page.mFeedAdapter.getCurrentList().get(0);
        long before = feed.getStatistics().likeCount;
        item.favoriteIv.performClick();
        SmsSignIn.signIn(controller.get(), "13800001003", "100303");
        waitFor(() -> feed.getStatistics().likedByUser);
        assertEquals(before + 1, feed.getStatistics().likeCount);
        assertEquals(String.valueOf(before + 1), item.favoriteNumTv.getText().toString());
        controller.pause().stop().destroy();
    }

    // The author's profile from a recommended feed's avatar: its top follow button asks a
    // signed-out user to sign in, then follows the author (Lin follows Chen Editor: both ways).
    @Test
    public void theAuthorsProfileTopFollowButtonSignsInThenFollows() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        firstItem(recommended(controller)).userIv.performClick();
        ActivityController<UserActivity> profilePage = Robolectric.buildActivity(UserActivity.class, Shadows.shadowOf(controller.get()).getNextStartedActivity()).setup();
        UserActivity profile = profilePage.get();
        FollowButton follow = ((UserInfoFragment) profile.getSupportFragmentManager().findFragmentById(android.R.id.content)).getBinding().fragMineFollowBtn;
        waitFor(() -> follow.isShown() && follow.getState() == FollowButton.State.FOLLOW);
        follow.performClick();
        SmsSignIn.signIn(profile, "13800001003", "100303");
        waitFor(() -> follow.getState() == FollowButton.State.FOLLOWED_EACH_OTHER);
        assertEquals(FollowButton.State.FOLLOWED_EACH_OTHER, follow.getState());
        assertEquals(3, relationOnServer(1001, "cookie-1003"));
        // the profile goes too: a screen left shown lays out again after the test, when the test host has no app
        profilePage.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    // The author's profile: its private chat control asks a signed-out user to sign in; tapped
    // again, it opens the chat with the author, where a sent message is listed once, as sent.
    @Test
    public void theAuthorsProfileChatSendsAMessageOnceSignedIn() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        firstItem(recommended(controller)).userIv.performClick();
        ActivityController<UserActivity> profilePage = Robolectric.buildActivity(UserActivity.class, Shadows.shadowOf(controller.get()).getNextStartedActivity()).setup();
        UserActivity profile = profilePage.get();
        View chat = profile.findViewById(R.id.private_chat);
        waitFor(() -> chat.isShown());
        chat.performClick();
        SmsSignIn.signIn(profile, "13800001003", "100303");
        chat.performClick();
        ActivityController<JDChatActivity> chatScreen = Robolectric.buildActivity(JDChatActivity.class, Shadows.shadowOf(profile).getNextStartedActivity()).setup();
        JDChatActivity chatPage = chatScreen.get();
        ((EditText) chatPage.findViewById(R.id.chat_text)).setText("Loved the trailer");
        chatPage.findViewById(R.id.chat_send).performClick();
        List<ChatMsgData> shown = chatPage.mBinding.jdChatMessageListView.chatAdapter.messages;
        waitFor(() -> shown.stream().anyMatch(m -> m.msgDbItem.status == 3));
        assertEquals(1, shown.stream().filter(m -> m.msgDbItem.content.contains("Loved the trailer")).count());
        assertEquals(3, shown.stream().filter(m -> m.msgDbItem.content.contains("Loved the trailer")).findFirst().get().msgDbItem.status);
        chatScreen.pause().stop().destroy();
        profilePage.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    private static FeedFragment recommended(ActivityController<MainActivity> controller) {
        controller.get().getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f2");
        return (FeedFragment) tab.getChildFragmentManager().findFragmentByTag("f1");
    }

    private static FeedItemBinding2 firstItem(FeedFragment page) throws InterruptedException {
        RecyclerView pages = (RecyclerView) ((ViewGroup) page.requireView().findViewById(R.id.feedRv)).getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        return ((FeedItemViewHolder) pages.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding;
    }

    // The relation to a user that the server reports to the user with this cookie, on that user's
    // first published feed.
    private static int relationOnServer(long uid, String cookie) throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("content.server")
                + "/v1/feed/get_published_feeds?target_uid=" + uid + "&authcookie=" + cookie)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("relation").getAsInt();
    }
}
