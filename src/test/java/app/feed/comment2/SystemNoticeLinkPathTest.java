package app.feed.comment2;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.message.notify.NotifyMessageFragment;
import app.passport.login.SignInTest;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.quick.ObraVexActivity;
import com.iqiyi.fry.user.message.SubMessageActivity;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A system notice's link as the running app follows it: launcher, agree, home (the engine starts),
// sign-in, the messages tab, its system notices (stubs/server's seed); the create_video and
// ai_mixcut_select links go through ARouter (the app's route tables and interceptor) to their screens.
// Its own JVM: ARouter keeps the application it started with.
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeLinkPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void createVideoAndAiMixNoticesOpenTheirScreens() throws Exception {
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(3).view.performClick();
        NotifyMessageFragment[] tab = new NotifyMessageFragment[1];
        app.await(() -> (tab[0] = page(main, NotifyMessageFragment.class)) != null && !tab[0].menuItems.isEmpty());
        for (FeedMenuItem row : tab[0].menuItems) if (row.type == 4) row.click.onClick(tab[0].requireView());
        SubMessageActivity notices = app.open(SubMessageActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView list = page(notices, SystemMessageFragment.class).binding.list;
        app.await(() -> list.getAdapter().getItemCount() == 4);

        AppPath.row(list, 2).itemView.performClick();
        Intent create = app.next(notices);
        assertEquals(MediaPickerSelectActivity.class.getName(), create.getComponent().getClassName());
        assertNotNull(create.getSerializableExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key"));

        AppPath.row(list, 3).itemView.performClick();
        assertEquals(ObraVexActivity.class.getName(), app.next(notices).getComponent().getClassName());
    }
}
