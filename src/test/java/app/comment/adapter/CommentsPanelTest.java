package app.comment.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The comments panel as a feed's comment icon opens it (HotTopicAdapter: author uid, qipu id,
// comment count), under the app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsPanelTest {
    private static final JiandanServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    @Test
    public void listsTheFeedsComments() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentsPanel panel = CommentsPanel.Companion.newInstance("1002", "900005002", 1L, null);
        panel.show(host.getSupportFragmentManager(), "CommentsPanel");
        for (int i = 0; i < 100 && panel.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, panel.adapter.getItemCount());
        assertEquals("So fluffy!", panel.adapter.comments.get(0).content);
    }
}
