package app.relate;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import com.iqiyi.fry.relate.RelatedFilmActivity;
import com.iqiyi.fry.relate.RelatedFilmItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The publish page's related film picker as it starts it for a result (RelatedFilmActivity): a
// found film, tapped, goes back to the publish page (com.iqiyi.fry.relate.RelatedFilmPagesTest
// covers the search and period lists), under the app's graph (FriedApp) and the content server's
// stand-in.
@RunWith(RobolectricTestRunner.class)
public class RelatedFilmPickTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void pickingAFoundFilmReturnsIt() throws Exception {
        RelatedFilmActivity activity = Robolectric.buildActivity(RelatedFilmActivity.class).setup().get();
        RelatedFilmSearchFragment page = (RelatedFilmSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        page.getBinding().searchView.binding.inputEt.setText("West");
        page.getBinding().searchView.binding.inputEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> page.mRelatedFilmAdapter.getItemCount() > 0);
        assertEquals(1, page.mRelatedFilmAdapter.getItemCount());
        // the list shows in place of the empty view it started with
        assertTrue(page.getBinding().statePtrList.getRecyclerView().isShown());

        page.mRelatedFilmAdapter.itemClickCallback.invoke(page.mRelatedFilmAdapter.dataList.get(0));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        RelatedFilmItem film = Shadows.shadowOf(activity).getResultIntent().getParcelableExtra("related_film");
        assertEquals("600001", film.id);
    }
}
