package app.creation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.download.StoragePermissionDialog;
import app.download2.DraftListFragment;
import app.editor.LoginManager;
import app.editor.TimeFormatter;
import app.mediapicker.select.LibraryHolder;
import app.mediapicker.select.VideoPickerConfig;
import app.ui.dialog.ConfirmDialog;
import app.video.editing.VideoEditingFragment;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.DraftItemLayout;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.draft.DraftListActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import com.iqiyi.muses.nle.NleInitializer;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// Drafts as a new user keeps one: BasicEditorPathTest's way into the basic editor (launcher, agree,
// the creation tab's basic editor button, the picker, two videos, import), then the editor's close
// button and its save-draft question. The creation tab's draft card and the draft list (its "more")
// show the draft, and a tap on the list's row opens the editor again with both clips.
@RunWith(RobolectricTestRunner.class)
public class DraftRoundTripTest {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void engineDown() {
        for (ActivityController<?> screen : screens) screen.destroy();
        NleInitializer.INSTANCE.uninitialize();
        LibraryHolder.selectedLibrary = null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The preview's surface comes and the editor loads its clips onto it. */
    private static VideoEditingFragment shown(VideoEditingActivity editor) {
        VideoEditingFragment editing = page(editor, VideoEditingFragment.class);
        SurfaceView surface = editing.getBinding().videoPlayer.findViewById(R.id.musePlayerSurface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        ShadowLooper.idleMainLooper();
        return editing;
    }

    @Test
    public void aDraftKeptOnLeavingTheEditorIsListedAndOpensTheEditorAgainWithBothClips() throws Exception {
        Robolectric.setupContentProvider(BasicEditorPathTest.Album.class, "media");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Launcher launcher = open(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowLooper.idleMainLooper();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        MainActivity main = open(MainActivity.class, next[0]);
        await(LoginManager::isInitialized);
        CreationFragment creation = page(main, CreationFragment.class);
        creation.mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        for (int i = 0; i < picker.binding.selectTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = picker.binding.selectTabLayout.getTabAt(i);
            TextView name = tab.getCustomView() == null ? null : tab.getCustomView().findViewById(R.id.item_tab_name);
            if ("视频".equals(String.valueOf(name == null ? tab.getText() : name.getText()))) tab.select();
        }
        ShadowLooper.idleMainLooper();
        VideoPickerConfig videos = page(picker, VideoPickerConfig.class);
        ((StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
        RecyclerView grid = videos.getBinding().recyclerView;
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(R.id.nextText).performClick();
        Intent[] link = new Intent[1];
        await(() -> (link[0] = shadowOf(picker).getNextStartedActivity()) != null);
        ActivityController<VideoEditingActivity> first = Robolectric.buildActivity(VideoEditingActivity.class,
            new Intent(link[0]).setClass(main, VideoEditingActivity.class)).setup();
        VideoEditingFragment editing = shown(first.get());
        int engineClips = editing.getPlayer().getClipCount(0);
        System.out.println("DBG clips=" + engineClips + " len=" + editing.getViewModel().getTimelineLength());
        String duration = TimeFormatter.formatDurationMs(editing.getViewModel().getTimelineLength());

        // leaving: the close button asks whether to keep a draft; "save" keeps it and closes the editor
        editing.getBinding().firstImage.performClick();
        ShadowLooper.idleMainLooper();
        ConfirmDialog ask = (ConfirmDialog) editing.getChildFragmentManager().findFragmentByTag("JDConfirmDialog");
        assertEquals(main.getString(R.string.save_draft_dialog_yes), ask.binding.positiveButton.getText().toString());
        ask.binding.positiveButton.performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        // the creation tab's draft card: an untitled draft is numbered
        DraftItemLayout card = creation.mViewBinding.draftContentLayout;
        await(() -> card.draftItem != null);
        assertEquals("1", card.titleView.getText().toString());
        System.out.println("DBG card=" + card.durationView.getText() + " cover=" + card.draftItem.draftVO.cover);
        assertEquals(duration, card.durationView.getText().toString());

        // the draft list, from the card's "more"
        creation.mViewBinding.draftMore.performClick();
        DraftListActivity list = open(DraftListActivity.class, shadowOf(main).getNextStartedActivity());
        DraftListFragment drafts = (DraftListFragment) list.getSupportFragmentManager().findFragmentById(android.R.id.content);
        RecyclerView rows = drafts.mBinding.stateListLayout.getRecyclerView();
        await(() -> drafts.draftAdapter.getItemCount() == 1);
        rows.measure(1080, 1920);
        rows.layout(0, 0, 1080, 1920);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1", ((TextView) row.findViewById(R.id.draftItemTitle)).getText().toString());
        assertEquals(duration, ((TextView) row.findViewById(R.id.draftDuration)).getText().toString());

        row.performClick();
        Intent[] again = new Intent[1];
        await(() -> (again[0] = shadowOf(list).getNextStartedActivity()) != null);
        VideoEditingFragment reopened = shown(open(VideoEditingActivity.class, again[0]));
        List<EditVideoClipVO> clips = reopened.getViewModel().clipRepo.clipVos;
        assertEquals(2, clips.size());
        assertEquals("clip1.mp4", new File(clips.get(0).getOriginFile()).getName());
        assertEquals("clip2.mp4", new File(clips.get(1).getOriginFile()).getName());
        assertEquals(engineClips, reopened.getPlayer().getClipCount(0));
    }
}
