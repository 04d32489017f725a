package app.feed.action2;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.actions.FeedItemViewHolder;
import com.iqiyi.jiandan.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import app.comment.adapter.CommentsPanel;
import com.iqiyi.fry.user.UserActivity;
import java.util.function.BooleanSupplier;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// The two pages of a user's profile (FeedPagerAdapter: published works, liked works) as a feed's
// avatar opens it (UserActivity.start with the author's uid), under the app's graph (FriedApp) and
// the content server's stand-in: user 1002 published feeds 5001 and 5002 and likes feed 5004.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFeedsPagesTest {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    private static FeedPagerAdapter openProfile(long uid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", uid);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        UserInfoFragment profile = (UserInfoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(() -> profile.getBinding().fragMineViewPager.getAdapter() != null);
        return (FeedPagerAdapter) profile.getBinding().fragMineViewPager.getAdapter();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theWorksPageListsTheUsersFeeds() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        await(() -> pages.feedFragment != null && pages.feedFragment.getFeeds() != null && pages.feedFragment.getFeeds().size() > 0);
        assertEquals(2, pages.feedFragment.getFeeds().size());
        assertEquals(5002L, pages.feedFragment.getFeeds().get(0).feedId);
    }

    @Test
    public void theLikesPageListsTheFeedsTheUserLikes() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        pages.binding.fragMineViewPager.setCurrentItem(1, false);
        await(() -> pages.userFragment != null && pages.userFragment.getFeeds() != null && pages.userFragment.getFeeds().size() > 0);
        assertEquals(1, pages.userFragment.getFeeds().size());
        assertEquals(5004L, pages.userFragment.getFeeds().get(0).feedId);
    }

    // Signed out (the passport server is a stand-in), liking a liked work's row (FeedLikeAction) asks
    // to sign in first: the sign-in page opens and the row's count stays.
    @Test
    public void likingALikedWorkSignedOutAsksToSignIn() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        pages.binding.fragMineViewPager.setCurrentItem(1, false);
        await(() -> pages.userFragment != null && pages.userFragment.getFeeds() != null && pages.userFragment.getFeeds().size() > 0);
        RecyclerView list = pages.userFragment.requireView().findViewById(R.id.frag_mylike_rv);
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        FeedItemViewHolder row = (FeedItemViewHolder) list.findViewHolderForAdapterPosition(0);
        row.binding.favorite.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", row.binding.favoriteNum.getText().toString());
    }

    // A work's row click (FeedItemResultHandler) opens the comments panel on that feed's comments.
    @Test
    public void aWorksRowOpensItsComments() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        await(() -> pages.feedFragment != null && pages.feedFragment.getFeeds() != null && pages.feedFragment.getFeeds().size() > 0);
        MyFeedsFragment works = pages.feedFragment;
        works.getAdapter().getOnItemClick().invoke(works.getFeeds().get(0), 0);
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) works.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        await(() -> panel.adapter.getItemCount() > 0);
        assertEquals("So fluffy!", panel.adapter.comments.get(0).content);
    }
}
