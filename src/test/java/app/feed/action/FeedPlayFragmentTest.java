package app.feed.action;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;

import app.search.mixsearch.SearchResultFragment;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The full-screen play of a feed list as the search page opens it over its results
// (MixSearchActivity.onFeedRefreshed into fullPlayAnchor), under the app's graph (FriedApp) and the
// content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedPlayFragmentTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void playsTheSearchResultsFeeds() throws Exception {
        MixSearchActivity activity = Robolectric.buildActivity(MixSearchActivity.class).setup().get();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("Cats");
        activity.binding.searchTitleBar.binding.hint.performClick();
        SearchResultFragment results = activity.getResultFragment();
        waitFor(() -> results.resultAdapter != null && results.getFeeds().size() > 0);
        int feeds = results.getFeeds().size();

        activity.onFeedRefreshed(results, 0, true, 5);
        ShadowLooper.idleMainLooper();
        FeedPlayFragment play = (FeedPlayFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fullPlayAnchor);
        waitFor(() -> play.mFeedAdapter.getItemCount() > 0);
        assertEquals(feeds, play.mFeedAdapter.getItemCount());
        assertEquals("searchresult", play.getFeedSource());
    }
}
