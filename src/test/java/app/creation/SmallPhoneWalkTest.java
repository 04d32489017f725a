package app.creation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.jiandan.R;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * The walk from the launcher icon on a 360x740 dp phone, by taps: the statement, its disagree dialog,
 * the home screen's five tabs (the video tab's Follow page too), the sign-in page the messages and me
 * tabs open, its password page and protocol dialog, and the messages and me tabs signed in. Each
 * screen's views are printed with their size and place and drawn to target/small-phone/NAME.png;
 * each control its code uses must be reached, have a size and its word or picture, lie whole on the
 * screen and be the top view at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmallPhoneWalkTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Rule
    public final AppPath app = new AppPath();

    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachScreenWithinThreeTouchesShowsItsControlsWhole() throws Exception {
        Launcher launcher = app.open(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowLooper.idleMainLooper();
        View statement = dialog(launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog"));
        screen("statement", statement, com.bun.miitmdid.R.id.icon, com.bun.miitmdid.R.id.title, R.id.tv_brief, R.id.btn_agree, R.id.btn_disagree);
        statement.findViewById(R.id.btn_disagree).performClick();
        ShadowLooper.idleMainLooper();
        View disagree = dialog(launcher.getSupportFragmentManager().findFragmentByTag("StatementDisagreeDialog"));
        screen("disagree", disagree, R.id.title, R.id.protocolTv, R.id.btn_agree, R.id.btn_disagree);
        disagree.findViewById(R.id.btn_agree).performClick();
        MainActivity main = app.open(MainActivity.class, app.next(launcher));
        View home = main.getWindow().getDecorView();
        TabLayout tabs = main.getBinding().tabLayout;

        tab(tabs, 0);
        screen("create", home, R.id.basicEditorBtn, R.id.oneClickEditorBtn, R.id.solicitEditorBtn, R.id.creationApplySettle, R.id.banner_image,
            R.id.draftText, R.id.draftMore, R.id.jd_solicit_item_name, R.id.jd_solicit_item_solicit);
        tab(tabs, 1);
        screen("templates", home, R.id.toolbarTitle, R.id.title, R.id.stackLayout, R.id.templateIv, R.id.templateDescTv);
        tab(tabs, 2);
        screen("feed", home, R.id.mTab, R.id.searchBtn, R.id.userIv, R.id.favoriteIv, R.id.commentIv, R.id.moreIv, R.id.musicDiskIv, R.id.userNickNameTv, R.id.feedTitleTv);
        ((TabLayout) home.findViewById(R.id.mTab)).getTabAt(0).view.performClick();
        screen("follow", home, R.id.text, R.id.retryBtn);
        // signed out, the messages tab asks for sign-in
        tab(tabs, 3);
        assertTrue("the messages tab opens no sign-in", LiteAccountActivity.class.getName().equals(app.next(main).getComponent().getClassName()));
        tab(tabs, 4);
        screen("me", home, R.id.empty_userIv, R.id.empty_user_login, R.id.empty_user_register, R.id.setting_btn);
        home.findViewById(R.id.empty_user_login).performClick();
        LiteAccountActivity signIn = app.open(LiteAccountActivity.class, app.next(main));
        View page = signIn.getWindow().getDecorView();
        screen("sign-in", page, R.id.tv_title, R.id.iv_close, R.id.et_phone, R.id.et_areacode, R.id.tv_submit, R.id.tv_sms_login,
            R.id.psdk_cb_protocol_info, R.id.psdk_tv_protocol, R.id.psdk_change_left_tv, R.id.other_lite_way_view);
        page.findViewById(R.id.psdk_change_left_tv).performClick();
        screen("password", page, R.id.et_phone, R.id.et_pwd, R.id.cb_show_passwd, R.id.tv_forget_pwd, R.id.tv_login, R.id.psdk_cb_protocol_info,
            R.id.psdk_change_left_tv, R.id.other_lite_way_view);
        ((TextView) page.findViewById(R.id.et_phone)).setText("13800001003");
        ((TextView) page.findViewById(R.id.et_pwd)).setText("pass1003");
        page.findViewById(R.id.tv_login).performClick();
        View protocol = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        screen("protocol", protocol, R.id.message, R.id.cancel_btn, R.id.confirm_btn);
        protocol.findViewById(R.id.confirm_btn).performClick();
        app.await("the sign-in", signIn::isFinishing);

        tab(tabs, 3);
        screen("messages", home, R.id.txt_title, R.id.messageAttention, R.id.messageZan, R.id.messageDescribe, R.id.message_icon, R.id.message_title,
            R.id.message_desc);
        tab(tabs, 4);
        screen("me-signed-in", home, R.id.userIv, R.id.edit_profile, R.id.userNickNameTv, R.id.userIdTv, R.id.followingCount, R.id.followerCount,
            R.id.data_center, R.id.frag_mine_tab, R.id.wallet_btn, R.id.setting_btn, R.id.titleTv);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void tab(TabLayout tabs, int i) {
        tabs.getTabAt(i).view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View dialog(Fragment f) {
        assertTrue("dialog not reached", f instanceof DialogFragment);
        return ((DialogFragment) f).requireDialog().getWindow().getDecorView();
    }

    /** Prints the screen's views, saves its picture, and notes each control that is not whole on it. */
    private void screen(String name, View root, int... controls) throws Exception {
        AppPath.settle();
        System.out.println("== " + name);
        print(root, "");
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File png = new File("target/small-phone/" + name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        for (int id : controls) {
            View v = shown(root, id);
            String what = name + ": " + root.getResources().getResourceEntryName(id);
            if (v == null) {
                faults.add(what + " not reached");
                continue;
            }
            if (v.getWidth() == 0 || v.getHeight() == 0) faults.add(what + " is " + v.getWidth() + "x" + v.getHeight() + " px");
            else if (v instanceof EditText ? ((EditText) v).getHint() == null : v instanceof TextView && !(v instanceof android.widget.CompoundButton) && ((TextView) v).length() == 0) faults.add(what + " has no word");
            else if (v instanceof ImageView && ((ImageView) v).getDrawable() == null && v.getBackground() == null) faults.add(what + " has no picture");
            v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
            Rect seen = new Rect();
            int[] at = new int[2];
            v.getLocationInWindow(at);
            // words longer than their scrolling box show the box's height of them
            int height = v.getHeight();
            for (View p = v; p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof android.widget.ScrollView || p.getParent() instanceof androidx.core.widget.NestedScrollView) height = Math.min(height, ((View) p.getParent()).getHeight());
            }
            // the status bar lies over the top of a full-screen window
            int bar = root.getHeight() < root.getResources().getDisplayMetrics().heightPixels ? 0
                : root.getResources().getDimensionPixelSize(root.getResources().getIdentifier("status_bar_height", "dimen", "android"));
            if (!v.getGlobalVisibleRect(seen) || seen.width() < v.getWidth() || seen.height() < height || at[1] < bar || at[1] + height > root.getHeight()) {
                faults.add(what + " is off the screen, under its bar or cut: " + seen.toShortString() + " of " + v.getWidth() + "x" + v.getHeight() + " at " + at[0] + "," + at[1]);
            }
            // the top view at its centre that takes a tap or draws a background is it, in it or under it
            View top = topAt(root, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2, v);
            boolean under = top == null;
            for (View t = v; t != null && !under; t = t.getParent() instanceof View ? (View) t.getParent() : null) under = t == top;
            for (View t = top; t != null && !under; t = t.getParent() instanceof View ? (View) t.getParent() : null) under = t == v;
            if (!under) faults.add(what + " is covered by " + top.getClass().getSimpleName() + " " + (top.getId() == View.NO_ID ? "" : name(top)));
        }
    }

    /** The first view of that id that shows, in a list its first row. */
    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = shown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view drawn last at that point of the window that is the control, takes a tap or draws a background, or null. */
    private static View topAt(View v, int x, int y, View control) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight() || v.getAlpha() == 0) return null;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View top = topAt(((ViewGroup) v).getChildAt(i), x, y, control);
                if (top != null) return top;
            }
        }
        return v == control || v.getBackground() != null || v.isClickable() ? v : null;
    }

    private static void print(View v, String indent) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String id = v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? "" : name(v);
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight()
            + (v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " gone" : " invisible")
            + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        if (v instanceof ViewGroup && v.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }
}
