package app.edit.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.fry.edit.musicmaterial.MusicCategory;
import com.iqiyi.fry.edit.musicmaterial.MusicMaterialActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import ui.slider.Pageable;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// The music picker's pages in MusicMaterialActivity, opened as the capture screen opens it, under
// the app, with the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class MusicPagesTest {

    private static ContentServer server;
    private MusicMaterialActivity activity;
    private HeldPort held;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @AfterClass
    public static void clearServer() {
        LocalServer.stop(server);
    }

    @After
    public void close() throws Exception {
        held.close();
    }

    // A port of this machine that holds the connections made to it until released, then passes
    // them on to the server. The server here answers before the first frame, which a phone's
    // network does not; held, the picker's first answer comes after its pages are laid out.
    private static final class HeldPort implements Closeable {
        final ServerSocket socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        final CountDownLatch released = new CountDownLatch(1);
        final String base = System.getProperty("content.server");

        HeldPort() throws IOException {
            Thread accepting = new Thread(() -> {
                try {
                    while (true) {
                        Socket client = socket.accept();
                        new Thread(() -> passOn(client)).start();
                    }
                } catch (IOException closed) {
                    // the port is closed
                }
            });
            accepting.setDaemon(true);
            accepting.start();
        }

        private void passOn(Socket client) {
            try {
                released.await();
                URI target = URI.create(base);
                Socket upstream = new Socket(target.getHost(), target.getPort());
                Thread back = new Thread(() -> copy(upstream, client));
                back.start();
                copy(client, upstream);
            } catch (Exception e) {
                // the connection ended
            }
        }

        private static void copy(Socket from, Socket to) {
            try {
                from.getInputStream().transferTo(to.getOutputStream());
                to.shutdownOutput();
            } catch (IOException e) {
                // the other side closed
            }
        }

        String url() {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }

        @Override
        public void close() throws IOException {
            System.setProperty("content.server", base);
            socket.close();
        }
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

    // Opens the picker through a held port, and lets its requests through once it is laid out.
    private MusicMaterialFragment2 open() throws Exception {
        held = new HeldPort();
        System.setProperty("content.server", held.url());
        activity = Robolectric.buildActivity(MusicMaterialActivity.class).setup().get();
        settle();
        held.released.countDown();
        settle();
        return (MusicMaterialFragment2) activity.getSupportFragmentManager().findFragmentByTag("MusicMaterialFragment2");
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

    // Pulling the list to refresh loads the first page again in place of the rows shown.
    @Test
    public void refreshingTheMusicListKeepsOneCopyOfEachTrack() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.categoryClickListener.onItemClick(new MusicCategory(5L, "Calm", null), picker.requireView(), 1);
        settle();
        MusicListFragment list = (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("MusicListFragment");
        int shown = list.adapter.getItemCount();
        assertTrue(shown > 0);
        list.onRefresh(list.getPtrBinding().ptrLayout);
        settle();
        assertEquals(shown, list.adapter.getItemCount());
    }

    // Auditioning a track not yet on the phone downloads it first (MusesAudioManager) and keeps its file.
    @Test
    public void auditioningATrackDownloadsItFirst() throws Exception {
        MusicMaterialFragment2 picker = open();
        picker.categoryClickListener.onItemClick(new MusicCategory(5L, "Calm", null), picker.requireView(), 1);
        settle();
        MusicListFragment list = (MusicListFragment) activity.getSupportFragmentManager().findFragmentByTag("MusicListFragment");
        MusicMaterialVO track = (MusicMaterialVO) list.adapter.getItems().get(0);
        list.onPlay(track, 0);
        for (int i = 0; i < 200 && track.filePath == null; i++) {
            settle(1);
        }
        assertTrue(new java.io.File(track.filePath).length() > 0);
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
    public void aSharedLinksMusicIsDownloadedIntoTheList() throws Exception {
        MusicMaterialFragment2 picker = open();
        MusicImportFragment imports = (MusicImportFragment) picker.mMusicTabAdapter.getFragment(1);
        ExternalMusicFragment links = (ExternalMusicFragment) imports.pageAdapter.getFragment(0);
        View input = ((RecyclerView) links.requireView().findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) input.findViewById(R.id.external_music_url)).setText("Listen to Morning Run with me");
        // The system's part: the bind of the file download core, which the audio's download asks for.
        Intent bind = new Intent(picker.requireContext(), QiyiDownloadCoreService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        input.findViewById(R.id.extract_external_music).performClick();
        // The link is resolved in the download dialog, and its audio downloads from the content
        // server into the extracted list, without a failure (waits up to ~10 s).
        for (int i = 0; i < 200 && links.adapter.items.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals("Morning Run", links.adapter.items.get(0).title);
        assertNotEquals("下载失败", ShadowToast.getTextOfLatestToast());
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
