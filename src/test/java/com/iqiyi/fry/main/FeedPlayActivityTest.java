package com.iqiyi.fry.main;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import app.comment.adapter.CommentsPanel;
import app.feed.comment2.FeedDetailFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The full-screen play page as share links, notices and posters open it: FeedPlayActivity.start
// with a feed id, under the app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedPlayActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static FeedDetailFragment open() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the poster card opens a shared feed (PosterReadDialog).
        FeedPlayActivity.Companion.start$default(FeedPlayActivity.Companion, app, null, null, true, 2, "videoreco", "block",
                "open", "5002", "FRAGMENT_TYPE_ListFeedPlayFragment", "STYLE_NOTHING", null, 2054);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        FeedPlayActivity activity = Robolectric.buildActivity(FeedPlayActivity.class, started).setup().get();

        FeedDetailFragment page = (FeedDetailFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.feedAdapter.getItemCount() > 0);
        return page;
    }

    @Test
    public void aFeedIdOpensThatFeedAlone() throws Exception {
        FeedDetailFragment page = open();
        assertEquals("5002", page.feedId);
        assertEquals(1, page.feedAdapter.getItemCount());
        assertEquals(5002L, page.feedAdapter.getItem(0).feedId);
    }

    // The feed's comment icon (CommentsPanelAction) opens the comments panel on that feed's comments.
    @Test
    public void theCommentIconOpensTheFeedsComments() throws Exception {
        FeedDetailFragment page = open();
        page.feedAdapter.commentCallback.invoke(page.feedAdapter.getItem(0), 0);
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) page.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        waitFor(() -> panel.adapter.getItemCount() > 0);
        assertEquals("So fluffy!", panel.adapter.comments.get(0).content);
    }
}
