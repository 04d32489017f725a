package app.mylibrary.select;

import static app.creation.AppPath.page;
import static app.creation.AppPath.row;
import static app.creation.AppPath.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.List;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.mediapicker.select.SelectCloudFragment;
import app.collect.ui.library.LibraryPickerDialog;
import app.passport.login.SignInTest;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.MediaLibraryManagementActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.ImportData;
import com.iqiyi.jiandan.R;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// Adding a material to one of my libraries from the start: 我的素材库, a library's page, its add
// button (the picker in request type 9 on the server's materials), a pick, 添加; the page then
// lists the added material as the server answers it. (The add button opens MediaImporterActivity
// only for local libraries, SelectRepository.localMode, which the running app never sets.) Like
// MyLibraryFragment2Test it needs a fresh app: a JVM of its own.
@RunWith(RobolectricTestRunner.class)
public class LibraryAddPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    private static RecyclerView listOf(View view, RecyclerView.Adapter adapter) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() == adapter) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = listOf(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The picker as the add button starts it (request type 9: the server's materials): picks "Snowy street" and taps 添加. */
    private static MediaPickerSelectActivity pickSnowyStreet(ShadowActivity.IntentForResult add) throws Exception {
        MediaPickerSelectActivity pick = Robolectric.buildActivity(MediaPickerSelectActivity.class, add.intent).setup().get();
        ShadowLooper.idleMainLooper();
        SelectCloudFragment cloud = page(pick, SelectCloudFragment.class);
        SignInTest.await(() -> cloud.recAdapter.getSearchItems().stream().anyMatch(i -> "4001".equals(i.id)));
        int snowy = 0;
        while (!"4001".equals(cloud.recAdapter.getSearchItems().get(snowy).id)) snowy++;
        row(listOf(cloud.requireView(), cloud.recAdapter), snowy).itemView.performClick();
        pick.binding.bottomView.findViewById(R.id.nextText).performClick();
        ShadowLooper.idleMainLooper();
        return pick;
    }

    @Test
    public void aMaterialAddedToALibraryIsListedInIt() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
        row(libraries, 0).itemView.performClick();
        MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class,
            shadowOf(picker).getNextStartedActivity()).setup().get();
        SignInTest.await(() -> page(management, MediaLibraryFragment.class) != null);
        MediaLibraryFragment items = page(management, MediaLibraryFragment.class);
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() == 1);
        // the library's page lists its material
        RecyclerView list = AppPath.laidOut(listOf(items.requireView(), items.getMediaAdapter()));
        assertEquals("Lake at dusk", ((TextView) list.getChildAt(0).findViewById(R.id.video_name)).getText().toString());

        items.mViewBinding.addBtn.performClick();
        ShadowActivity.IntentForResult add = shadowOf(management).getNextStartedActivityForResult();
        MediaPickerSelectActivity pick = pickSnowyStreet(add);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());

        shadowOf(management).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() == 2);
        assertEquals(2, items.getMediaAdapter().getItemCount());
        // on the phone's screen the list fills the page and shows both
        ShadowLooper.idleMainLooper();
        assertTrue(list.getHeight() > items.requireView().getHeight() / 2);
        assertEquals(2, list.getChildCount());
        assertEquals("Snowy street", ((Item) items.getLibraryViewModel().getMedias().getValue().getSecond().get(1).content).getName());
    }

    // 素材管理 on a library's page: a tapped material is ticked (its mark shows), 删除 asks for it, and
    // 复制 copies it.
    @Test
    public void aMaterialTickedInManagementIsCopied() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
        row(libraries, 0).itemView.findViewById(R.id.itemClickRegion).performClick();
        MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class,
            shadowOf(picker).getNextStartedActivity()).setup().get();
        SignInTest.await(() -> page(management, MediaLibraryFragment.class) != null);
        MediaLibraryFragment items = page(management, MediaLibraryFragment.class);
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() > 0);
        items.mViewBinding.moreBtn.performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) items.getChildFragmentManager().findFragmentByTag("ActonSheet");
        AppPath.find(sheet.requireDialog().getWindow().getDecorView(), "素材管理").performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = listOf(items.requireView(), items.getMediaAdapter());
        row(list, 0).itemView.findViewById(R.id.thumbnailIv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.mask).getVisibility());
        items.mViewBinding.deleteBtn.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPath.find(items.deleteDialog.requireDialog().getWindow().getDecorView(), "确定要删除1个素材吗？") != null);
        items.deleteDialog.requireDialog().findViewById(R.id.negativeBtn).performClick();
        ShadowLooper.idleMainLooper();

        // 复制 into a library made in its sheet: stubs/server lists the material in it
        items.mViewBinding.copyBtn.performClick();
        ShadowLooper.idleMainLooper();
        LibraryPickerDialog copy = (LibraryPickerDialog) items.getChildFragmentManager().findFragmentByTag("MediaLibraryFragment.MediaLibraryEditPanel");
        RecyclerView targets = copy.requireView().findViewById(R.id.libraryList);
        SignInTest.await(() -> targets.getAdapter().getItemCount() > 0);
        copy.requireView().findViewById(R.id.createNewLibraryBtn).performClick();
        ShadowLooper.idleMainLooper();
        app.collect.ui.library.MediaLibraryEditorDialog editor = (app.collect.ui.library.MediaLibraryEditorDialog)
            copy.getChildFragmentManager().findFragmentByTag(app.collect.ui.library.MediaLibraryEditorDialog.class.getName());
        editor.binding.nameInputET.setText("Snow days");
        editor.binding.confirmBtn.performClick();
        SignInTest.await(() -> targets.getAdapter().getItemCount() == 2);
        row(targets, 1).itemView.performClick();
        copy.requireView().findViewById(R.id.confirm).performClick();
        SignInTest.await(() -> "复制素材成功".equals(items.getMediaViewModel().getToastMessage().getValue()));
        assertEquals("复制素材成功", items.getMediaViewModel().getToastMessage().getValue());
        com.google.gson.JsonArray mine2 = com.google.gson.JsonParser.parseString(new String(new java.net.URL(System.getProperty("content.server")
            + "/v1/material/netlib/list?target_uid=1002").openStream().readAllBytes(), "UTF-8")).getAsJsonObject().getAsJsonArray("data");
        assertEquals("Snow days", mine2.get(1).getAsJsonObject().get("name").getAsString());
        assertEquals(1, mine2.get(1).getAsJsonObject().get("materials_count").getAsInt());
    }

    // A material picked on a library's page reaches the editor: tapped (ticked), the page's 下一步
    // hands it to the picker, whose 下一步 opens the editor with it once it is downloaded.
    @Test
    public void aMaterialPickedInALibraryReachesTheEditor() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
        row(libraries, 0).itemView.findViewById(R.id.itemClickRegion).performClick();
        Intent open = shadowOf(picker).getNextStartedActivity();
        app.downloads();
        MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class, open).setup().get();
        SignInTest.await(() -> page(management, MediaLibraryFragment.class) != null);
        MediaLibraryFragment items = page(management, MediaLibraryFragment.class);
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() > 0);
        RecyclerView list = listOf(items.requireView(), items.getMediaAdapter());
        row(list, 0).itemView.findViewById(R.id.thumbnailIv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, row(list, 0).itemView.findViewById(R.id.mask).getVisibility());
        management.binding.selectBottomView.findViewById(R.id.nextText).performClick();
        shadowOf(picker).receiveResult(open, shadowOf(management).getResultCode(), shadowOf(management).getResultIntent());
        ShadowLooper.idleMainLooper();
        Item picked = picker.getMediaPickerViewModel().getItems().get(0);
        assertEquals("Lake at dusk", picked.getName());
        app.await(() -> picked.getDownloadStatus() == Item.DownloadStatus.STATUS_FINISH);
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        List<Item> materials = app.next(picker).getParcelableArrayListExtra("key_param_materials");
        assertEquals("Lake at dusk", materials.get(0).getName());
    }

    // 我的素材库's own add button opens the picker without a library: 添加 asks for the libraries in
    // a sheet, and the one chosen there (Lakes, 4502) is sent with the material; the tab then
    // counts it (the class's server is shared, so the other test may have added it first).
    @Test
    public void aMaterialAddedThroughTheLibrarySheetGoesToTheChosenLibrary() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        SignInTest.await(() -> mine.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
        mine.viewBinding.addToLibrary.performClick();
        ShadowActivity.IntentForResult add = shadowOf(picker).getNextStartedActivityForResult();
        MediaPickerSelectActivity pick = pickSnowyStreet(add);
        LibraryPickerDialog sheet = (LibraryPickerDialog) pick.getSupportFragmentManager().findFragmentByTag("MediaImporterActivity.MediaLibraryEditPanel");
        RecyclerView libraries = sheet.requireView().findViewById(R.id.libraryList);
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
        ShadowLooper.idleMainLooper();
        // in the sheet's list: a row of its own, the library's name and count in it
        View lakes = libraries.getChildAt(0);
        TextView name = lakes.findViewById(R.id.libraryName), count = lakes.findViewById(R.id.videoCnt);
        assertEquals("Lakes", name.getText().toString());
        assertTrue(lakes.getHeight() < libraries.getHeight() / 2 && name.isShown() && name.getWidth() > 0 && count.isShown() && count.getWidth() > 0);
        row(libraries, 0).itemView.performClick();
        sheet.requireView().findViewById(R.id.confirm).performClick();
        ImportData sent = shadowOf(pick).getResultIntent().getParcelableExtra("media_import_media_items");
        assertEquals(List.of(4502L), sent.libraryIds);

        shadowOf(picker).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        SignInTest.await(() -> mine.getPagingViewModel().getLibrariesEvent().getValue().get(0).videoCount == 2);
        assertEquals(2, mine.getPagingViewModel().getLibrariesEvent().getValue().get(0).videoCount);
    }

    // 素材管理 with nothing ticked: a tap on 删除 or 移动 opens nothing until a material is ticked.
    @Test
    public void deleteAndMoveWaitForATick() throws Exception {
        MediaPickerSelectActivity picker = app.signedInPicker();
        tab(picker, "我的素材库");
        MyLibraryFragment2 mine = page(picker, MyLibraryFragment2.class);
        RecyclerView libraries = mine.viewBinding.materialLibrary;
        SignInTest.await(() -> libraries.getAdapter().getItemCount() > 0);
        row(libraries, 0).itemView.findViewById(R.id.itemClickRegion).performClick();
        MediaLibraryManagementActivity management = Robolectric.buildActivity(MediaLibraryManagementActivity.class,
            shadowOf(picker).getNextStartedActivity()).setup().get();
        SignInTest.await(() -> page(management, MediaLibraryFragment.class) != null);
        MediaLibraryFragment items = page(management, MediaLibraryFragment.class);
        SignInTest.await(() -> items.getMediaAdapter().getItemCount() > 0);
        items.mViewBinding.moreBtn.performClick();
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment sheet = (androidx.fragment.app.DialogFragment) items.getChildFragmentManager().findFragmentByTag("ActonSheet");
        AppPath.find(sheet.requireDialog().getWindow().getDecorView(), "素材管理").performClick();
        ShadowLooper.idleMainLooper();
        AppPath.tap(items.mViewBinding.deleteBtn);
        AppPath.tap(items.mViewBinding.moveBtn);
        assertEquals(null, items.deleteDialog);
        assertEquals(null, items.getChildFragmentManager().findFragmentByTag("MediaLibraryFragment.MediaLibraryEditPanel"));
    }
}
