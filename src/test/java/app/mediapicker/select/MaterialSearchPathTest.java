package app.mediapicker.select;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.collect.ui.library.LibraryPickerDialog;
import app.creation.AppPath;
import app.mylibrary.select.MyLibraryFragment2;
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData;
import com.iqiyi.jiandan.R;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// The cloud material search as a signed-in user takes it: 我的素材库's 添加 opens the picker on the
// server's materials, its 搜索素材, a word, 搜索; back on the picker the materials stubs/server found
// for the word are shown in place of the picker's pages.
@RunWith(RobolectricTestRunner.class)
public class MaterialSearchPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    /** Whether a shown view of the tree, with a size, has that text. */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** 我的素材库's 添加, the picker's 搜索素材, "snow", 搜索: the picker showing the results, laid out on the screen. */
    private MediaPickerSelectActivity searchSnow() throws Exception {
        MediaPickerSelectActivity home = app.signedInPicker();
        AppPath.tab(home, "我的素材库");
        MyLibraryFragment2 mine = page(home, MyLibraryFragment2.class);
        app.await(() -> mine.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
        mine.viewBinding.addToLibrary.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        ShadowLooper.idleMainLooper();
        SelectCloudFragment cloud = page(picker, SelectCloudFragment.class);
        cloud.requireView().findViewById(com.iqiyi.jiandan.R.id.searchBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        MaterialSearchActivity search = app.open(MaterialSearchActivity.class, started.intent);
        search.binding.searchInput.setText("snow");
        search.binding.searchBtn.performClick();
        app.await(search::isFinishing);
        shadowOf(picker).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        app.await(() -> picker.getCloudView() != null && picker.getCloudView().getVisibility() == View.VISIBLE);
        // the server's results come after the results view shows
        app.await(() -> shows(layOut(picker), "Snowy street"));
        return picker;
    }

    private static View layOut(MediaPickerSelectActivity picker) {
        View screen = picker.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        return screen;
    }

    @Test
    public void aSearchedWordsMaterialsShowOnThePicker() throws Exception {
        MediaPickerSelectActivity picker = searchSnow();
        // the found material is shown on the picker's screen, its name below its picture
        assertTrue(shows(picker.getWindow().getDecorView(), "Snowy street"));
        View row = ((RecyclerView) picker.getCloudView().findViewById(R.id.recyclerView)).getChildAt(0);
        assertTrue(row.findViewById(R.id.thumbnailIv).getBottom() <= row.findViewById(R.id.videoName).getTop());
    }

    // A found material picked in the results shows the bar with 添加, which stays after the
    // results' back; 添加 then sends it, to the library chosen in the sheet.
    @Test
    public void aFoundMaterialIsPickedAndAdded() throws Exception {
        MediaPickerSelectActivity picker = searchSnow();
        View row = ((RecyclerView) picker.getCloudView().findViewById(R.id.recyclerView)).getChildAt(0);
        row.findViewById(R.id.selectedIndexTv).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(layOut(picker), "添加(1)"));
        picker.getCloudView().performBackClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shows(layOut(picker), "添加(1)"));
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        ShadowLooper.idleMainLooper();
        LibraryPickerDialog sheet = (LibraryPickerDialog) picker.getSupportFragmentManager().findFragmentByTag("MediaImporterActivity.MediaLibraryEditPanel");
        RecyclerView libraries = sheet.requireView().findViewById(R.id.libraryList);
        app.await(() -> libraries.getAdapter().getItemCount() > 0);
        AppPath.row(libraries, 0).itemView.performClick();
        sheet.requireView().findViewById(R.id.confirm).performClick();
        ImportData sent = shadowOf(picker).getResultIntent().getParcelableExtra("media_import_media_items");
        assertEquals("Snowy street", sent.itemList.get(0).getName());
    }

    // The picker's film material tab as a new user meets it: named by its subject (Costume drama),
    // it lists the subject's stars and films that stubs/server holds.
    @Test
    public void theFilmMaterialTabListsItsStarsAndFilms() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        app.await(() -> AppPath.find(picker.binding.selectTabLayout, "Costume drama") != null);
        AppPath.tab(picker, "Costume drama");
        AiMediaLibFragment films = shownMaterialPage(picker);
        RecyclerView stars = films.mViewBinding.recommendStarList, works = films.mViewBinding.recommendWorkList;
        app.await(() -> stars.getAdapter().getItemCount() > 0 && works.getAdapter().getItemCount() > 0);
        assertEquals("Actor A", ((TextView) AppPath.row(stars, 0).itemView.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("Actor B", ((TextView) AppPath.row(stars, 1).itemView.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("Winter Tales", ((TextView) AppPath.row(works, 0).itemView.findViewById(R.id.nameTv)).getText().toString());
        assertEquals(View.GONE, films.mViewBinding.starStateView.getVisibility());
    }

    // 素材库's film search, its episode menu's Episode 1: two clips ticked go to the picker's pick, which downloads
    // them from stubs/server; its 导入, on the screen below the search, then opens the editor with the two.
    @Test
    public void twoClipsOfAChosenEpisodeAreImportedByTheImportBelowTheSearch() throws Exception {
        AppPath.phone();
        app.downloads();
        MediaPickerSelectActivity picker = app.signedInPicker();
        AppPath.tab(picker, "素材库");
        AiMediaLibFragment materials = shownMaterialPage(picker);
        materials.mViewBinding.searchBar.performClick();
        ShadowLooper.idleMainLooper();
        app.search.advanced.AdvancedSearchFragment search = page(picker, app.search.advanced.AdvancedSearchFragment.class);
        app.await("the film's episode menu", () -> AppPath.find(search.binding.dropMenu.menuView, "Episode 1") != null);
        AppPath.settle();
        tapOnScreen(AppPath.find(search.binding.dropMenu.menuView, "Episode 1"));
        AppPath.settle();
        RecyclerView clips = ((com.iqiyi.fry.ui.JDStatePtrListLayout) search.getCurrentEpisodeFragment().requireView()).getRecyclerView();
        app.await(() -> clips.getAdapter().getItemCount() > 1);
        AppPath.laidOut(clips);
        for (int i = 0; i < clips.getChildCount(); i++) {
            View tick = clips.getChildAt(i).findViewById(R.id.checkMark);
            if (tick != null) tick.performClick();
        }
        ShadowLooper.idleMainLooper();
        TextView importBtn = picker.binding.bottomView.findViewById(R.id.nextText);
        assertEquals("导入(2)", importBtn.getText().toString());
        app.await("the two clips' downloads", () -> picker.getSelectedItems().stream().allMatch(it -> it.getDownloadStatus() == com.iqiyi.fry.mediapicker.internal.entity.Item.DownloadStatus.STATUS_FINISH));
        tapOnScreen(importBtn);
        com.iqiyi.fry.edit.VideoEditingActivity editor = app.open(com.iqiyi.fry.edit.VideoEditingActivity.class, app.next(picker));
        app.video.editing.VideoEditingFragment editing = page(editor, app.video.editing.VideoEditingFragment.class);
        app.await(() -> editing.getViewModel().clipRepo.snapshotVos.size() == 2);
        java.util.List<com.iqiyi.fry.edit.draft.EditVideoClipVO> got = editing.getViewModel().clipRepo.snapshotVos;
        assertEquals(2, got.size());
        long bytes = new java.io.File("stubs/server/files/placeholder.mp4").length();
        for (int i = 0; i < 2; i++) {
            java.io.File clip = new java.io.File(got.get(i).getOriginFile());
            assertEquals((9101 + i) + ".mp4", clip.getName());
            assertEquals(bytes, clip.length());
        }
    }

    // 素材库's film search (Winter Tales), its Search: before any word the page shows neither the
    // error with RETRY, nor "No more", nor the loading dots.
    @Test
    public void theFilmSearchShowsNoStateBeforeASearch() throws Exception {
        com.iqiyi.fry.quick.widget.JDOKSearchResultLayout results = filmSearch().binding.searchLayout.binding.resultLayout;
        AppPath.laidOut(results.getRootView());
        assertTrue(results.getList().isShown());
        assertTrue(!results.getErrorContent().isShown() && !results.getEmptyContent().isShown() && !results.getLoadingContent().isShown());
    }

    // The film search's words, each through 搜索: "snow" and "laughs" find the film's clips that
    // stubs/server holds with them, a word no clip has gives the empty page.
    @Test
    public void theFilmSearchFindsAFilmsClipsByWord() throws Exception {
        app.search.advanced.AdvancedSearchFragment search = filmSearch();
        com.iqiyi.fry.quick.widget.JDOKSearchLayout layout = search.binding.searchLayout;
        String[][] words = {{"snow", "9101"}, {"laughs", "9102"}};
        for (String[] word : words) {
            layout.binding.searchView.setInputText(word[0]);
            layout.binding.emptyText.performClick();
            app.await("the clips for " + word[0], () -> {
                androidx.paging.PagedList<app.search.advanced.model.SeriesWrapper> found = search.getTagAdapter().getCurrentList();
                return found != null && found.size() == 1 && found.get(0).actual instanceof com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
                        && word[1].equals(String.valueOf(((com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO) found.get(0).actual).clipId));
            });
            AppPath.laidOut(layout.getRootView());
            assertTrue(layout.binding.resultLayout.getList().isShown());
        }
        layout.binding.searchView.setInputText("rain");
        layout.binding.emptyText.performClick();
        app.await("the empty page", () -> layout.binding.resultLayout.getEmptyContent().isShown());
        assertTrue(shows(layOut((MediaPickerSelectActivity) search.requireActivity()), "No templates for \"rain\""));
    }

    /** The picker's 素材库, its film search bar, the film's episode menu come, then Search: the film search's word page. */
    private app.search.advanced.AdvancedSearchFragment filmSearch() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        AppPath.tab(picker, "素材库");
        shownMaterialPage(picker).mViewBinding.searchBar.performClick();
        ShadowLooper.idleMainLooper();
        app.search.advanced.AdvancedSearchFragment search = page(picker, app.search.advanced.AdvancedSearchFragment.class);
        app.await("the film's episode menu", () -> AppPath.find(search.binding.dropMenu.menuView, "Episode 1") != null);
        search.binding.searchBtn.performClick();
        ShadowLooper.idleMainLooper();
        return search;
    }

    /** A finger's tap on the screen at the view's centre: the view gets it only when nothing lies over it. */
    private static void tapOnScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The picker's material page that shows now (each 素材库 or film tab has its own). */
    private static AiMediaLibFragment shownMaterialPage(MediaPickerSelectActivity picker) {
        AiMediaLibFragment shown = null;
        for (androidx.fragment.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiMediaLibFragment && f.isResumed()) shown = (AiMediaLibFragment) f;
        }
        return shown;
    }
}
