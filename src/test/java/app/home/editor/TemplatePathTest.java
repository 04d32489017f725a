package app.home.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.BasicEditorPathTest;
import app.creation.download.StoragePermissionDialog;
import app.editor.LoginManager;
import app.mediapicker.select.LibraryHolder;
import app.mediapicker.select.VideoPickerConfig;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import app.publish.VideoPublishFragment;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import com.iqiyi.fry.template.TemplatePreviewActivity;
import com.iqiyi.fry.templatedetail.TemplateDetailActivity;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.muses.nle.NleInitializer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// A template from the 智能剪辑 tab, as a new user reaches it: launcher icon, agree, the tab, a
// template, its detail's button, the picker in template mode with the template's package from
// stubs/server, its slots filled with two videos of the phone's, the template preview, its export on
// the combine page and 发布 there, which opens the publish page with the exported file.
@RunWith(RobolectricTestRunner.class)
public class TemplatePathTest {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void engineDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        NleInitializer.INSTANCE.uninitialize();
        LibraryHolder.selectedLibrary = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits, running the download service the app starts (Robolectric runs none itself). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                if (FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void aTemplateFilledFromThePhoneIsExportedForPublishing() throws Exception {
        // the system's part: the phone's two videos, its free space, storage allowed, and the bind of
        // the download service reaching the service's binder
        Robolectric.setupContentProvider(BasicEditorPathTest.Album.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Launcher launcher = open(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowLooper.idleMainLooper();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        MainActivity main = open(MainActivity.class, next(launcher));
        await(LoginManager::isInitialized);
        main.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        IntellectCreationFragment tab = page(main, IntellectCreationFragment.class);
        RecyclerView list = tab.mViewBinding.listLayout.recyclerView;
        await(() -> tab.mAdapter.getItemCount() == 2);
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TemplateDetailActivity detail = open(TemplateDetailActivity.class, next(main));
        detail.getBinding().useButton.performClick();

        MediaPickerSelectActivity picker = open(MediaPickerSelectActivity.class, next(detail));
        await(() -> picker.getMediaPickerViewModel().getTempleteItems().size() == 2);
        assertEquals(2, picker.getMediaPickerViewModel().getTempleteItems().size());
        for (int i = 0; i < picker.binding.selectTabLayout.getTabCount(); i++) {
            TabLayout.Tab t = picker.binding.selectTabLayout.getTabAt(i);
            TextView name = t.getCustomView() == null ? null : t.getCustomView().findViewById(com.iqiyi.jiandan.R.id.item_tab_name);
            if ("视频".equals(String.valueOf(name == null ? t.getText() : name.getText()))) t.select();
        }
        ShadowLooper.idleMainLooper();
        VideoPickerConfig videos = page(picker, VideoPickerConfig.class);
        StoragePermissionDialog ask = (StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog");
        ask.getBinding().actionButton.performClick();
        RecyclerView grid = videos.getBinding().recyclerView;
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("clip2.mp4", new File(picker.getMediaPickerViewModel().getTempleteItems().get(1).video.path).getName());
        picker.binding.templeteBottomView.findViewById(com.iqiyi.jiandan.R.id.next).performClick();
        Intent preview = next(picker);
        assertEquals(TemplatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        TemplatePreviewActivity previewPage = open(TemplatePreviewActivity.class, preview);
        ShadowLooper.idleMainLooper();
        previewPage.mBinding.actionButton.performClick();

        // 导出: the combine page exports the template on the app's editor, then 发布 opens the
        // publish page with the exported file
        IntellectVideoCombineActivity combine = open(IntellectVideoCombineActivity.class, next(previewPage));
        TextView progress = combine.findViewById(com.iqiyi.jiandan.R.id.publishProgressMask);
        await(() -> progress.getVisibility() == View.GONE);
        combine.findViewById(com.iqiyi.jiandan.R.id.jdPublish).performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(combine, VideoPublishFragment.class);
        assertTrue(new File(publish.getViewModel().publishEntity.videoPath).length() > 0);
    }

    private static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
