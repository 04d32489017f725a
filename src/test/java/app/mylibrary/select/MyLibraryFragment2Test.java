package app.mylibrary.select;

import static app.creation.AppPath.page;
import static app.creation.AppPath.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.collect.ui.library.MediaLibraryEditorDialog;
import app.creation.AppPath;
import app.passport.login.SignInTest;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import com.iqiyi.jiandan.R;
import media.picker.data.MediaPickerReqData;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// My online media libraries, the picker's first tab (我的素材库) for the basic editor (request
// type 8), under FriedApp; the libraries come from stubs/server.
@RunWith(RobolectricTestRunner.class)
public class MyLibraryFragment2Test {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aGuestSeesTheSignInPromptInsteadOfTheLibraries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
            new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        activity.binding.selectTabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        MyLibraryFragment2 tab = page(activity, MyLibraryFragment2.class);

        assertEquals(View.VISIBLE, tab.viewBinding.noLoginLayout.getVisibility());
        assertEquals(View.GONE, tab.viewBinding.viewGroup.getVisibility());
        assertEquals("新建网络素材库", tab.viewBinding.createLibraryTv.getText().toString());
    }

    // Signed in, the tab lists the user's libraries from the server; its "new library" opens the
    // editor, whose confirm creates one on the server, and the tab lists it.
    @Test
    public void aSignedInUserSeesTheirLibrariesAndANewOneComesBackListed() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 tab = page(picker, MyLibraryFragment2.class);
        SignInTest.await(() -> tab.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, tab.viewBinding.viewGroup.getVisibility());
        assertEquals(1, tab.viewBinding.materialLibrary.getAdapter().getItemCount());
        assertEquals("Lakes", tab.getPagingViewModel().getLibrariesEvent().getValue().get(0).libraryName);

        tab.viewBinding.newLibrary.performClick();
        ShadowLooper.idleMainLooper();
        MediaLibraryEditorDialog editor = (MediaLibraryEditorDialog) tab.getChildFragmentManager().getFragments().get(0);
        editor.binding.nameInputET.setText("Rivers");
        editor.binding.confirmBtn.performClick();
        SignInTest.await(() -> tab.viewBinding.materialLibrary.getAdapter().getItemCount() == 2);
        assertEquals(2, tab.viewBinding.materialLibrary.getAdapter().getItemCount());
        LibraryDescVO created = tab.getPagingViewModel().getCreatedLibraryEvent().getValue();
        assertEquals("Rivers", created.libraryName);
        // each library is a row of the list on the phone's screen: its name above its count, its add button sized, its tap region over the row
        ShadowLooper.idleMainLooper();
        RecyclerView list = tab.viewBinding.materialLibrary;
        assertEquals(2, list.getChildCount());
        assertTrue(list.getChildAt(1).getBottom() <= list.getHeight());
        for (int i = 0; i < 2; i++) {
            View row = list.getChildAt(i);
            int[] name = new int[2], count = new int[2];
            row.findViewById(R.id.libraryName).getLocationOnScreen(name);
            row.findViewById(R.id.videoCnt).getLocationOnScreen(count);
            assertTrue(name[1] + row.findViewById(R.id.libraryName).getHeight() <= count[1]);
            assertTrue(row.findViewById(R.id.addBtn).getWidth() > 0);
            assertTrue(row.findViewById(R.id.itemClickRegion).getHeight() > row.findViewById(R.id.libraryCover).getHeight());
        }
    }
}
