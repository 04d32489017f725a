package app.video.editing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The editor's background picture picker as the background panel opens it (its "none" cell):
// with the storage permission it shows the pictures grid, three to a row.
@RunWith(RobolectricTestRunner.class)
public class MediaPickerDialogFragmentTest {

    @Test
    public void showsThePictureGrid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MediaPickerDialogFragment picker = new MediaPickerDialogFragment();
        picker.showSafelyByClassName(editor.getSupportFragmentManager());
        ShadowLooper.idleMainLooper();

        assertSame(picker.adapter, picker.getBinding().recyclerView.getAdapter());
        assertEquals(3, ((GridLayoutManager) picker.getBinding().recyclerView.getLayoutManager()).getSpanCount());
    }
}
