package app.edit.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.settings.Result;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The editor's effect, sticker and transition panels, each made on an editor activity as the
// editor's panel container makes them, under the app, with the content server's stand-in on this
// machine: each panel loads its categories as tabs, and its pager shows the first category's page.
@RunWith(RobolectricTestRunner.class)
public class EditorPanelPagesTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    // Shows the panel made on a plain editor activity and waits (up to ~10 s) until its first
    // category page is there and has loaded.
    private static <T extends Fragment> T openPage(View panel, Class<T> page, Predicate<T> loaded) throws InterruptedException {
        ((FragmentActivity) panel.getContext()).setContentView(panel);
        T shown = null;
        for (int i = 0; i < 200 && (shown == null || !loaded.test(shown)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Fragment fragment = ((FragmentActivity) panel.getContext()).getSupportFragmentManager().findFragmentByTag("f0");
            shown = page.isInstance(fragment) && fragment.getView() != null ? page.cast(fragment) : null;
        }
        return shown;
    }

    private static FragmentActivity editor() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String tabText(TabLayout tabs, int index) {
        return tabs.getTabAt(index).getText().toString();
    }

    @Test
    public void effectPanelShowsTheEffectsOfItsFirstCategory() throws Exception {
        EffectPanelView panel = new EffectPanelView(editor());
        EffectListFragment list = openPage(panel, EffectListFragment.class, f -> f.getRecyclerView().getChildCount() > 0);
        // tab 0 is the "none" tab
        assertEquals("Light", tabText(panel.mBinding.tabLayout, 1));
        assertEquals("Glow", ((TextView) list.getRecyclerView().getChildAt(0).findViewById(R.id.effectName)).getText().toString());
    }

    // Pulling the grid to refresh loads the first page again in place of the effects shown.
    @Test
    public void refreshingTheEffectGridKeepsOneCopyOfEachEffect() throws Exception {
        EffectPanelView panel = new EffectPanelView(editor());
        EffectListFragment list = openPage(panel, EffectListFragment.class, f -> f.getRecyclerView().getChildCount() > 0);
        int shown = list.adapter.getItemCount();
        Object firstPage = list.viewModel.effectListResult.getValue();
        list.onRefresh(list.getPtrBinding().ptrLayout);
        AppPath.idleUntil(() -> list.viewModel.effectListResult.getValue() != firstPage);
        assertEquals(shown, list.adapter.getItemCount());
    }

    @Test
    public void stickerPanelShowsTheStickersOfItsFirstCategory() throws Exception {
        StickerListPanelView panel = new StickerListPanelView(editor());
        StickerFragment list = openPage(panel, StickerFragment.class, f -> f.getRecyclerView().getChildCount() > 0);
        assertEquals("Hot", tabText(panel.findViewById(R.id.effectTabLayout), 0));
        RecyclerView rows = list.getRecyclerView();
        assertEquals("Heart", ((StickerAdapter.StickerViewHolder) rows.getChildViewHolder(rows.getChildAt(0))).sticker.getName());
    }

    @Test
    public void transitionPanelOpensThePageOfItsFirstCategory() throws Exception {
        TransitionPanel panel = new TransitionPanel(editor(), true);
        TransitionListFragment list = openPage(panel, TransitionListFragment.class, f -> f.viewModel.transitionPages.getValue() != null);
        // tab 0 is the "none" tab
        assertEquals("Basic", tabText(panel.binding.tabLayout, 1));
        assertEquals(7L, list.categoryId);
        assertTrue(list.requireView().getHeight() > 0);
        assertTrue(list.viewModel.transitionPages.getValue().getSecond() instanceof Result.Success);
    }
}
