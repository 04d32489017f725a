package com.iqiyi.fry.main.hashtags;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.feed.action.FeedCompositeFragment;
import app.feed.action.FeedFragment;
import app.ui.binding.FeedItemBinding2;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.user.UserActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.robolectric.annotation.GraphicsMode;
import app.creation.ReadableWordsPathTest;
import org.robolectric.shadows.ShadowLooper;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.di.AppComponent2;
import app.feed.action.FeedItemViewHolder;
import com.iqiyi.jiandan.R;
import app.fry.JDAppDelegate;
import app.hottopic.HashTagFragment;
import app.hottopic.LikeToggleAction;
import app.passport.bridge.SmsSignIn;
import app.repository.user.UserSession;
import com.google.gson.JsonParser;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The topic page as a feed's topic link opens it: the HashTagItem extra, under the app's graph
// (FriedApp) and the content server's stand-in reached through the content.server setting.
@RunWith(RobolectricTestRunner.class)
public class HashTagActivityTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    private static HashTagFragment open(long id, String title) {
        HashTagItem topic = new HashTagItem();
        topic.id = id;
        topic.title = title;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HashTagActivity.class)
                .putExtra("com.iqiyi.fry.main.hashtags.HashTagsFragment.HASH_TAGS", topic);
        HashTagActivity activity = Robolectric.buildActivity(HashTagActivity.class, intent).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return (HashTagFragment) shown;
    }

    @Test
    public void opensTheTopicAndLoadsItsTagStripStartingWithIt() throws Exception {
        HashTagFragment page = open(302L, "Cats");
        assertEquals(302L, page.hashTag.id);
        waitFor(() -> page.hashTagAdapter.getItemCount() > 0);
        assertTrue(page.hashTagAdapter.getItemCount() > 0);
        assertEquals(302L, page.hashTagAdapter.getCurrentList().get(0).id);
        // the strip lays out its topics
        waitFor(() -> page.titleBinding.hashTagList.getChildCount() > 0);
        assertEquals(page.hashTagAdapter.getItemCount(), page.titleBinding.hashTagList.getChildCount());
    }

    // The like button's action once the viewer is signed in (LikeClickHandler), with the session
    // bound to the graph's repositories as the start binds it.
    @Test
    public void likingAFeedOfTheTopicRecordsTheLike() throws Exception {
        AppComponent2 graph = JDAppDelegate.getAppComponent(RuntimeEnvironment.getApplication());
        UserSession.INSTANCE.bind(graph.userRepositoryProvider.get(), graph.feedAndCommentServicesProvider.get());
        HashTagFragment page = open(301L, "Travel");
        waitFor(() -> page.feedAdapter.getItemCount() > 0);
        FeedInfo feed = page.feedAdapter.getItem(0);
        assertFalse(feed.getStatistics().likedByUser);

        new LikeToggleAction(feed, page.feedAdapter, 0, page).invoke();
        waitFor(() -> likedOnServer(feed.feedId));
        assertTrue(feed.getStatistics().likedByUser);
        assertTrue(likedOnServer(feed.feedId));
    }

    // A feed's follow button on the topic page asks a signed-out user to sign in, then follows
    // the feed's author for that user (Chen Editor follows nobody yet).
    @Test
    public void aFeedsFollowButtonSignsInThenFollowsTheAuthor() throws Exception {
        HashTagFragment page = open(301L, "Travel");
        RecyclerView pages = (RecyclerView) page.binding.viewPager.getChildAt(0);
        waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null);
        FeedInfo feed = page.feedAdapter.getItem(0);
        assertTrue(feed.relation < 2);
        ((FeedItemViewHolder) pages.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding.followBtn.performClick();
        SmsSignIn.signIn(page.requireActivity(), "13800001003", "100303");
        waitFor(() -> feed.relation >= 2);
        assertTrue(feed.relation >= 2);
        SmsSignIn.signOut();
    }

    // From the start: 视频, the first video's #Travel, its topic page, its topics' words legible over
    // the video. A finger on the video leaves the page open, and one on the author's picture opens the
    // author's page: the header above the feed takes only its back control's and its topics' taps.
    // The video's page fills the pager, its author's picture below the header.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aTopicsVideoAndAuthorTakeTheirTaps() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        FeedFragment feeds = (FeedFragment) AppPath.page(main, FeedCompositeFragment.class).getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView pages = (RecyclerView) ((ViewGroup) feeds.requireView().findViewById(R.id.feedRv)).getChildAt(0);
        app.await(() -> pages.findViewHolderForAdapterPosition(0) != null);
        RecyclerView tags = ((FeedItemViewHolder) pages.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding.tagRv;
        app.await(() -> tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        HashTagActivity topic = app.open(HashTagActivity.class, app.next(main));
        HashTagFragment page = (HashTagFragment) topic.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(301L, page.hashTag.id);
        RecyclerView videos = (RecyclerView) page.binding.viewPager.getChildAt(0);
        app.await(() -> videos.findViewHolderForAdapterPosition(0) != null && page.titleBinding.hashTagList.getChildCount() > 0);
        ReadableWordsPathTest.assertReadable(page.titleBinding.hashTagList.getChildAt(0).findViewById(R.id.text));
        FeedItemBinding2 video = ((FeedItemViewHolder) videos.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding;
        assertEquals(videos.getHeight(), ((View) video.itemLayout.getParent()).getHeight()); // the page fills the pager
        assertTrue(AppPath.top(video.userIv) >= page.titleBinding.getRoot().getHeight()); // the author's picture below the header
        tap(topic, video.coverIv);
        assertFalse(topic.isFinishing());
        tap(topic, video.userIv);
        assertFalse(topic.isFinishing());
        assertEquals(UserActivity.class.getName(), app.next(topic).getComponent().getClassName());
    }

    /** A finger's tap through the window at the middle of the view. */
    private static void tap(Activity screen, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View window = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static boolean likedOnServer(long feedId) {
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                    System.getProperty("content.server") + "/v1/feed/get_feed_info?feed_id=" + feedId)).build(),
                    HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data")
                    .getAsJsonObject("statistics").get("liked_by_user").getAsBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
