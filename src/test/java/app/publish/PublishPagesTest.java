package app.publish;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import com.iqiyi.fry.edit.draft.VideoEditingVO;
import com.iqiyi.fry.publish.VideoModifyPublishActivity;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.repository.feed.vo.HashTagItem;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The publish area's pages, each in the activity that hosts it, opened with the extras its caller
// gives, under FriedApp.
@RunWith(RobolectricTestRunner.class)
public class PublishPagesTest {

    private static VideoModifyPublishFragment openModify() {
        FeedInfo feed = new FeedInfo();
        feed.feedId = 5001L;
        feed.feedContent = new FeedContent(1, 1, 0, 5001L, 0L, null, null, null, null, 1080, 1920, null);
        feed.text = "三步剪出电影感";
        HashTagItem tag = new HashTagItem();
        tag.title = "电影";
        feed.labelList = List.of(tag);
        // As the feed's edit entry starts it (VideoModifyPublishActivity.start).
        Intent intent = new Intent().putExtra("com.iqiyi.fry.publish.VideoModifyPublishActivity.FEED_INFO", feed);
        VideoModifyPublishActivity activity = Robolectric.buildActivity(VideoModifyPublishActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (VideoModifyPublishFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void editingAPublishedFeedShowsItsTitleAndTopics() {
        VideoModifyPublishFragment page = openModify();
        assertEquals("三步剪出电影感", page.binding.searchEdit.getText().toString());
        assertEquals(1, page.binding.tagLayout.getChildCount());
        assertEquals(View.GONE, page.binding.nameText.getVisibility());
    }

    @Test
    public void theTopicButtonOpensThePanelWithTheFeedsTopics() {
        VideoModifyPublishFragment page = openModify();
        page.binding.bottomDivider.performClick();
        ShadowLooper.idleMainLooper();
        TagPanelDialog dialog = (TagPanelDialog) page.getChildFragmentManager().findFragmentByTag("TagPanelDialog");
        View root = dialog.requireView();
        TagPanel panel = root instanceof TagPanel ? (TagPanel) root : (TagPanel) ((android.view.ViewGroup) root).getChildAt(0);
        assertEquals(List.of("电影"), panel.getTags());
        assertEquals(View.VISIBLE, page.binding.dividerView.getVisibility());
    }

    @Test
    public void theCombinePageStartsItsExportAtZero() {
        // As the template preview's export opens it (TemplatePreviewActivity.exportVideo); the
        // export waits for the cover frame, which the edit engine's stand-in never gives.
        VideoDraft<VideoEditingVO> draft = new VideoDraft<>(0L, null, false, "", null, null, 0, 0, 0L, 0L, new Point(1080, 1920), new VideoEditingVO(),
            null, 0, null, null, null, null, null);
        Intent intent = new Intent().putExtra("key_param_draft", draft);
        IntellectVideoCombineActivity activity = Robolectric.buildActivity(IntellectVideoCombineActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        VideoCombineFragment page = (VideoCombineFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(View.VISIBLE, page.mPublishBinding.publishProgressMask.getVisibility());
        assertEquals("导出0%", page.mPublishBinding.publishProgressMask.getText().toString());
    }
}
