package app.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.download.StoragePermissionDialog;
import app.editor.LoginManager;
import app.mediapicker.select.LibraryHolder;
import app.mediapicker.select.VideoPickerConfig;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.template.IntellectTemplateEditActivity;
import com.iqiyi.fry.template.IntellectTemplatePreviewActivity;
import com.iqiyi.fry.template.IntellectTemplateSignatureActivity;
import com.iqiyi.fry.template.IntellectTemplateTextActivity;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import app.publish.VideoPublishFragment;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleInitializer;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// The creation tab's one-click button, as a new user reaches it: launcher icon, agree, the tab, the
// button, the picker in its intelligent mode, two videos of the phone's picked; the picker fetches a
// template from stubs/server for them, and its next button opens the template's preview with them.
// From there: its export on the combine page and 发布, and its edit screens.
@RunWith(RobolectricTestRunner.class)
public class OneClickPickerPathTest {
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
    public void twoPickedVideosArePreviewedInAFetchedTemplateAndExported() throws Exception {
        assertTrue(export(preview()).length() > 0);
    }

    // the preview's edit button: the selected slot's edit icon replaces its clip by another of the phone's videos
    @Test
    public void aClipReplacedOnTheEditScreenFillsItsSlot() throws Exception {
        IntellectTemplatePreviewActivity previewPage = preview();
        previewPage.mBinding.templateOne.performClick();
        Intent editIntent = next(previewPage);
        IntellectTemplateEditActivity edit = open(IntellectTemplateEditActivity.class, editIntent);
        RecyclerView slots = edit.templateEditView.thumbnailList;
        slots.measure(1080, 400);
        slots.layout(0, 0, 1080, 400);
        slots.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pickIntent = next(edit);
        MediaPickerSelectActivity picker = open(MediaPickerSelectActivity.class, pickIntent);
        RecyclerView grid = page(picker, VideoPickerConfig.class).getBinding().recyclerView;
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        picker.binding.templeteBottomView.findViewById(com.iqiyi.jiandan.R.id.next).performClick();
        await(picker::isFinishing);
        shadowOf(edit).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        edit.templateEditView.confirmButton.performClick();
        shadowOf(previewPage).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await(() -> !previewPage.changePending);
        List<MuseTemplateBean.Video> filled = ((MuseTemplateBean.MuseTemplate) previewPage.getViewModel().getTemplate()).videos;
        assertEquals("clip2.mp4", new File(filled.get(0).path).getName());
    }

    // the preview's signature button: a name typed on the signature screen ends the exported video
    @Test
    public void aTypedSignatureEndsThePreviewAndIsExported() throws Exception {
        IntellectTemplatePreviewActivity previewPage = preview();
        previewPage.mBinding.templateFour.performClick();
        Intent signIntent = next(previewPage);
        IntellectTemplateSignatureActivity sign = open(IntellectTemplateSignatureActivity.class, signIntent);
        View name = sign.binding.signatureView.findViewById(com.iqiyi.jiandan.R.id.textView);
        name.performClick();
        name.performClick();
        Dialog typing = ShadowDialog.getLatestDialog();
        ((EditText) typing.findViewById(com.iqiyi.jiandan.R.id.edit_text)).setText("Ada");
        typing.findViewById(com.iqiyi.jiandan.R.id.btn).performClick();
        sign.binding.templateConfirmBtn.performClick();
        shadowOf(previewPage).receiveResult(signIntent, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        await(() -> !previewPage.changePending);
        assertEquals("Ada", previewPage.getViewModel().signature.text);
        assertEquals(previewPage.templateController.getTotalDuration() + 1500, (int) previewPage.getViewModel().timelineOffset);
        assertTrue(export(previewPage).length() > 0);
    }

    /** 导出: the combine page exports the filled template, then 发布 opens the publish page with the file. */
    private File export(IntellectTemplatePreviewActivity previewPage) throws Exception {
        previewPage.mBinding.actionButton.performClick();
        IntellectVideoCombineActivity combine = open(IntellectVideoCombineActivity.class, next(previewPage));
        TextView progress = combine.findViewById(com.iqiyi.jiandan.R.id.publishProgressMask);
        await(() -> progress.getVisibility() == View.GONE);
        combine.findViewById(com.iqiyi.jiandan.R.id.jdPublish).performClick();
        ShadowLooper.idleMainLooper();
        return new File(page(combine, VideoPublishFragment.class).getViewModel().publishEntity.videoPath);
    }

    /** From the launcher icon to the template preview of the two picked videos. */
    private IntellectTemplatePreviewActivity preview() throws Exception {
        Robolectric.setupContentProvider(BasicEditorPathTest.Album.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Launcher launcher = open(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowLooper.idleMainLooper();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        MainActivity main = open(MainActivity.class, next(launcher));
        await(LoginManager::isInitialized);
        page(main, CreationFragment.class).mViewBinding.oneClickEditorBtn.performClick();
        Intent pick = next(main);
        assertEquals(MediaPickerSelectActivity.class.getName(), pick.getComponent().getClassName());

        MediaPickerSelectActivity picker = open(MediaPickerSelectActivity.class, pick);
        for (int i = 0; i < picker.binding.selectTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = picker.binding.selectTabLayout.getTabAt(i);
            TextView name = tab.getCustomView() == null ? null : tab.getCustomView().findViewById(com.iqiyi.jiandan.R.id.item_tab_name);
            if ("视频".equals(String.valueOf(name == null ? tab.getText() : name.getText()))) tab.select();
        }
        ShadowLooper.idleMainLooper();
        VideoPickerConfig videos = page(picker, VideoPickerConfig.class);
        ((StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
        RecyclerView grid = videos.getBinding().recyclerView;
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // a second after the last pick the bar imports them, fetches a template for two and plays them in it
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        await(() -> picker.getSelectionCounter().count == 6);
        picker.binding.intellectBottomView.findViewById(com.iqiyi.jiandan.R.id.next_text).performClick();
        Intent preview = next(picker);
        assertEquals(IntellectTemplatePreviewActivity.class.getName(), preview.getComponent().getClassName());
        IntellectTemplatePreviewActivity previewPage = open(IntellectTemplatePreviewActivity.class, preview);
        await(() -> !previewPage.isBusy);
        assertFalse(previewPage.isFinishing());
        assertEquals("3102", preview.getStringExtra("template_id"));
        // the template's two slots hold the two picked videos
        List<MuseTemplateBean.Video> slots = ((MuseTemplateBean.MuseTemplate) previewPage.getViewModel().getTemplate()).videos;
        assertEquals(2, slots.size());
        assertEquals("clip1.mp4", new File(slots.get(0).path).getName());
        assertEquals("clip2.mp4", new File(slots.get(1).path).getName());

        return previewPage;
    }

    private static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }
}
