package app.clip.widget;

import static app.creation.AppPath.settle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import app.oneclick.edit.OneClickMusicListFragment2;
import com.iqiyi.fry.quick.ObraVexMaterialSelectActivity;
import com.iqiyi.fry.quick.bean.ObraVexSelectBean;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.iqiyi.fry.quick.vo.RelationProductions;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import java.util.Arrays;
import java.util.Collections;
import org.robolectric.shadows.ShadowDialog;
import androidx.fragment.app.Fragment;
import app.oneclick.edit.ObraVexFragment;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.jiandan.R;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.util.List;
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

// The AI mix screen's dialogs (ObraVexFragment in ObraVexActivity, stars mode as the creation tab
// opens it), under the app, with the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class MixDialogsTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private ObraVexFragment openMix() throws Exception {
        ObraVexActivity activity = Robolectric.buildActivity(ObraVexActivity.class,
            new Intent().putExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 0)).setup().get();
        settle();
        List<Fragment> pages = activity.getSupportFragmentManager().getFragments();
        return (ObraVexFragment) pages.get(pages.size() - 1);
    }

    // The system's part: the download service that the app asks for (up to ~10 s) is run.
    private static void runDownloadService() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        boolean serviceRuns = false;
        for (int i = 0; i < 7 && !serviceRuns; i++) {
            settle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedService()) != null) {
                if (FileDownloadService.SharedMainProcessService.class.getName().equals(next.getComponent().getClassName())) {
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, next).create().startCommand(0, 1);
                    serviceRuns = true;
                }
            }
        }
    }

    @Test
    public void tutorialButtonShowsTheTutorialUntilGotIt() throws Exception {
        ObraVexFragment mix = openMix();
        mix.requireView().findViewById(R.id.tutorialBtn).performClick();
        settle();
        TutorialDialogFragment tutorial = (TutorialDialogFragment) mix.getChildFragmentManager().findFragmentByTag(TutorialDialogFragment.class.getName());
        assertTrue(tutorial.getDialog().isShowing());
        tutorial.requireView().findViewById(R.id.gotIt).performClick();
        settle();
        assertNull(mix.getChildFragmentManager().findFragmentByTag(TutorialDialogFragment.class.getName()));
    }

    @Test
    public void trySeeButtonShowsTheTrialMix() throws Exception {
        ObraVexFragment mix = openMix();
        mix.requireView().findViewById(R.id.tryBtn).performClick();
        runDownloadService();
        settle();
        TryToSeeDialog trial = (TryToSeeDialog) mix.getChildFragmentManager().findFragmentByTag(TryToSeeDialog.class.getName());
        assertTrue(trial.getDialog().isShowing());
        assertNotNull(trial.viewModel.getClipPathLive().getValue());
        // The clips came down from the content server into files that the trial's player loads.
        assertTrue(new java.io.File(trial.viewModel.getClipList().get(0).localPath).length() > 0);
    }

    // The music select screen as the AI mix page opens it for more music, with a star and a work
    // picked: the random-music button turns the egg machine while the drawn music downloads from
    // the content server; then the download's result dialog shows the drawn music.
    @Test
    public void randomMusicButtonDrawsAndDownloadsMusic() throws Exception {
        ObraVexSelectBean bean = new ObraVexSelectBean();
        bean.setSelectType(2);
        bean.setStarList(Collections.singletonList(new Star(null, 2003L, "Singer C", null, false, null, null, false, null, null, null)));
        bean.setMovieList(Collections.singletonList(new RelationProductions(2, 1, null, "", 2, 0, 2003L, 0, "Stage Nights", 8102L,
            true, null, 0, null, null, false, null, null, null, null)));
        ObraVexMaterialSelectActivity activity = Robolectric.buildActivity(ObraVexMaterialSelectActivity.class,
            new Intent().putExtra("mix_clip_select_data", bean)).setup().get();
        Fragment categories = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        OneClickMusicListFragment2 list = null;
        for (int i = 0; i < 200 && (list == null || !list.requireView().findViewById(R.id.btnTwistingEggsView).isShown()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            for (Fragment f : categories.getChildFragmentManager().getFragments()) {
                if (f.getClass() == OneClickMusicListFragment2.class && f.isResumed()) list = (OneClickMusicListFragment2) f;
            }
        }
        View egg = list.requireView().findViewById(R.id.btnTwistingEggsView);
        assertTrue(egg.isShown());
        // The system's part: the bind of the file download core, which the music's download asks for.
        Intent bind = new Intent(activity, QiyiDownloadCoreService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        egg.performClick();
        // One main-looper task at a time: the download's end, a task of its own, can come within the
        // same 50 ms as the egg machine (the download core may still be bound from an earlier test)
        // and would cover it before it is seen.
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof TwistingEggsDialog); i++) {
            Thread.sleep(50);
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 50);
            while (!main.isIdle() && !(ShadowDialog.getLatestDialog() instanceof TwistingEggsDialog)) main.runOneTask();
        }
        TwistingEggsDialog eggs = (TwistingEggsDialog) ShadowDialog.getLatestDialog();
        assertTrue(eggs.isShowing());
        assertTrue(eggs.eggsView.isShown());
        runDownloadService();
        for (int i = 0; i < 200 && !(ShadowDialog.getLatestDialog() instanceof MusicDownloadSuccessDialog); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        MusicDownloadSuccessDialog drawn = (MusicDownloadSuccessDialog) ShadowDialog.getLatestDialog();
        assertTrue(drawn.isShowing());
        assertTrue(Arrays.asList("Morning Run", "Slow Tide").contains(drawn.getBinding().textTitle.getText().toString()));
    }
}
