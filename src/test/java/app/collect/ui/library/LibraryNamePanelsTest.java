package app.collect.ui.library;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import java.util.ArrayList;
import java.util.List;
import media.picker.data.MediaPickerReqData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The library name panel (as the library list's rename opens it) and the sheet that collects a
// material into the viewer's libraries (as the media picker's collect button opens it), each shown
// on its host directly, under the app.
@RunWith(RobolectricTestRunner.class)
public class LibraryNamePanelsTest {

    @Test
    public void renamePanelShowsTheNameAndHandsOnTheTypedOne() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditNameDialog panel = EditNameDialog.Companion.create("Cats", host.getText(R.string.create_new_material_library_hint), "重命名");
        List<String> confirmed = new ArrayList<>();
        panel.onConfirm = name -> {
            confirmed.add(name);
            return kotlin.Unit.INSTANCE;
        };
        panel.showSafelyByClassName(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();
        assertEquals("重命名", panel.binding.titleText.getText().toString());
        assertEquals("4/10", panel.binding.countText.getText().toString());

        panel.binding.inputEdit.setText("Dogs!");
        assertEquals("5/10", panel.binding.countText.getText().toString());
        panel.binding.confirmButton.performClick();
        assertEquals(List.of("Dogs!"), confirmed);
    }

    // Confirming the rename panel without typing hands on the name it was opened with.
    @Test
    public void renamePanelConfirmedUneditedHandsOnTheShownName() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditNameDialog panel = EditNameDialog.Companion.create("Cats", host.getText(R.string.create_new_material_library_hint), "重命名");
        List<String> confirmed = new ArrayList<>();
        panel.onConfirm = name -> {
            confirmed.add(name);
            return kotlin.Unit.INSTANCE;
        };
        panel.showSafelyByClassName(host.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        panel.binding.confirmButton.performClick();
        assertEquals(List.of("Cats"), confirmed);
    }

    // The sheet reads the viewer from the passport module, which the passport stand-in leaves
    // without a user, so its request fails and it shows no library; its cancel closes it.
    @Test
    public void collectSheetOnThePickerShowsItsTitleAndNoLibraryWithoutASignedInUser() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        MediaPickerSelectActivity picker = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        CollectLibraryDialog sheet = CollectLibraryDialog.Factory.newInstance("添加至素材库", "4002", "", 0, 0, null);
        sheet.show(picker.getSupportFragmentManager(), "CollectFragmentDialog");
        ShadowLooper.idleMainLooper();
        idleUntil(() -> sheet.getViewModel().libraries.getValue() != null);
        assertEquals(0, sheet.adapter.getItemCount());
        assertEquals("添加至素材库", ((TextView) sheet.requireView().findViewById(R.id.title)).getText().toString());

        sheet.requireView().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(picker.getSupportFragmentManager().findFragmentByTag("CollectFragmentDialog"));
    }
}
