package app.mylibrary.select;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import media.picker.data.MediaPickerReqData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// My online media libraries, the picker's first tab (我的素材库) for the basic editor (request
// type 8), under FriedApp. Nobody is signed in here (the passport server is a stand-in).
@RunWith(RobolectricTestRunner.class)
public class MyLibraryFragment2Test {

    @Test
    public void aGuestSeesTheSignInPromptInsteadOfTheLibraries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
            new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        activity.binding.selectTabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        MyLibraryFragment2 tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyLibraryFragment2) tab = (MyLibraryFragment2) f;
        }

        assertEquals(View.VISIBLE, tab.viewBinding.noLoginLayout.getVisibility());
        assertEquals(View.GONE, tab.viewBinding.viewGroup.getVisibility());
        assertEquals("新建网络素材库", tab.viewBinding.createLibraryTv.getText().toString());
    }
}
