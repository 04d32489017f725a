package com.iqiyi.fry.capture;

import static app.creation.AppPath.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import app.dialog.CaptureStatementDisagreeDialog;
import app.editor.menu.StatementDialog;
import android.view.View;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.VideoEditingVO;
import com.iqiyi.fry.repository.draft.VideoDraft;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import app.capture.adapter.StickerAdapter;
import app.capture.adapter.StickerSelector;
import app.camera.sticker.FilterManager;
import app.camera.sticker.StickerManager;
import com.iqiyi.muses.resource.filter.entity.MusesFilter;
import com.iqiyi.fry.capture.widget.StickerPanel;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import app.capture.VideoCaptureFragment;
import app.capture.adapter.VideoCapturePermissionDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The capture screen as the launcher's basic mode and the picker's take-picture tab start it.
@RunWith(RobolectricTestRunner.class)
public class VideoCaptureActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @org.junit.Before
    public void phoneCameras() {
        app.creation.AppPath.cameras();
    }

    private VideoCaptureActivity start(Intent intent) {
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class, intent).create().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void withoutCameraPermissionAsksForItFirst() {
        VideoCaptureActivity activity = start(new Intent());
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("VideoCapturePermissionDialog");
        assertTrue(dialog instanceof VideoCapturePermissionDialog);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment"));
    }

    @Test
    public void withPermissionsHandsTheExtrasToTheCapturePage() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Intent intent = new Intent().putExtra("is_take_picture_mode", true)
            .putExtra("key_hash_tags", "#tag").putExtra("key_activity_id", 7L);
        VideoCaptureActivity activity = start(intent);
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        assertTrue(page instanceof VideoCaptureFragment);
        assertTrue(page.getArguments().getBoolean("is_take_picture_mode"));
        assertEquals("#tag", page.getArguments().getString("key_hash_tags"));
        assertEquals(7L, page.getArguments().getLong("key_activity_id"));
    }

    // The sticker button opens the sticker panel: the camera items' categories as tabs, and the
    // first category's items from the content server on its page (waits up to ~10 s).
    @Test
    public void stickerButtonListsTheCameraItems() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().get();
        VideoCaptureFragment page = (VideoCaptureFragment) activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        for (int i = 0; i < 200 && !page.getViewModel().stickerManager.categoriesLoaded; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        page.mViewBinding.stickerLayer.performClick();
        StickerPanel panel = page.mViewBinding.stickerPanel;
        RecyclerView items = null;
        for (int i = 0; i < 200 && (items == null || items.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            items = (RecyclerView) panel.viewBinding.stickersViewpage.getChildAt(0);
        }
        assertEquals("Props", ((TextView) panel.viewBinding.stickerCategory.getChildAt(0).findViewById(R.id.tv_tab_title)).getText().toString());
        assertEquals("Crown", ((StickerAdapter) items.getAdapter()).items.get(0).getName());
    }

    // The filters count as loaded once every download has ended, also when the last one ends in an
    // error (a filter without a download address).
    @Test
    public void filtersCountAsLoadedWhenTheLastDownloadFails() {
        FilterManager filters = new FilterManager();
        filters.filters.add(new MusesFilter());
        FilterManager.loadAllFilters(filters);
        assertTrue(filters.filtersLoaded);
    }

    // Unselecting the chosen sticker tells each sticker page, with null (no sticker), to redraw.
    @Test
    public void unselectingTheChosenStickerRedrawsTheStickerPages() {
        StickerSelector selector = new StickerSelector(new StickerManager(), 0);
        new StickerAdapter(selector, 0);
        selector.selection = new StickerSelector.SelectInfo(0, 1L);
        selector.clearSelection();
        assertNull(selector.selection);
    }

    // The page shows its controls with their words; a tap on the record button records, a second
    // pauses, and 下一步 opens the editor with the recorded clip in the draft.
    @Test
    public void recordsAClipAndGoesOnToTheEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        VideoCaptureActivity activity = Robolectric.buildActivity(VideoCaptureActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        VideoCaptureFragment page = (VideoCaptureFragment) activity.getSupportFragmentManager().findFragmentByTag("video_capture_fragment");
        View filters = page.mViewBinding.filtersLayer;
        assertTrue(filters.isShown() && filters.getHeight() > 0);
        assertTrue(page.mViewBinding.svRecordButton.getHeight() > 0);
        tap(page.mViewBinding.svRecordButton);
        // the recording's progress is measured in real time: about 3.5 s are recorded
        for (int i = 0; i < 35; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        tap(page.mViewBinding.svRecordButton);
        page.mViewBinding.tvNextStep.performClick();
        ShadowLooper.idleMainLooper();
        // not agreed yet: the page asks, and agreeing to the statement goes on
        CaptureStatementDisagreeDialog ask = (CaptureStatementDisagreeDialog) page.getChildFragmentManager().findFragmentByTag("CaptureStatementDisagreeDialog");
        ((AlertDialog) ask.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        StatementDialog statement = (StatementDialog) page.getChildFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditingActivity.class.getName(), editor.getComponent().getClassName());
        VideoDraft<?> draft = editor.getParcelableExtra("key_param_draft");
        assertEquals(1, ((VideoEditingVO) draft.getData()).videoClips.size());
    }

}
