package com.iqiyi.fry.edit.soundeffect;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.pingback.PingbackManagerFactory;
import app.pingback.PingbackManagerImpl;
import app.pingback.interceptor.PingbackInterceptor;
import app.soundeffect.editor.SoundEffectPanelView;
import com.iqiyi.jiandan.R;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The editor's sound-effect panel, made on an editor activity as the editor's panel container
// makes it, under the app, with the content server's stand-in on this machine: its categories
// become pages, each a SoundEffectListFragment listing that category's effects.
@RunWith(RobolectricTestRunner.class)
public class SoundEffectPagesTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    // Shows the panel and waits (up to ~10 s) until its first page lists its effects.
    private static RecyclerView openFirstPage() throws InterruptedException {
        FragmentActivity editor = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        editor.setContentView(new SoundEffectPanelView(editor, null, 0, 6));
        SoundEffectListFragment page = null;
        for (int i = 0; i < 200 && (page == null || page.getView() == null || page.getRecyclerView().getChildCount() == 0); i++) {
            idle();
            page = (SoundEffectListFragment) editor.getSupportFragmentManager().findFragmentByTag("f0");
        }
        return page.getRecyclerView();
    }

    @Test
    public void firstCategoryPageListsItsSoundEffects() throws Exception {
        RecyclerView list = openFirstPage();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Laugh", ((TextView) list.getChildAt(0).findViewById(R.id.musicName)).getText().toString());
    }

    // MusesStats: playing an effect not yet downloaded loads it, and the load is reported through
    // the editing SDK's pingback sender ("muses") with the effect's id and the sound-effect type.
    @Test
    public void playingAnEffectReportsItsLoadThroughTheMusesPingbacks() throws Exception {
        RecyclerView list = openFirstPage();
        Queue<Map<String, String>> sent = new ConcurrentLinkedQueue<>();
        // Keeps what the sender would send, and sends nothing off this machine.
        PingbackInterceptor keep = pingback -> {
            pingback.ensureParams();
            sent.add(new HashMap<>(pingback.params));
            return false;
        };
        List<PingbackInterceptor> interceptors = ((PingbackManagerImpl) PingbackManagerFactory.managers.get("muses")).config.interceptors;
        interceptors.add(keep);
        list.getChildAt(0).findViewById(R.id.playTouchZone).performClick();
        for (int i = 0; i < 200 && sent.isEmpty(); i++) {
            idle();
        }
        interceptors.remove(keep);
        Map<String, String> load = sent.peek();
        assertEquals("musesuse", load.get("ct"));
        assertEquals("51", load.get("diy_mat_id"));
        assertEquals("9", load.get("diy_mat_type"));
    }
}
