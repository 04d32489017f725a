package app.collect.ui.library;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaImporterActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.MediaImportRequestData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The media library dialogs as the importer opens them (MediaImporterActivity without a target
// library: its import button asks where to add), under the app's graph (FriedApp) and the
// content server's stand-in: the viewer (1001) has the library "Winter clips".
@RunWith(RobolectricTestRunner.class)
public class LibraryDialogsTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private static LibraryPickerDialog openPicker() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaImporterActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_import_request_key", new MediaImportRequestData(1, null));
        MediaImporterActivity activity = Robolectric.buildActivity(MediaImporterActivity.class, intent).setup().get();
        activity.viewBinding.importToBtn.performClick();
        ShadowLooper.idleMainLooper();
        return (LibraryPickerDialog) activity.getSupportFragmentManager().findFragmentByTag("MediaImporterActivity.MediaLibraryEditPanel");
    }

    @Test
    public void thePickerListsTheViewersLibraries() throws Exception {
        LibraryPickerDialog picker = openPicker();
        waitFor(() -> picker.getLibraryAdapter().getItemCount() > 0);
        assertEquals("Winter clips", ((LibraryDescVO) picker.getLibraryAdapter().getItem(0)).libraryName);
        assertEquals("添加至素材库", picker.viewBinding.title.getText().toString());
        assertTrue(!picker.viewBinding.confirm.isEnabled());
    }

    // Online, the picker's create link opens the library editor (MediaLibraryEditorDialog); its
    // confirm creates the library on the server and the picker lists it.
    @Test
    public void thePickersCreateLinkOpensTheEditorWhoseConfirmAddsALibrary() throws Exception {
        LibraryPickerDialog picker = openPicker();
        waitFor(() -> picker.getLibraryAdapter().getItemCount() > 0);
        int before = picker.getLibraryAdapter().getItemCount();
        picker.viewBinding.createNewLibraryBtn.performClick();
        ShadowLooper.idleMainLooper();
        MediaLibraryEditorDialog editor = (MediaLibraryEditorDialog) picker.currentDialog;
        waitFor(() -> editor.binding != null);
        assertEquals("0/20", editor.binding.nameTextNum.getText().toString());

        editor.binding.nameInputET.setText("Night walks");
        editor.binding.confirmBtn.performClick();
        waitFor(() -> picker.getLibraryAdapter().getItemCount() > before);
        assertEquals("Night walks", ((LibraryDescVO) picker.getLibraryAdapter().getItem(before)).libraryName);
        assertEquals(null, picker.currentDialog);
    }
}
