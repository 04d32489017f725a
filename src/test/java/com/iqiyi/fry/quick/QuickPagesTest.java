package com.iqiyi.fry.quick;

import static app.creation.AppPath.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.localmusic.history.LocalMusicFragment;
import app.obravex.search.ui.ObraVexMaterialSearchFragment;
import app.search.advanced.AdvancedSearchFragment;
import com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity;
import com.iqiyi.fry.quick.advance.SearchRequest;
import com.iqiyi.fry.quick.localmusic.JDOKLocalMusicActivity;
import com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity;
import com.iqiyi.fry.quick.vo.ObraVexMaterialSearchRequestData;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;
import com.iqiyi.jiandan.R;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The one-click (AI mix) flow's own screens, opened with the extras their callers give, under the
// app, with the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class QuickPagesTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    private static <T extends FragmentActivity> Fragment page(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void hotSearchWordIsSearchedInTheMaterialSearch() throws Exception {
        // As HotSearchItemAction opens it for a tapped hot word.
        Intent intent = new Intent()
            .putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_key", new ObraVexMaterialSearchRequestData(false, false, false, 4))
            .putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_ai", true)
            .putExtra("com.iqiyi.fry.quick.search.ObraVexMaterialSearchActivity.request_search_word", "Winter");
        ObraVexMaterialSearchFragment search = (ObraVexMaterialSearchFragment) page(ObraVexMaterialSearchActivity.class, intent);
        View root = search.requireView();
        assertEquals("Winter", ((TextView) root.findViewById(R.id.inputEt)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.searchHistoryLayout).getVisibility());
        assertTrue(((RecyclerView) root.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void clipReplaceOpensTheAdvancedSearch() throws Exception {
        // As AlternativeSearchHandler opens it (mode 2, source 11) for a clip with no episodes.
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.advance.JDOKAdvancedSearchActivity.REQUEST",
            new SearchRequest(0, null, new ArrayList<>(), null, 2, null, 11));
        AdvancedSearchFragment search = (AdvancedSearchFragment) page(JDOKAdvancedSearchActivity.class, intent);
        View root = search.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.episodeResultVP).getVisibility());
    }

    @Test
    public void musicSearchListsTheMusicMatchingTheTypedWord() throws Exception {
        // As OneClickMusicListFragment2's search bar opens it.
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class, new Intent().putExtra("mix_clip_mode", 2)).setup().get();
        activity.binding.searchGuide.setText("Morning");
        settle();
        assertEquals(1, activity.adapter.dataList.size());
        assertEquals(View.GONE, activity.binding.emptyLayout.getVisibility());
    }

    @Test
    public void musicSearchPlaysAFoundMusicOnceDownloaded() throws Exception {
        MusicSearchActivity activity = Robolectric.buildActivity(MusicSearchActivity.class, new Intent().putExtra("mix_clip_mode", 2)).setup().get();
        activity.binding.searchGuide.setText("Morning");
        settle();
        // The system's part: the bind of the file download core, which the music's download asks for.
        Intent bind = new Intent(activity, QiyiDownloadCoreService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        activity.binding.recyclerView.getChildAt(0).findViewById(R.id.chooseBtn).performClick();
        MusicMaterialVO music = activity.adapter.dataList.get(0);
        for (int i = 0; i < 200 && !music.isPlaying; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertTrue(music.isDownloaded && music.isPlaying);
    }

    @Test
    public void localMusicAsksForStorageFirst() throws Exception {
        // As OneClickMusicListFragment2's local music entry opens it (startActivityForResult).
        LocalMusicFragment music = (LocalMusicFragment) page(JDOKLocalMusicActivity.class, new Intent());
        assertTrue(music.getChildFragmentManager().findFragmentByTag("app.creation.download.PermissionDialog") != null);
        assertEquals(View.VISIBLE, music.requireView().findViewById(R.id.titleLayout).getVisibility());
    }
}
