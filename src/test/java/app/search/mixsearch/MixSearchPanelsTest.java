package app.search.mixsearch;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import com.iqiyi.fry.main.search.MixSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The search page's history and suggestion panels as the feed tab's search icon opens the page
// (MixSearchActivity, no extras), under the app's graph (FriedApp) and the content server's
// stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MixSearchPanelsTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    // A submitted keyword is kept in the history panel (SearchHistoryFragment); its tag searches it again.
    @Test
    public void theHistoryKeepsASearchAndItsTagSearchesAgain() throws Exception {
        MixSearchActivity activity = Robolectric.buildActivity(MixSearchActivity.class).setup().get();
        SearchHistoryFragment history = activity.getHistoryFragment();
        waitFor(() -> history.binding.headerLayout.getVisibility() == View.GONE);
        assertEquals(View.GONE, history.binding.headerLayout.getVisibility());

        activity.binding.searchTitleBar.binding.searchInputBox.setText("Cats");
        activity.binding.searchTitleBar.getOnSearchClick().invoke("Cats");
        activity.binding.searchTitleBar.binding.icon.performClick();
        waitFor(() -> history.binding.headerLayout.getVisibility() == View.VISIBLE);
        assertSame(history, activity.currentFragment);
        assertEquals(View.VISIBLE, history.binding.headerLayout.getVisibility());
        assertEquals("Cats", history.getViewModel().historyList.getValue().get(0).keyWord);

        history.binding.tagLayout.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.getResultFragment(), activity.currentFragment);
        assertEquals("Cats", activity.binding.searchTitleBar.getContentStr());
    }

    // Typing shows the suggestions panel (MixSearchFragment); a suggestion opens its results.
    @Test
    public void aSuggestionOpensItsResults() throws Exception {
        MixSearchActivity activity = Robolectric.buildActivity(MixSearchActivity.class).setup().get();
        activity.binding.searchTitleBar.binding.searchInputBox.setText("Mei");
        MixSearchFragment hints = activity.getHintFragment();
        waitFor(() -> hints.adapter.getItemCount() > 0);
        assertSame(hints, activity.currentFragment);

        hints.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(activity.getResultFragment(), activity.currentFragment);
    }
}
