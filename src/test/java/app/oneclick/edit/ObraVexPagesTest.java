package app.oneclick.edit;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.clip.widget.TutorialDialogFragment;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The AI mix page of the stars mode (ObraVexActivity with ACTION 0, as the creation tab opens it),
// its recommendations from the content server's stand-in, and the pages and dialogs it opens.
@RunWith(RobolectricTestRunner.class)
public class ObraVexPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();
    private ObraVexActivity activity;
    private ActivityController<ObraVexActivity> controller;

    private ObraVexFragment open() throws InterruptedException {
        Intent intent = new Intent().putExtra("com.iqiyi.fry.quick.ObraVexModeSelectFragment.ACTION", 0);
        controller = Robolectric.buildActivity(ObraVexActivity.class, intent).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
        ObraVexFragment mix = null;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page instanceof ObraVexFragment) {
                mix = (ObraVexFragment) page;
            }
        }
        ObraVexFragment found = mix;
        idleUntil(() -> found.mStarListAdapter.getItemCount() > 0);
        return found;
    }

    @Test
    public void filmModeButtonOpensTheFilmModes() throws InterruptedException {
        ObraVexFragment mix = open();
        mix.mViewBinding.filmMode.performClick();
        ShadowLooper.idleMainLooper();
        Fragment dialog = mix.getChildFragmentManager().findFragmentByTag(FilmModeDialog.class.getName());
        assertTrue(dialog instanceof FilmModeDialog);
        RecyclerView modes = dialog.requireView().findViewById(R.id.recyclerView);
        assertEquals(3, modes.getAdapter().getItemCount());
    }

    // The tutorial closed, the film modes opened, then turned sideways: the mix page comes back.
    @Test
    public void aTurnedPageWithTheFilmModesOpenComesBack() throws InterruptedException {
        ObraVexFragment mix = open();
        idleUntil(() -> mix.getChildFragmentManager().findFragmentByTag(TutorialDialogFragment.class.getName()) != null); // it follows the server's tutorial
        ((TutorialDialogFragment) mix.getChildFragmentManager().findFragmentByTag(TutorialDialogFragment.class.getName())).getBinding().actionButton.performClick();
        mix.mViewBinding.filmMode.performClick();
        ShadowLooper.idleMainLooper();
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        boolean shown = false;
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            shown |= page instanceof ObraVexFragment && page.isResumed();
        }
        assertTrue(shown);
    }

    @Test
    public void startButtonOpensTheSynthesis() throws InterruptedException {
        ObraVexFragment mix = open();
        assertEquals("生成", ((android.widget.TextView) mix.mViewBinding.startBtn.getChildAt(0)).getText().toString());
        mix.mViewBinding.startBtn.performClick();
        ShadowLooper.idleMainLooper();
        Fragment top = activity.getSupportFragmentManager().findFragmentByTag(SyntheticVideoFragment.class.getName());
        assertTrue(top instanceof SyntheticVideoFragment);
        SyntheticVideoFragment synthesis = (SyntheticVideoFragment) top;
        idleUntil(() -> synthesis.clips.size() == 2);
        // The matched clips of the server's stand-in (300000 and 200000 bytes) are what the progress bar counts.
        assertEquals(2, synthesis.clips.size());
        assertEquals(500000, synthesis.getBinding().seekBar.getMax());
    }
}
