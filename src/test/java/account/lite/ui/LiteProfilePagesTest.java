package account.lite.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import app.passport.helper.PassportHelper;
import app.zalrivik.res.IdRes;
import app.zalrivik.res.StringRes;
import passport.runtime.PassportUtils;

// The half-screen profile pages (avatar, nickname) of LiteAccountActivity, opened with the action
// ids the account service answers (32, 54, 63, 64) and from one another as their buttons do.
@RunWith(RobolectricTestRunner.class)
public class LiteProfilePagesTest {

    private ActivityController<LiteAccountActivity> controller;

    private LiteAccountActivity open(int action) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", action, true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(LiteAccountActivity lite, String tag) {
        ShadowLooper.idleMainLooper();
        Fragment f = lite.getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) throw new AssertionError("no " + tag + " in " + lite.getSupportFragmentManager().getFragments());
        return (T) f;
    }

    // What the passport server's login reply would leave: the user-info guide switch on and no nickname yet.
    private static void guideOnWithoutNickname() {
        PassportUtils.putBooleanValue("OPEN_USERINFO_GUIDE", true, "com.iqiyi.passportsdk.SharedPreferences");
        PassportUtils.putBooleanValue("NICK", false, PassportHelper.getUserSpName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @After
    public void close() {
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void singleAvatarPageAsksForAnAvatarWithThePlaceholder() {
        LiteAccountActivity lite = open(32);
        ConfirmDialogHelper confirm = page(lite, "LiteSingeAvatarUI");
        assertEquals(lite.getString(StringRes.psdk_change_info_guide_icon_title_new), confirm.titleMiddleView.getText().toString());
        assertEquals(View.GONE, confirm.rootView.findViewById(IdRes.psdk_half_info_title).getVisibility());
    }

    @Test
    public void nicknameUpgradeShowsTheUpgradeTitles() {
        LiteAccountActivity lite = open(63);
        NicknameEditUI nickname = page(lite, "LiteSingleNicknameUI");
        assertEquals("\u6635\u79f0\u5347\u7ea7", nickname.titleView.getText().toString());
        assertEquals(View.VISIBLE, nickname.upgradeTitleView.getVisibility());
    }

    @Test
    public void userInfoAfterLoginKeepsSaveOffUntilAvatarAndNickname() {
        guideOnWithoutNickname();
        LiteAccountActivity lite = open(64);
        LiteUserInfoFragment info = page(lite, "LiteTransparentUserInfo");
        assertFalse(info.saveButton.isEnabled());
    }

    @Test
    public void guideUserInfoWithNothingToImportFromGoesStraightToTheNicknameEditor() {
        guideOnWithoutNickname();
        LiteAccountActivity lite = open(54);
        // No QQ or WeChat app to import from on this machine: the guide opens the editor for what is missing.
        NicknameEditUI nickname = page(lite, "LiteSingleNicknameUI");
        assertEquals(lite.getString(StringRes.psdk_change_info_guide_nick_title_new), nickname.titleView.getText().toString());
        assertEquals(null, lite.getSupportFragmentManager().findFragmentByTag("LiteGuidUserInfoUI"));
    }

    @Test
    public void guideUserInfoOffersTheWeChatImportOfTheMissingNickname() {
        guideOnWithoutNickname();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        LiteAccountActivity lite = open(54);
        GuideUserInfoFragment guide = page(lite, "LiteGuidUserInfoUI");
        View root = guide.getView();
        assertEquals(lite.getString(StringRes.psdk_change_nick_info_guide), text(root, IdRes.psdk_half_change_guide_info));
        assertEquals(lite.getString(StringRes.psdk_change_info_guide_wx_nick), text(root, IdRes.psdk_half_change_wx_tv));
        assertEquals(View.VISIBLE, root.findViewById(IdRes.psdk_half_change_wx).getVisibility());
        assertEquals(View.GONE, root.findViewById(IdRes.psdk_half_change_qq).getVisibility());
    }

    @Test
    public void editInfoKeepsSaveOffUntilSomethingChanges() {
        LiteAccountActivity lite = open(32);
        LiteEditInfoFragment.show(lite, "");
        LiteEditInfoFragment edit = page(lite, "LiteEditInfoUINew");
        assertFalse(edit.saveButton.isEnabled());
        assertEquals(View.VISIBLE, edit.rootView.findViewById(IdRes.psdk_half_info_content).getVisibility());
    }

    @Test
    public void photoSelectShowsTheAvatarTitleAndBack() {
        LiteAccountActivity lite = open(32);
        PhotoSelectFragment.show(lite, 1);
        PhotoSelectFragment photo = page(lite, "LitePhotoSelectUI");
        assertEquals(lite.getString(StringRes.psdk_change_info_guide_icon_title_new), text(photo.rootView, IdRes.psdk_half_info_title_middle));
        assertEquals(View.VISIBLE, photo.backButton.getVisibility());
    }

    @Test
    public void photoSourceChooserShowsTheAvatarTitleAndBack() {
        LiteAccountActivity lite = open(32);
        LitePhotoSelectUI.show(lite, 1, true);
        LitePhotoSelectUI photo = page(lite, "LitePhotoSelectUI");
        assertEquals(lite.getString(StringRes.psdk_change_info_guide_icon_title_new), text(photo.rootView, IdRes.psdk_half_info_title_middle));
        assertEquals(View.VISIBLE, photo.backButton.getVisibility());
    }

    @Test
    public void defaultNicknamePromptNamesTheCurrentNickname() {
        LiteAccountActivity lite = open(32);
        HalfInfoNicknameFragment.show(lite, 1, "");
        HalfInfoNicknameFragment half = page(lite, "LiteInfoDefaultUI");
        assertEquals(View.VISIBLE, half.confirmButton.getVisibility());
        assertTrue(half.defaultTextView.getText().length() > 0);
    }
}
