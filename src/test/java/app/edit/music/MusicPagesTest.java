package app.edit.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.fry.edit.musicmaterial.MusicCategory;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import ui.slider.Pageable;
import stubs.server.JiandanServer;
import stubs.server.LocalServer;

// The music picker's pages in MusicMaterialActivity, opened as the capture screen opens it, under
// the app, with the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class MusicPagesTest {

    private static JiandanServer server;
    private static String serverBase;
    private MusicMaterialActivity activity;
    private ServerSocket silent;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
        serverBase = System.getProperty("jiandan.server");
    }

    @AfterClass
    public static void clearServer() {
        LocalServer.stop(server);
    }

    @After
    public void close() throws Exception {
        System.setProperty("jiandan.server", serverBase);
        silent.close();
    }

    private static void settle() throws InterruptedException {
        settle(30);
    }

    private static void settle(int steps) throws InterruptedException {
        for (int i = 0; i < steps; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    // Opens the picker while its first category request hangs on a port of this machine that
    // takes the connection and never answers, so that its pages are laid out first (the server
    // here answers faster than a first frame), then reloads from the server as pull-to-refresh does.
    private MusicMaterialFragment2 open() throws Exception {
        silent = new ServerSocket(0);
        System.setProperty("jiandan.server", "http://127.0.0.1:" + silent.getLocalPort());
        activity = Robolectric.buildActivity(MusicMaterialActivity.class).setup().get();
        settle();
        MusicMaterialFragment2 picker = (MusicMaterialFragment2) activity.getSupportFragmentManager().findFragmentByTag("MusicMaterialFragment2");
        System.setProperty("jiandan.server", serverBase);
        picker.onRetry();
        settle();
        return picker;
    }

    @Test
    public void recommendedTabListsTheFirstCategorysMusic() throws Exception {
        MusicMaterialFragment2 picker = open();
        List<MusicCategory> categories = (List<MusicCategory>) ResultBoxes.payload(picker.mViewModel.categories.getValue());
        assertEquals("Upbeat", categories.get(0).name);
        assertEquals("推荐", picker.mBinding.tabLayout.getTabAt(0).getText().toString());
        MusicMaterialFragment recommended = picker.getFirstTabFragment();
        assertEquals(1, recommended.adapter.getItemCount());
        assertEquals("Morning Run", ((MusicMaterialVO) recommended.adapter.getItem(0)).name);
    }

    @Test
    public void categoryOpensItsMusicList() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.categoryClickListener.onItemClick(new MusicCategory(5L, "Calm", null), picker.requireView(), 1);
        settle();
        MusicListFragment list = (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("MusicListFragment");
        RecyclerView rows = list.getRecyclerView();
        assertEquals("Slow Tide", ((TextView) rows.getChildAt(0).findViewById(R.id.musicNameTv)).getText().toString());
    }

    @Test
    public void searchBarOpensTheSearchThatFindsMusic() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.mTitleBarBinding.searchView.performClick();
        settle();
        MusicSearchFragment search = (MusicSearchFragment) activity.getSupportFragmentManager().findFragmentByTag("MusicSearchFragment");
        ((EditText) search.requireView().findViewById(R.id.inputEt)).setText("Tide");
        settle();
        assertEquals("Slow Tide", ((Pageable<MusicMaterialVO>) ResultBoxes.payload(picker.mViewModel.searchResults.getValue())).list.get(0).name);
    }

    @Test
    public void importTabOffersLinkExtractAndLocalMusic() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.mBinding.tabLayout.getTabAt(1).select();
        settle();
        MusicImportFragment imports = (MusicImportFragment) picker.mMusicTabAdapter.getFragment(1);
        assertEquals(3, imports.binding.tabs.getTabCount());
        ExternalMusicFragment links = (ExternalMusicFragment) imports.pageAdapter.getFragment(0);
        assertEquals(View.VISIBLE, links.requireView().findViewById(R.id.externalExtractMusicEmpty).getVisibility());
    }

    @Test
    public void aSharedLinkIsResolvedInTheDownloadDialog() throws Exception {
        MusicMaterialFragment2 picker = open();
        MusicImportFragment imports = (MusicImportFragment) picker.mMusicTabAdapter.getFragment(1);
        ExternalMusicFragment links = (ExternalMusicFragment) imports.pageAdapter.getFragment(0);
        View input = ((RecyclerView) links.requireView().findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) input.findViewById(R.id.external_music_url)).setText("Listen to Morning Run with me");
        input.findViewById(R.id.extract_external_music).performClick();
        settle();
        ExternalMusicDownloadDialog download = (ExternalMusicDownloadDialog) links.getChildFragmentManager().findFragmentByTag("ExternalMusicDownLoadDialogFragment");
        assertEquals("Morning Run", download.getViewModel().result.getValue().name);
    }

    @Test
    public void localMusicTabAsksForStorageWithoutIt() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.mBinding.tabLayout.getTabAt(1).select();
        settle();
        MusicImportFragment imports = (MusicImportFragment) picker.mMusicTabAdapter.getFragment(1);
        imports.binding.tabs.getTabAt(2).select();
        settle();
        MusicSelectFragment local = (MusicSelectFragment) imports.pageAdapter.getFragment(2);
        assertTrue(local.requireView().findViewById(R.id.permissionGo).isShown());
    }
}
