package com.iqiyi.fry.mediapicker.internal.ui.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.List;
import media.picker.data.MediaPickerReqData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The picker (route /page/create_video) started with the request its callers put in the intent, under the app's FriedApp.
@RunWith(RobolectricTestRunner.class)
public class MediaPickerSelectActivityTest {

    private static MediaPickerSelectActivity open(MediaPickerReqData request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", request);
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static List<String> tabNames(MediaPickerSelectActivity activity) {
        TabLayout tabs = activity.binding.selectTabLayout;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            View custom = tab.getCustomView();
            names.add(String.valueOf(custom == null ? tab.getText() : ((TextView) custom.findViewById(com.iqiyi.jiandan.R.id.item_tab_name)).getText()));
        }
        return names;
    }

    @Test
    public void basicEditingOffersLibrariesAndLocalMediaWithTheCaptureButton() {
        // As the system message link "create_video" opens it (SystemMessageFragment).
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        assertEquals(List.of("我的素材库", "素材库", "视频", "照片"), tabNames(activity));
        assertEquals(View.VISIBLE, activity.binding.videoCaptureBtn.getVisibility());
        assertEquals(View.VISIBLE, activity.binding.bottomView.getVisibility());
    }

    @Test
    public void importCannotBeTappedBeforeAnythingIsPicked() {
        // The bottom bar's 导入 label, as the picker opens with nothing picked yet.
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        assertFalse(activity.binding.bottomView.findViewById(com.iqiyi.jiandan.R.id.nextText).isEnabled());
    }

    @Test
    public void oneClickShowsItsTabsAboveItsSelectionStrip() {
        // As the creation tab's one-click button opens it (CreationFragment.onOneClickClick); the
        // strip's six empty slots leave room for the tabs and the pages.
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(4, false, null, false, null));
        assertEquals(List.of("视频", "照片"), tabNames(activity));
        TabLayout tabs = activity.binding.selectTabLayout;
        assertTrue(tabs.getTabAt(0).view.getHeight() > 0);
        assertTrue(activity.binding.viewPager.getHeight() > 0);
    }

    @Test
    public void musicExtractionPicksOnlyAVideoWithoutTheBottomBar() {
        // As MusicExtractFragment opens it.
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(3, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
        assertEquals(List.of("视频"), tabNames(activity));
        assertEquals(View.GONE, activity.binding.videoCaptureBtn.getVisibility());
        assertEquals(View.GONE, activity.binding.bottomView.getVisibility());
    }

    @Test
    public void addingToAMediaLibraryOffersItsMaterialsAndNamesTheLibrary() {
        // As MediaLibraryFragment's add button opens it for an online library.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", new MediaPickerReqData(9, false, null, true, null));
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_library_selected_key",
            new com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO(7L, "旅行", 0, null, 0, 0, false, 1, null));
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(List.of("选择素材"), tabNames(activity));
        View bottom = activity.binding.bottomView;
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertEquals("添加", ((TextView) bottom.findViewById(com.iqiyi.jiandan.R.id.nextText)).getText().toString());
        assertEquals("请选择素材添加至旅行素材库", ((TextView) bottom.findViewById(com.iqiyi.jiandan.R.id.tip)).getText().toString());
    }
}
