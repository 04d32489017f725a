package app.mediapicker.select;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import app.creation.AppPath;
import app.mylibrary.select.MyLibraryFragment2;
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

// The cloud material search as a signed-in user takes it: 我的素材库's 添加 opens the picker on the
// server's materials, its 搜索素材, a word, 搜索; back on the picker the materials stubs/server found
// for the word are shown in place of the picker's pages.
@RunWith(RobolectricTestRunner.class)
public class MaterialSearchPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    /** Whether a shown view of the tree, with a size, has that text. */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0 || view.getHeight() == 0) return false;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void aSearchedWordsMaterialsShowOnThePicker() throws Exception {
        MediaPickerSelectActivity home = app.signedInPicker();
        AppPath.tab(home, "我的素材库");
        MyLibraryFragment2 mine = page(home, MyLibraryFragment2.class);
        app.await(() -> mine.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
        mine.viewBinding.addToLibrary.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(home).getNextStartedActivityForResult().intent);
        ShadowLooper.idleMainLooper();
        SelectCloudFragment cloud = page(picker, SelectCloudFragment.class);
        cloud.requireView().findViewById(com.iqiyi.jiandan.R.id.searchBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        MaterialSearchActivity search = app.open(MaterialSearchActivity.class, started.intent);
        search.binding.searchInput.setText("snow");
        search.binding.searchBtn.performClick();
        app.await(search::isFinishing);
        shadowOf(picker).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        app.await(() -> picker.getCloudView() != null && picker.getCloudView().getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // the found material is shown on the picker's screen
        View screen = picker.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        assertTrue(shows(screen, "Snowy street"));
    }
}
