package app.creation;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.action.FeedCompositeFragment;
import app.feed.action2.UserInfoFragment;
import app.home.editor.IntellectCreationFragment;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.search.MixSearchActivity;
import com.iqiyi.fry.user.setting.PrivacyActivity;
import com.iqiyi.fry.user.setting.SettingActivity;
import com.iqiyi.jiandan.R;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// Words as a new user sees them from the launcher: the creation tab's basic-editor entry carries
// its word, the 智能剪辑 tab its titles, the search page's box a hint and a width, and the privacy
// page (me tab, settings, 隐私设置) its rows, each in a colour that reads on what it is drawn on.
@RunWith(RobolectricTestRunner.class)
public class ReadableWordsPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void theTabsAndTheSearchPageShowTheirWords() throws Exception {
        MainActivity main = app.home();
        View entry = page(main, CreationFragment.class).mViewBinding.basicEditorBtn;
        TextView word = wordOn(entry);
        assertEquals("剪辑", word.getText().toString());
        assertReadable(word);

        main.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        IntellectCreationFragment intellect = page(main, IntellectCreationFragment.class);
        for (int id : new int[] {R.id.title, R.id.toolbarTitle}) {
            TextView title = intellect.requireView().findViewById(id);
            assertEquals("智能剪辑", title.getText().toString());
            assertReadable(title);
        }

        main.getBinding().tabLayout.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        page(main, FeedCompositeFragment.class).getBinding().image.performClick();
        MixSearchActivity search = app.open(MixSearchActivity.class, app.next(main));
        ShadowLooper.idleMainLooper();
        TextView box = search.binding.searchTitleBar.binding.searchInputBox;
        assertTrue(box.getHint().length() > 0);
        assertTrue(box.getWidth() > search.getWindow().getDecorView().getWidth() / 2);
    }

    @Test
    public void thePrivacyRowsReadOnTheirLightPage() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(4).select();
        ShadowLooper.idleMainLooper();
        page(main, UserInfoFragment.class).requireView().findViewById(R.id.setting_btn).performClick();
        SettingActivity settings = app.open(SettingActivity.class, app.next(main));
        ShadowLooper.idleMainLooper();
        RecyclerView rows = (RecyclerView) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if ("隐私设置".equals(((TextView) row.findViewById(R.id.txt_item)).getText().toString())) row.performClick();
        }
        PrivacyActivity privacy = app.open(PrivacyActivity.class, app.next(settings));
        ShadowLooper.idleMainLooper();
        View camera = ((RecyclerView) ((ViewGroup) privacy.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        TextView title = camera.findViewById(R.id.txt_title);
        assertEquals("相机权限", title.getText().toString());
        for (int id : new int[] {R.id.txt_title, R.id.txt_setting, R.id.txt_detail}) assertReadable(camera.findViewById(id));
    }

    /** The text view laid over the control, in its bounds. */
    private static TextView wordOn(View control) {
        ViewGroup parent = (ViewGroup) control.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View v = parent.getChildAt(i);
            if (v instanceof TextView && v.getLeft() == control.getLeft() && v.getTop() == control.getTop()
                    && v.getRight() == control.getRight() && v.getBottom() == control.getBottom()) return (TextView) v;
        }
        throw new AssertionError("no word on the control");
    }

    /** The words, shown with a size, keep a contrast of at least 3:1 with the nearest opaque colour drawn under them (the light theme's window where none is). */
    private static void assertReadable(TextView text) {
        assertTrue(text.getWidth() > 0 && text.getHeight() > 0 && text.isShown());
        int under = Color.WHITE;
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Integer c = opaque(v.getBackground());
            if (c == null && v.getParent() instanceof ViewGroup) c = opaque(siblingUnder(v));
            if (c != null) { under = c; break; }
        }
        int fg = text.getCurrentTextColor();
        float a = Color.alpha(fg) / 255f;
        int seen = Color.rgb(Math.round(Color.red(fg) * a + Color.red(under) * (1 - a)),
            Math.round(Color.green(fg) * a + Color.green(under) * (1 - a)), Math.round(Color.blue(fg) * a + Color.blue(under) * (1 - a)));
        double l1 = luminance(seen) + 0.05, l2 = luminance(under) + 0.05;
        assertTrue(text.getText() + ": " + Integer.toHexString(fg) + " on " + Integer.toHexString(under), Math.max(l1, l2) / Math.min(l1, l2) >= 3);
    }

    /** A sibling drawn before the view that covers the same bounds (a control the words lie on). */
    private static Drawable siblingUnder(View v) {
        ViewGroup parent = (ViewGroup) v.getParent();
        for (int i = parent.indexOfChild(v) - 1; i >= 0; i--) {
            View s = parent.getChildAt(i);
            if (s.getLeft() == v.getLeft() && s.getTop() == v.getTop() && s.getRight() == v.getRight() && s.getBottom() == v.getBottom()) return s.getBackground();
        }
        return null;
    }

    private static Integer opaque(Drawable d) {
        Integer c = d instanceof ColorDrawable ? Integer.valueOf(((ColorDrawable) d).getColor())
            : d instanceof GradientDrawable && ((GradientDrawable) d).getColor() != null ? ((GradientDrawable) d).getColor().getDefaultColor() : null;
        return c != null && Color.alpha(c) == 255 ? c : null;
    }

    private static double luminance(int c) {
        double[] rgb = {Color.red(c), Color.green(c), Color.blue(c)};
        for (int i = 0; i < 3; i++) rgb[i] = rgb[i] / 255 <= 0.03928 ? rgb[i] / 255 / 12.92 : Math.pow((rgb[i] / 255 + 0.055) / 1.055, 2.4);
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }
}
