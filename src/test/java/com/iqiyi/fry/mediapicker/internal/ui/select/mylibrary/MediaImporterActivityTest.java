package com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.mediapicker.select.VideoPickerConfig;
import app.creation.download.StoragePermissionDialog;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaImportRequestData;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The importer as a library page starts it for result (LibraryListFragment.startImport / MediaLibraryFragment add), under FriedApp.
@RunWith(RobolectricTestRunner.class)
public class MediaImporterActivityTest {

    private static MediaImporterActivity open(int requestType, LibraryDescVO library) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaImporterActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key", new MediaImportRequestData(requestType, library));
        MediaImporterActivity activity = Robolectric.buildActivity(MediaImporterActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void importIntoAGivenLibraryReturnsItsIdWithoutAskingForLibraries() {
        MediaImporterActivity activity = open(0, new LibraryDescVO(42L, "旅行素材库", 0, null, 0, 0, false, 0, null));
        assertEquals(2, activity.viewBinding.selectTabLayout.getTabCount());
        assertEquals("旅行素材库", activity.viewBinding.mediaLibraryName.getText().toString());
        assertEquals(View.GONE, activity.viewBinding.libraryDesc2.getVisibility());

        activity.viewBinding.importToBtn.performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ImportData data = shadowOf(activity).getResultIntent().getParcelableExtra("media_import_media_items");
        assertEquals(List.of(42L), data.libraryIds);
        assertEquals(true, activity.isFinishing());
    }

    // A video of the phone tapped in and out again: with nothing picked, 导入 goes off again.
    @Test
    public void theImportGoesOffWhenTheLastPickedVideoIsUnpicked() throws Exception {
        AppPath.phone();
        MediaImporterActivity activity = open(0, new LibraryDescVO(42L, "旅行素材库", 0, null, 0, 0, false, 0, null));
        VideoPickerConfig videos = AppPath.page(activity, VideoPickerConfig.class);
        ((StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
        RecyclerView grid = videos.getBinding().recyclerView;
        AppPath.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2 && AppPath.laidOut(grid).findViewHolderForAdapterPosition(0) != null);
        View video = grid.findViewHolderForAdapterPosition(0).itemView;

        video.performClick();
        assertEquals(1, activity.getSelectedItems().size());
        assertTrue(activity.viewBinding.importToBtn.isEnabled());
        video.performClick();
        assertEquals(0, activity.getSelectedItems().size());
        assertFalse(activity.viewBinding.importToBtn.isEnabled());
    }

    @Test
    public void withoutALibraryTheImportAsksWhereToAddAndCloseCancels() {
        MediaImporterActivity activity = open(1, null);
        assertEquals(1, activity.viewBinding.selectTabLayout.getTabCount());
        assertEquals(View.VISIBLE, activity.viewBinding.bottomImporterLayout.getVisibility());

        activity.viewBinding.importToBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(true, activity.getSupportFragmentManager().findFragmentByTag("MediaImporterActivity.MediaLibraryEditPanel") != null);

        activity.viewBinding.selectClose.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(true, activity.isFinishing());
    }
}
