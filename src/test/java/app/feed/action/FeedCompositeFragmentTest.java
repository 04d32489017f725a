package app.feed.action;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The home screen's 视频 tab (third bottom tab) under the app's graph (FriedApp): the following and
// recommended feeds, and the search icon that opens the search page.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedCompositeFragmentTest {

    @Test
    public void theVideoTabShowsBothFeedsAndItsSearchIconOpensSearch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        home.getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();

        FeedCompositeFragment tab = (FeedCompositeFragment) home.getSupportFragmentManager().findFragmentByTag("f2");
        assertEquals(2, tab.getBinding().viewPager.getAdapter().getItemCount());
        assertEquals(1, tab.getBinding().viewPager.getCurrentItem());

        tab.getBinding().image.performClick();
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(MixSearchActivity.class.getName(), next.getComponent().getClassName());
        // UserSession's user LiveData is static: the home screen must be gone before another starts.
        controller.pause().stop().destroy();
    }
}
