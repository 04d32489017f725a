package app.feed.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import app.comment.adapter.CommentsPanel;
import app.ui.binding.FeedItemBinding2;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.jiandan.R;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// The home screen's 视频 tab (third bottom tab) under the app's graph (FriedApp): the following and
// recommended feeds, and the search icon that opens the search page; the feeds come from the
// content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedCompositeFragmentTest {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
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

    // A recommended feed shows its topics; its comment icon opens the comments panel, which lays
    // out the feed's comments.
    @Test
    public void aRecommendedFeedShowsItsTopicsAndItsCommentIconListsTheComments() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f2");
        FeedFragment page = (FeedFragment) tab.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView pages = (RecyclerView) ((ViewGroup) page.requireView().findViewById(R.id.feedRv)).getChildAt(0);
        for (int i = 0; i < 100 && pages.findViewHolderForAdapterPosition(0) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        FeedItemBinding2 item = ((FeedItemViewHolder) pages.findViewHolderForAdapterPosition(0)).getBinding().feedItemView.binding;
        assertTrue(item.tagRv.getChildCount() > 0);

        item.commentIv.performClick();
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) page.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        for (int i = 0; i < 100 && panel.getBinding().commentsRv.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(panel.adapter.getItemCount(), panel.getBinding().commentsRv.getChildCount());
        controller.pause().stop().destroy();
    }
}
