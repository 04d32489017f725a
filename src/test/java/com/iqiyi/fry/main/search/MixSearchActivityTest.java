package com.iqiyi.fry.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.viewpager2.widget.ViewPager2;
import app.feed.action.FeedPlayFragment;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import app.di.AppComponent2;
import app.fry.JDAppDelegate;
import app.repository.user.UserSession;
import app.search.mix.SearchMixResultBean;
import app.search.mixsearch.MixSearchViewModel;
import app.settings.Result;
import app.search.mixsearch.SearchResultFragment;
import app.user.item.UserInfoView;
import app.user.model.UserInfo2;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The search page as the feed tab's search icon opens it (no extras), under the app's graph
// (FriedApp) and the content server's stand-in reached through the content.server setting. Native
// graphics: result rows measure topic icons at the text's size, which legacy Paint.set drops.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixSearchActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static MixSearchActivity open() {
        MixSearchActivity activity = Robolectric.buildActivity(MixSearchActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void typingSuggestsSubmittingShowsResultsAndBackReturnsToHistory() throws Exception {
        MixSearchActivity activity = open();
        SearchTitleBar bar = activity.binding.searchTitleBar;
        assertSame(activity.getHistoryFragment(), activity.currentFragment);

        bar.binding.searchInputBox.setText("Cats");
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHintFragment(), activity.currentFragment);
        for (int i = 0; i < 100 && activity.getHintFragment().adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.getHintFragment().adapter.getItemCount() > 0);

        bar.binding.hint.performClick();
        ShadowLooper.idleMainLooper();
        SearchResultFragment results = activity.getResultFragment();
        assertSame(results, activity.currentFragment);
        assertEquals(View.GONE, bar.binding.hint.getVisibility());
        for (int i = 0; i < 100 && (results.resultAdapter == null || results.resultAdapter.items.isEmpty()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(results.resultAdapter.items.size() > 0);

        bar.binding.icon.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHistoryFragment(), activity.currentFragment);
        assertEquals("", bar.getContentStr());
    }

    // A tap on a found feed's card (LikeLayout: a single tap reaches the holder after the double-tap
    // time) opens the full-screen player at that feed; a swipe shows the next one.
    @Test
    public void tappingAFoundFeedPlaysItFullScreen() throws Exception {
        MixSearchActivity activity = open();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("Mei");
        activity.binding.searchTitleBar.binding.hint.performClick();
        SearchResultFragment results = activity.getResultFragment();
        for (int i = 0; i < 100 && (results.getFeeds() == null || results.getFeeds().size() < 2); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        androidx.recyclerview.widget.RecyclerView list = results.resultRecyclerView;
        int row = 0;
        while (!(list.findViewHolderForAdapterPosition(row) instanceof app.feed.actions.FeedItemViewHolder)) row++;
        View card = list.findViewHolderForAdapterPosition(row).itemView;
        FeedInfo tapped = (FeedInfo) card.getTag(com.iqiyi.jiandan.R.id.bind_item);
        long now = android.os.SystemClock.uptimeMillis();
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 10, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        FeedPlayFragment player = (FeedPlayFragment) activity.getSupportFragmentManager().findFragmentById(com.iqiyi.jiandan.R.id.fullPlayAnchor);
        ViewPager2 pager = player.binding.feedRv;
        assertSame(tapped, player.mFeedAdapter.getItem(pager.getCurrentItem()));
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getHeight() * 0.6f);
        pager.endFakeDrag();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertSame(results.getFeeds().get(results.getFeeds().indexOf(tapped) + 1), player.mFeedAdapter.getItem(player.getCurrentPosition()));
    }

    @Test
    public void blankSearchOnlyWarnsAndStaysOnHistory() {
        MixSearchActivity activity = open();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("   ");
        activity.binding.searchTitleBar.getOnSearchClick().invoke("   ");
        ShadowLooper.idleMainLooper();
        assertSame(activity.getHistoryFragment(), activity.currentFragment);
        assertEquals(activity.getString(com.iqiyi.jiandan.R.string.search_empty_tips), ShadowToast.getTextOfLatestToast());
    }

    // A found user's follow button once the viewer is signed in (SearchResultFragment
    // onSuggestSelected), with the session bound to the graph's repositories as the start binds it.
    @Test
    public void theFollowButtonOfAFollowedUserUnfollows() throws Exception {
        AppComponent2 graph = JDAppDelegate.getAppComponent(RuntimeEnvironment.getApplication());
        UserSession.INSTANCE.bind(graph.userRepositoryProvider.get(), graph.feedAndCommentServicesProvider.get());
        MixSearchActivity activity = open();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("Mei");
        activity.binding.searchTitleBar.binding.hint.performClick();
        MixSearchViewModel search = activity.getSearchViewModel();
        for (int i = 0; i < 100 && !(search.searchResults.getValue().getSecond() instanceof Result.Success); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        UserInfo2 mei = ((Result.Success<SearchMixResultBean>) search.searchResults.getValue().getSecond()).data.userList.get(0);
        assertEquals(3, relationOnServer(mei.uid));
        // her row shows the mutual follow
        SearchResultFragment results = activity.getResultFragment();
        int row = 0;
        while (results.resultAdapter.items.get(row).data != mei) row++;
        UserInfoView user = (UserInfoView) results.resultRecyclerView.findViewHolderForAdapterPosition(row).itemView;
        assertEquals(activity.getString(com.iqiyi.jiandan.R.string.follow_each), user.getBtnFollow().getText().toString());

        search.toggleFollow(mei);
        for (int i = 0; i < 100 && relationOnServer(mei.uid) == 3; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, relationOnServer(mei.uid));
    }

    // The viewer's relation to the author of that author's first feed, as the server reports it.
    private static int relationOnServer(long uid) throws Exception {
        String base = System.getProperty("content.server");
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                base + "/v1/feed/get_published_feeds?target_uid=" + uid)).build(), HttpResponse.BodyHandlers.ofString());
        return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                .get(0).getAsJsonObject().get("relation").getAsInt();
    }
}
