package app.mylibrary.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.collect.ui.library.MediaLibraryEditorDialog;
import app.creation.CreationFragment;
import app.editor.LoginManager;
import app.passport.login.SignInTest;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.mylibrary.data.model.LibraryDescVO;
import media.picker.data.MediaPickerReqData;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import passport.runtime.PassportApi;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

// My online media libraries, the picker's first tab (我的素材库) for the basic editor (request
// type 8), under FriedApp; the libraries come from stubs/server.
@RunWith(RobolectricTestRunner.class)
public class MyLibraryFragment2Test {
    private static final ContentServer server = LocalServer.start();

    @AfterClass
    public static void stop() {
        LocalServer.stop(server);
    }

    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static ActivityController<MainActivity> home;

    /** Closes the home screen, signs out and drops what the path left in statics (as SignInTest and BasicEditorPathTest do), for the next test of the run. */
    public static void signOut() {
        home.pause().stop().destroy();
        PassportApi.logout(true, 1);
        app.login.sms.SmsLoginFragment.sendStartMillis = 0;
        app.passport.login2.UserSession.InstanceHolder.instance.phoneText = "";
        app.passport.login2.UserSession.InstanceHolder.instance.protocolChecked = false;
        com.iqiyi.muses.nle.NleInitializer.INSTANCE.uninitialize();
        app.mediapicker.select.LibraryHolder.selectedLibrary = null;
    }

    /** Taps the picker's tab of that name. */
    public static void tapTab(MediaPickerSelectActivity picker, String name) {
        for (int i = 0; i < picker.binding.selectTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = picker.binding.selectTabLayout.getTabAt(i);
            TextView label = tab.getCustomView() == null ? null : tab.getCustomView().findViewById(com.iqiyi.jiandan.R.id.item_tab_name);
            if (name.equals(String.valueOf(tab.getText())) || label != null && name.equals(String.valueOf(label.getText()))) tab.view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Launcher, agree, home, sign in as Mei (1002) on the me tab, then the creation tab's basic editor: the picker. */
    public static MediaPickerSelectActivity pickerOfASignedInUser() throws Exception {
        home = SignInTest.home();
        SignInTest.signInBySms(home.get(), "13800001002", "100202");
        SignInTest.await(LoginManager::isInitialized);
        home.get().getBinding().tabLayout.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        page(home.get(), CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        Intent pick = shadowOf(home.get()).getNextStartedActivity();
        MediaPickerSelectActivity picker = Robolectric.buildActivity(MediaPickerSelectActivity.class, pick).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void aGuestSeesTheSignInPromptInsteadOfTheLibraries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
            new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        activity.binding.selectTabLayout.getTabAt(0).select();
        ShadowLooper.idleMainLooper();
        MyLibraryFragment2 tab = page(activity, MyLibraryFragment2.class);

        assertEquals(View.VISIBLE, tab.viewBinding.noLoginLayout.getVisibility());
        assertEquals(View.GONE, tab.viewBinding.viewGroup.getVisibility());
        assertEquals("新建网络素材库", tab.viewBinding.createLibraryTv.getText().toString());
    }

    // Signed in, the tab lists the user's libraries from the server; its "new library" opens the
    // editor, whose confirm creates one on the server, and the tab lists it.
    @Test
    public void aSignedInUserSeesTheirLibrariesAndANewOneComesBackListed() throws Exception {
        try {
            MediaPickerSelectActivity picker = pickerOfASignedInUser();
            tapTab(picker, "我的素材库");
            MyLibraryFragment2 tab = page(picker, MyLibraryFragment2.class);
            SignInTest.await(() -> tab.viewBinding.materialLibrary.getAdapter().getItemCount() > 0);
            assertEquals(View.VISIBLE, tab.viewBinding.viewGroup.getVisibility());
            assertEquals(1, tab.viewBinding.materialLibrary.getAdapter().getItemCount());
            assertEquals("Lakes", tab.getPagingViewModel().getLibrariesEvent().getValue().get(0).libraryName);

            tab.viewBinding.newLibrary.performClick();
            ShadowLooper.idleMainLooper();
            MediaLibraryEditorDialog editor = (MediaLibraryEditorDialog) tab.getChildFragmentManager().getFragments().get(0);
            editor.binding.nameInputET.setText("Rivers");
            editor.binding.confirmBtn.performClick();
            SignInTest.await(() -> tab.viewBinding.materialLibrary.getAdapter().getItemCount() == 2);
            assertEquals(2, tab.viewBinding.materialLibrary.getAdapter().getItemCount());
            LibraryDescVO created = tab.getPagingViewModel().getCreatedLibraryEvent().getValue();
            assertEquals("Rivers", created.libraryName);
        } finally {
            signOut();
        }
    }
}
