package app.message.follow;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.iqiyi.fry.user.message.list.MessageDetailActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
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
}
