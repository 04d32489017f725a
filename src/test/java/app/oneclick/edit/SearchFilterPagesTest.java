package app.oneclick.edit;

import static app.creation.AppPath.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.iqiyi.fry.repository.dorvavik.vo.Star;
import com.iqiyi.fry.repository.quick.vo.VideoInfoParams;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The filter sheet of the one-click edit (stars and emotion tags of the chosen videos). Its host
// page is not in the tree, so it is shown on a plain activity with the arguments it reads: the
// video 8101 of the content server's stand-in, whose clips show the stars 2001 and 2002.
@RunWith(RobolectricTestRunner.class)
public class SearchFilterPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();
    private FragmentActivity host;

    private SearchFilterDialog open(ArrayList<Star> selected) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArrayList<VideoInfoParams> videos = new ArrayList<>();
        videos.add(new VideoInfoParams(null, null, 8101L));
        Bundle args = new Bundle();
        args.putParcelableArrayList(StarFilterFragment.VIDEO_INFO_PARAM, videos);
        args.putParcelableArrayList(StarFilterFragment.SELECTED_STARS, selected);
        SearchFilterDialog dialog = new SearchFilterDialog();
        dialog.setArguments(args);
        dialog.show(host.getSupportFragmentManager(), "SearchFilterDialog");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static <T extends Fragment> T page(SearchFilterDialog dialog, Class<T> type) {
        for (Fragment child : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
        }
        return null;
    }

    @Test
    public void showsThePassedStarAsATagAndHandsTheSelectionOnOnApply() {
        ArrayList<Star> selected = new ArrayList<>();
        selected.add(new Star(null, 2001L, "Actor A", null, false, null, null, false, null, null, null));
        SearchFilterDialog dialog = open(selected);
        assertEquals("明星", dialog.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("表情", dialog.binding.tabLayout.getTabAt(1).getText().toString());
        assertEquals(1, dialog.binding.tagLayout.getChildCount());
        assertEquals(View.VISIBLE, dialog.binding.container.getVisibility());

        List<List<Star>> applied = new ArrayList<>();
        dialog.filterListener = (stars, tags) -> applied.add(new ArrayList<>(stars));
        dialog.binding.jdImageView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(selected, applied.get(0));
        assertNull(host.getSupportFragmentManager().findFragmentByTag("SearchFilterDialog"));
    }

    @Test
    public void starTabListsTheVideosStarsAndAPickBecomesATag() throws InterruptedException {
        SearchFilterDialog dialog = open(new ArrayList<>());
        assertEquals(View.GONE, dialog.binding.container.getVisibility());
        idleUntil(() -> page(dialog, StarFilterFragment.class) != null
                && page(dialog, StarFilterFragment.class).adapter.getItemCount() > 0);
        StarFilterFragment stars = page(dialog, StarFilterFragment.class);
        assertEquals(2, stars.adapter.getItemCount());

        RecyclerView grid = stars.getRecyclerView();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.selectedStars.size());
        assertEquals(1, dialog.binding.tagLayout.getChildCount());
    }

    @Test
    public void emotionTabListsTheServersTagsAndACheckBecomesATag() throws InterruptedException {
        SearchFilterDialog dialog = open(new ArrayList<>());
        dialog.binding.viewPager.setCurrentItem(1, false);
        idleUntil(() -> page(dialog, EmotionTagFragment.class) != null
                && page(dialog, EmotionTagFragment.class).tagLayout != null
                && page(dialog, EmotionTagFragment.class).tagLayout.getChildCount() > 0);
        EmotionTagFragment emotions = page(dialog, EmotionTagFragment.class);
        TextView smile = (TextView) emotions.tagLayout.getChildAt(0);
        assertEquals("smile", smile.getText().toString());

        smile.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, dialog.selectedEmotionTags.size());
        assertEquals(1, dialog.binding.tagLayout.getChildCount());
    }
}
