package app.home.editor;

import static app.creation.AppPath.laidOut;
import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.creation.download.StoragePermissionDialog;
import app.mediapicker.select.VideoPickerConfig;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.templatedetail.TemplateDetailActivity;
import java.io.File;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import stubs.server.LocalServer;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// TemplatePathTest's template as a new app finds it, in a JVM of its own: after a test that fetched
// the template, the picker finds its package in that test's folders and never loads it.
@RunWith(RobolectricTestRunner.class)
public class TemplateLoadingPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    // A picture tapped while the template's package still loads (the server held until the tap)
    // is turned away with a word, picking nothing; once the slots are there the same tap fills one.
    @Test
    public void aPictureTappedWhileTheTemplateLoadsIsTurnedAway() throws Exception {
        app.downloads();
        AppPath.phone();
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        IntellectCreationFragment tab = page(main, IntellectCreationFragment.class);
        app.await(() -> tab.mAdapter.getItemCount() == 2);
        laidOut(tab.mViewBinding.listLayout.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        TemplateDetailActivity detail = app.open(TemplateDetailActivity.class, app.next(main));
        detail.getBinding().useButton.performClick();
        ShadowLooper.idleMainLooper();
        AutoCloseable hold = LocalServer.hold();
        try { // a failure leaves the server unheld, or its stop would wait on the held request
            MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity());

            AppPath.tab(picker, "视频");
            VideoPickerConfig videos = page(picker, VideoPickerConfig.class);
            ((StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
            RecyclerView grid = videos.getBinding().recyclerView;
            AppPath.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
            assertEquals(0, picker.getMediaPickerViewModel().getTempleteItems().size());
            laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(0, picker.getMediaPickerViewModel().getItems().size());
            assertEquals(picker.getString(com.iqiyi.jiandan.R.string.select_templete_load_over), ShadowToast.getTextOfLatestToast());

            hold.close();
            app.await(() -> picker.getMediaPickerViewModel().getTempleteItems().size() == 2);
            laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("clip1.mp4", new File(picker.getMediaPickerViewModel().getTempleteItems().get(0).video.path).getName());
        } finally {
            hold.close();
        }
    }
}
