package app.feed.actions;

import static org.junit.Assert.assertEquals;

import app.feed.action.FeedCompositeFragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// The 视频 tab's first page (FeedPagerAdapter position 0), under the app's graph (FriedApp). The
// passport server is a stand-in, so nobody is signed in: the page asks the viewer to sign in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowingFragmentTest {

    @Test
    public void signedOutItAsksToSignIn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f2");
        tab.getBinding().viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();

        FollowingFragment page = (FollowingFragment) tab.getChildFragmentManager().findFragmentByTag("f0");
        assertEquals(2, page.state);
        assertEquals(page.getString(R.string.error_following_login), page.errorBinding.text.getText().toString());
        assertEquals(page.getString(R.string.login), page.errorBinding.retryButton.getText().toString());
        controller.pause().stop().destroy();
    }
}
