package app.comment.adapter;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import app.comment.model.Comment;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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

// The comments panel as a feed's comment icon opens it (HotTopicAdapter: author uid, qipu id,
// comment count), under the app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentsPanelTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static CommentsPanel open() throws InterruptedException {
        return open("900005002");
    }

    private static CommentsPanel open(String qipuId) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommentsPanel panel = CommentsPanel.Companion.newInstance("1002", qipuId, 1L, null);
        panel.show(host.getSupportFragmentManager(), "CommentsPanel");
        waitFor(() -> panel.adapter.getItemCount() > 0);
        return panel;
    }

    @Test
    public void listsTheFeedsComments() throws Exception {
        CommentsPanel panel = open();
        assertEquals(1, panel.adapter.getItemCount());
        assertEquals("So fluffy!", panel.adapter.comments.get(0).content);
    }

    // Tapping the panel's input opens the input dialog (CommentInputDialog) with the placeholder;
    // its send button wakes with text and refuses a blank comment.
    @Test
    public void theInputOpensTheInputDialogWhichRefusesABlankComment() throws Exception {
        CommentsPanel panel = open();
        panel.getBinding().inputTv.performClick();
        ShadowLooper.idleMainLooper();
        CommentInputDialog dialog = panel.inputDialog;
        assertTrue(dialog.isAdded());
        assertEquals(panel.getString(com.iqiyi.jiandan.R.string.comments_dialog_placeholder), dialog.binding.etSearch.getHint().toString());
        assertFalse(dialog.binding.tvCancel.isEnabled());

        dialog.binding.etSearch.setText("   ");
        assertTrue(dialog.binding.tvCancel.isEnabled());
        dialog.binding.tvCancel.performClick();
        assertEquals(panel.getString(com.iqiyi.jiandan.R.string.input_white_space), ShadowToast.getTextOfLatestToast());
    }

    // What the input dialog's send runs once the viewer is signed in (CommentSendHandler).
    @Test
    public void aSentCommentGoesOnTopAndCountsOne() throws Exception {
        CommentsPanel panel = open();
        panel.onInputClick(panel.getBinding().inputTv);
        ShadowLooper.idleMainLooper();
        new SendCommentAction(panel, "Lovely", panel.inputDialog).invoke();
        waitFor(() -> panel.adapter.getItemCount() > 1);
        assertEquals("Lovely", panel.adapter.comments.get(0).content);
        assertEquals(2L, panel.commentCount);
        // opened again, the panel lists it from the server
        assertTrue(open().adapter.comments.stream().anyMatch(c -> "Lovely".equals(c.content)));
    }

    // What a comment's like button runs once the viewer is signed in (LikeRequestHandler).
    @Test
    public void likingACommentCountsItAndRecordsIt() throws Exception {
        CommentsPanel panel = open();
        Comment first = panel.adapter.comments.get(0);
        assertFalse(first.liked);
        int before = first.likeCount;

        new LikeToggleAction(false, first, 0, panel, 0, first.id).invoke();
        assertTrue(first.liked);
        assertEquals(before + 1, first.likeCount);
        waitFor(() -> firstCommentLikedOnServer());
        // opened again, the panel shows the comment liked
        assertTrue(open().adapter.comments.stream().anyMatch(c -> c.id == first.id && c.liked));
    }

    // Pulling up the list (onLoadMore) appends the next page: twelve comments come as ten, then two.
    @Test
    public void pullingUpAppendsTheNextPage() throws Exception {
        for (int i = 1; i <= 12; i++) serve("comment_publish?qipu_id=900005001&content=c" + i);
        CommentsPanel panel = open("900005001");
        assertEquals(10, panel.adapter.getItemCount());
        panel.onLoadMore(panel.getBinding().ptrLayout);
        waitFor(() -> panel.adapter.getItemCount() > 10);
        assertEquals(12, panel.adapter.getItemCount());
        assertEquals(12, panel.adapter.comments.stream().map(c -> c.id).distinct().count());
    }

    // A row that showed one comment's replies, bound again to another comment with replies (a
    // recycled holder), shows only the other comment's replies.
    @Test
    public void aRecycledRowShowsOnlyTheNewCommentsReplies() throws Exception {
        serve("comment_publish?qipu_id=900005004&reply_id=7003&content=Thanks");
        Comment other = open("900005004").adapter.comments.get(0);
        CommentsPanel panel = open();
        Comment first = panel.adapter.comments.stream().filter(c -> c.id == 7001).findFirst().get();
        CommentViewHolder holder = (CommentViewHolder) panel.adapter.onCreateViewHolder(panel.getBinding().commentsRv, 0);
        first.displayReplies = first.replies;
        holder.bindComment(first, -1);
        other.displayReplies = other.replies;
        holder.bindComment(other, -1);
        assertEquals(1, holder.getBinding().rvReplay.getChildCount());
    }

    private static void serve(String pathAndQuery) throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                System.getProperty("content.server") + "/v1/ix/feed/" + pathAndQuery)).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    private static boolean firstCommentLikedOnServer() {
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                    System.getProperty("content.server") + "/v1/ix/feed/comment_list?qipu_id=900005002")).build(),
                    HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                    .get(0).getAsJsonObject().get("liked").getAsBoolean();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
