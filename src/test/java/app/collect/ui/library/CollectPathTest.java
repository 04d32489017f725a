package app.collect.ui.library;

import static app.creation.AppPath.page;
import static app.creation.AppPath.row;
import static app.creation.AppPath.tab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.mediapicker.select.AiMediaLibFragment;
import app.mediapicker.select.LabelChoiceFragment;
import app.mylibrary.select.MediaLibraryFragment;
import app.mylibrary.select.MyLibraryFragment2;
import app.passport.login.SignInTest;
import app.search.advanced.AdvancedSearchFragment;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;
import com.iqiyi.jiandan.R;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Collecting a material into one of my libraries as a signed-in user reaches it: the picker's
// 素材库 tab, a star, a related clip's advanced search page, its collect button, the label
// sheet's collect, the library sheet (CollectLibraryDialog); the library then lists the clip.
@RunWith(RobolectricTestRunner.class)
public class CollectPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aClipCollectedIntoALibraryIsListedInIt() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        CollectLibraryDialog sheet = sheet(picker);
        SignInTest.await(() -> sheet.adapter.getItemCount() > 0);
        assertEquals(1, sheet.adapter.getItemCount());
        row(sheet.requireView().findViewById(R.id.libraryList), 0).itemView.performClick();
        sheet.requireView().findViewById(R.id.confirm).performClick();
        SignInTest.await(() -> !sheet.isAdded());

        // back on 我的素材库, the library now opens on its two items, the clip among them
        picker.onBackPressed();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0 && mine.getPagingViewModel().getLibrariesEvent().getValue().get(0).videoCount == 2);
        row(libraries, 0).itemView.performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class, open).setup().get();
        MediaLibraryFragment items = page(management, MediaLibraryFragment.class);
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() == 2);
        assertEquals(2, items.getMediaAdapter().getItemCount());
        assertEquals("A walks in the snow", ((Item) items.getLibraryViewModel().getMedias().getValue().getSecond().get(1).content).getName());
        assertEquals("Lakes", ((com.google.android.material.tabs.TabLayout) management.findViewById(R.id.tabLayout)).getTabAt(0).getText().toString());
    }

    // 我的素材库 lists Mei's library; a library made in the collect sheet (新建) is listed there at
    // once and, back on 我的素材库, beside the first one.
    @Test
    public void aLibraryMadeInTheCollectSheetIsListedOnMyLibraries() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        RecyclerView shown = page(picker, MyLibraryFragment2.class).viewBinding.materialLibrary;
        SignInTest.await(() -> shown.getAdapter().getItemCount() == 1);
        CollectLibraryDialog sheet = sheet(picker);
        SignInTest.await(() -> sheet.adapter.getItemCount() > 0);
        sheet.requireView().findViewById(R.id.createNewLibraryBtn).performClick();
        ShadowLooper.idleMainLooper();
        MediaLibraryEditorDialog editor = (MediaLibraryEditorDialog) sheet.getChildFragmentManager().findFragmentByTag("CreateNewLibraryDialog");
        editor.binding.nameInputET.setText("Snow days");
        editor.binding.confirmBtn.performClick();
        SignInTest.await(() -> sheet.adapter.getItemCount() == 2);
        assertEquals(2, sheet.adapter.getItemCount());
        sheet.requireView().findViewById(R.id.cancel).performClick();
        ShadowLooper.idleMainLooper();

        picker.onBackPressed();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() == 2);
        assertEquals(2, libraries.getAdapter().getItemCount());
    }

    /** The picker's 素材库 tab, a star, its first clip's advanced search page, collect, the label sheet's next: the library sheet. */
    private static CollectLibraryDialog sheet(MediaPickerSelectActivity picker) throws Exception {
        tab(picker, "素材库");
        AiMediaLibFragment[] found = new AiMediaLibFragment[1];
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            // not the server's business tabs, which are AiMediaLibFragments too
            if (f instanceof AiMediaLibFragment && !f.requireArguments().getBoolean("isOperate")) found[0] = (AiMediaLibFragment) f;
        }
        AiMediaLibFragment tab = found[0];
        RecyclerView stars = tab.mViewBinding.recommendStarList;
        SignInTest.await(() -> stars.getAdapter().getItemCount() > 0);
        row(stars, 0).itemView.performClick();
        RecyclerView clips = tab.mViewBinding.statePtrList;
        SignInTest.await(() -> clips.getAdapter().getItemCount() > 0);
        row(clips, 0).itemView.findViewById(R.id.previewBtn).performClick();
        ShadowLooper.idleMainLooper();
        AdvancedSearchFragment search = (AdvancedSearchFragment) picker.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        search.binding.collectBtn.performClick();
        ShadowLooper.idleMainLooper();
        LabelChoiceFragment labels = (LabelChoiceFragment) search.getChildFragmentManager().findFragmentByTag("LabelChoiceFragmentDialog");
        SignInTest.await(() -> labels.getView() != null);
        labels.requireView().findViewById(R.id.label_next).performClick();
        ShadowLooper.idleMainLooper();
        return (CollectLibraryDialog) labels.getChildFragmentManager().findFragmentByTag("JDCollectFragmentDialog");
    }
}
