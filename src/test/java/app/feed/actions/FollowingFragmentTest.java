package app.feed.actions;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;
import app.feed.action.FeedCompositeFragment;
import app.passport.bridge.SmsSignIn;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The 视频 tab's first page (FeedPagerAdapter position 0), under the app's graph (FriedApp) and the
// content server's stand-in: signed out, the page asks the viewer to sign in; signed in (Mei, who
// follows Lin), it lists the followed users' feeds.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowingFragmentTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    private ActivityController<MainActivity> controller;

    @Test
    public void signedOutItAsksToSignInAndSignedInListsTheFollowedUsersFeeds() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f2");
        tab.getBinding().viewPager.setCurrentItem(0, false);
        ShadowLooper.idleMainLooper();

        FollowingFragment page = (FollowingFragment) tab.getChildFragmentManager().findFragmentByTag("f0");
        assertEquals(2, page.state);
        assertEquals(page.getString(R.string.error_following_login), page.errorBinding.text.getText().toString());
        assertEquals(page.getString(R.string.login), page.errorBinding.retryButton.getText().toString());

        page.errorBinding.retryButton.performClick();
        SmsSignIn.signIn(controller.get(), "13800001002", "100202");
        RecyclerView feeds = page.getBinding().secondList;
        await(() -> feeds.getChildCount() > 0 && feeds.getChildCount() == page.followingAdapter.getItemCount());
        assertEquals(page.followingAdapter.getItemCount(), feeds.getChildCount());
    }

    @After
    public void signOut() {
        SmsSignIn.signOut();
        controller.pause().stop().destroy();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
