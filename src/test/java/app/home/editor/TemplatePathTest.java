package app.home.editor;

import static app.creation.AppPath.laidOut;
import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.creation.BasicEditorPathTest;
import app.passport.bridge.SmsSignIn;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import app.publish.VideoCombineFragment;
import app.publish.VideoPublishFragment;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.fry.templatedetail.TemplateDetailActivity;
import com.iqiyi.fry.templatedetail.TemplateSamplePlayer;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// A template from the 智能剪辑 tab, as a new user reaches it: launcher icon, agree, the tab, a
// template, its detail's button, the picker in template mode with the template's package from
// stubs/server, its slots filled with two videos of the phone's, the template preview, its export on
// the combine page and 发布 there, which opens the publish page with the exported file; its 发布
// while signed out asks for a sign-in, after which the video is published.
@RunWith(RobolectricTestRunner.class)
public class TemplatePathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aTemplateFilledFromThePhoneIsExportedForPublishing() throws Exception {
        // the system's part: the phone's two videos, its free space, storage allowed, and the bind of
        // the download service reaching the service's binder
        app.downloads();
        AppPath.phone();
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        IntellectCreationFragment tab = page(main, IntellectCreationFragment.class);
        RecyclerView list = tab.mViewBinding.listLayout.recyclerView;
        app.await(() -> tab.mAdapter.getItemCount() == 2);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.performClick();
        TemplateDetailActivity detail = app.open(TemplateDetailActivity.class, app.next(main));
        // its preview: the cover over the whole player, the spinner in its middle
        View[] player = new View[1];
        app.await(() -> (player[0] = AppPath.find(detail.getWindow().getDecorView(), TemplateSamplePlayer.class)) != null && player[0].getHeight() > 0);
        View cover = player[0].findViewById(com.iqiyi.jiandan.R.id.coverImg), spinner = player[0].findViewById(com.iqiyi.jiandan.R.id.playerLoading);
        assertTrue(cover.getWidth() == player[0].getWidth() && cover.getHeight() == player[0].getHeight());
        assertEquals(player[0].getWidth() + "x" + player[0].getHeight(), 2 * spinner.getLeft() + spinner.getWidth() + "x" + (2 * spinner.getTop() + spinner.getHeight()));
        detail.getBinding().useButton.performClick();

        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, app.next(detail));
        app.await(() -> picker.getMediaPickerViewModel().getTempleteItems().size() == 2);
        assertEquals(2, picker.getMediaPickerViewModel().getTempleteItems().size());
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("clip2.mp4", new File(picker.getMediaPickerViewModel().getTempleteItems().get(1).video.path).getName());
        picker.binding.templeteBottomView.findViewById(com.iqiyi.jiandan.R.id.next).performClick();
        Intent preview = app.next(picker);
        assertEquals(TemplatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        TemplatePreviewActivity previewPage = app.open(TemplatePreviewActivity.class, preview);
        ShadowLooper.idleMainLooper();
        previewPage.mBinding.actionButton.performClick();

        // 导出: the combine page exports the template on the app's editor, then 发布 opens the
        // publish page with the exported file and the cover that the page saves off the main thread
        IntellectVideoCombineActivity combine = app.open(IntellectVideoCombineActivity.class, app.next(previewPage));
        TextView progress = combine.findViewById(com.iqiyi.jiandan.R.id.publishProgressMask);
        VideoCombineFragment exported = page(combine, VideoCombineFragment.class);
        app.await(() -> progress.getVisibility() == View.GONE && !TextUtils.isEmpty(exported.getViewModel().publishEntity.coverPath));
        combine.findViewById(com.iqiyi.jiandan.R.id.jdPublish).performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(combine, VideoPublishFragment.class);
        app.awaitExport(publish);
        assertTrue(new File(publish.getViewModel().publishEntity.videoPath).length() > 0);

        // 发布 signed out: the sign-in page, and once signed in the video is published at once
        publish.getPublishBinding().publishInputBox.setText("My template video");
        publish.getPublishBinding().publishPublishBtn.performClick();
        ShadowLooper.idleMainLooper();
        SmsSignIn.signIn(combine, "13800001002", "100202");
        app.await(() -> BasicEditorPathTest.workOf1002("My template video") != null);
        assertEquals("My template video", BasicEditorPathTest.workOf1002("My template video").get("text").getAsString());
        assertNotEquals("登录失败,请重试", ShadowToast.getTextOfLatestToast());
        SmsSignIn.signOut();
    }
}
