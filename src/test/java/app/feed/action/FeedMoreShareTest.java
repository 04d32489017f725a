package app.feed.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.dialog.BottomSheetDialog;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.ui.ShareActivity;
import com.iqiyi.jiandan.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A feed's "more" button on the home screen's recommended feeds opens the share sheet (report,
// save, poster, copy link); its poster item opens the sheet with the feed's poster drawn above it.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedMoreShareTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void moreOpensTheShareSheetAndItsPoster() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        home.getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedCompositeFragment tab = (FeedCompositeFragment) home.getSupportFragmentManager().findFragmentByTag("f2");
        FeedFragment page = (FeedFragment) tab.getChildFragmentManager().findFragmentByTag("f1");
        View more = null;
        for (int i = 0; i < 100 && more == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            RecyclerView list = (RecyclerView) ((androidx.viewpager2.widget.ViewPager2) page.requireView().findViewById(R.id.feedRv)).getChildAt(0);
            more = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.moreIv);
        }
        more.performClick();

        ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        LinearLayout root = (LinearLayout) ((BottomSheetDialog) sheet.getSupportFragmentManager().findFragmentByTag("mJDBottomSheet")).requireView();
        LinearLayout items = (LinearLayout) ((HorizontalScrollView) root.getChildAt(root.getChildCount() - 2)).getChildAt(0);
        View poster = null;
        for (int i = 0; i < items.getChildCount(); i++) {
            if ("海报".equals(((TextView) items.getChildAt(i)).getText().toString())) poster = items.getChildAt(i);
        }
        poster.performClick();
        ShadowLooper.idleMainLooper();

        Intent posterIntent = shadowOf(sheet).getNextStartedActivity();
        ShareActivity posterSheet = Robolectric.buildActivity(ShareActivity.class, posterIntent).setup().get();
        for (int i = 0; i < 200 && !posterSheet.shareFragment.getBitmapReady(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(posterSheet.shareFragment.getBitmapReady());
        // The poster shows the feed's text and author below its cover, the QR code beside them.
        View card = posterSheet.shareFragment.requireView();
        assertTrue(card.findViewById(R.id.textDetail).getBottom() <= card.getHeight());
        assertTrue(card.findViewById(R.id.qrCode).getHeight() > 0);
        assertEquals(59, posterSheet.bottomSheet.getType());
        controller.pause().stop().destroy();
    }
}
