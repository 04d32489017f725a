package app.mediapicker.select;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.search.advanced.AdvancedSearchFragment;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import media.picker.data.MediaPickerReqData;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The label sheet of the advanced search's collect button, in the picker (MediaPickerSelectActivity,
// request type 8) whose 素材库 tab opens the advanced search, under FriedApp; the labels come from
// stubs/server on this machine (two in its seed).
@RunWith(RobolectricTestRunner.class)
public class LabelChoiceFragmentTest {
    @ClassRule public static final TestRule server = AppPath.server();

    @Test
    public void collectSheetListsTheServersLabelsBelowItsHeader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class)
            .putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
                new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        AiMediaLibFragment lib = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiMediaLibFragment) lib = (AiMediaLibFragment) f;
        }
        lib.mViewBinding.searchBar.performClick();
        ShadowLooper.idleMainLooper();
        AdvancedSearchFragment search = (AdvancedSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);

        // The collect button's guest gate needs a signed-in account (the passport server is a
        // stand-in), so the sheet is shown as the button shows it, with its arguments for no clip.
        LabelChoiceFragment sheet = new LabelChoiceFragment();
        Bundle args = new Bundle();
        args.putString("collect_lib_title_key", "添加至素材库");
        args.putString("collect_lib_media_id", "");
        args.putInt("collect_from_type", 1);
        args.putString("collect_clip_url", "");
        sheet.setArguments(args);
        sheet.show(search.getChildFragmentManager(), "LabelChoiceFragmentDialog");
        RecyclerView labels = null;
        for (int i = 0; i < 200 && (labels == null || labels.getAdapter() == null || labels.getAdapter().getItemCount() <= 1); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            labels = sheet.getView() == null ? null : sheet.requireView().findViewById(R.id.label_recycleView);
        }
        assertEquals(View.VISIBLE, labels.getVisibility());
        assertEquals(3, labels.getAdapter().getItemCount());
    }
}
