package app.creation;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.download.StoragePermissionDialog;
import app.editor.LoginManager;
import app.mediapicker.select.LibraryHolder;
import app.mediapicker.select.VideoPickerConfig;
import app.passport.login.SignInTest;
import app.publish.VideoPublishFragment;
import app.video.editing.VideoEditingFragment;
import com.google.android.material.tabs.TabLayout;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.launcher.Launcher;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.muses.nle.NleInitializer;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;
import com.liulishuo.filedownloader.services.FileDownloadService;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import passport.runtime.PassportApi;
import passport.ui.account.AccountUiHelper;
import stubs.server.ContentServer;
import stubs.server.LocalServer;

/**
 * What the path tests that start the app from its launcher share. server(), a class rule: stubs/server
 * for the test class. An AppPath, a rule: the test's screens, the way from the launcher icon to the home
 * screen, and after the test the screens destroyed and what the path left in statics (sign-in, the
 * engine, the picker's library) dropped, for the next test of the run.
 */
public class AppPath extends ExternalResource {
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private boolean downloads;
    /** The home screen, once home() or signedInPicker() reached it. */
    public ActivityController<MainActivity> home;

    public static TestRule server() {
        return new ExternalResource() {
            private ContentServer server;

            @Override
            protected void before() {
                server = LocalServer.start();
            }

            @Override
            protected void after() {
                LocalServer.stop(server);
            }
        };
    }

    /**
     * Delivers what LocalBroadcastManager still holds from an earlier test: the test host drops the
     * main looper's queue between tests, not the manager's pending broadcasts, and a sign-out's
     * LOGOUT held there went out with this test's sign-in (failing the publish page's wait for it).
     */
    @Override
    protected void before() throws Exception {
        java.lang.reflect.Method deliver = LocalBroadcastManager.class.getDeclaredMethod("executePendingBroadcasts");
        deliver.setAccessible(true);
        deliver.invoke(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Override
    protected void after() {
        for (ActivityController<?> screen : screens) screen.destroy();
        PassportApi.logout(true, 1);
        app.login.sms.SmsLoginFragment.sendStartMillis = 0;
        app.passport.login2.UserSession.InstanceHolder.instance.phoneText = "";
        app.passport.login2.UserSession.InstanceHolder.instance.protocolChecked = false;
        NleInitializer.INSTANCE.uninitialize();
        LoginManager.enabled = false;
        LibraryHolder.selectedLibrary = null;
    }

    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Waits up to 30 s (600 rounds of 50 ms), running the main looper, until done: for the tests that walk no AppPath. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Waits up to 30 s (600 rounds of 50 ms) until done, the main looper's clock moved on 50 ms a round: for the tests that walk no AppPath. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    /** The latest toast's text, waited for up to 30 s (600 rounds of 50 ms) while the main looper runs (a page shows a failure that arrives off the main thread). */
    public static String awaitToast() throws InterruptedException {
        for (int i = 0; i < 600 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the server's answers and the screens' short delays arrive: 30 rounds of 50 ms, the main looper's clock 100 ms on each. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    /** The first view under view that shows text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first view of that class under view (itself included), or null. */
    public static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view's top in its window. */
    public static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }

    /** A finger's tap on view (down, then up 50 ms later), then the main looper run. */
    public static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The phone account screen as AccountUiHelper.startPhoneAccount opens it for action, from a plain caller. */
    public static PhoneAccountActivity phoneAccount(int action) {
        return phoneAccount(action, null);
    }

    /** The same, with the bundle the caller hands on. */
    public static PhoneAccountActivity phoneAccount(int action, Bundle bundle) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AccountUiHelper.startPhoneAccount(caller, action, bundle);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhoneAccountActivity account = Robolectric.buildActivity(PhoneAccountActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return account;
    }

    /** Waits up to 30 s (600 rounds of 50 ms), running the main looper, and once downloads() ran the download service the app starts (Robolectric runs none itself). */
    public void await(BooleanSupplier done) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Intent service;
            while (downloads && (service = shadowOf(app).getNextStartedService()) != null) {
                if (FileDownloadService.SharedMainProcessService.class.getName().equals(service.getComponent().getClassName())) {
                    Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
                }
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    /** await, then a failure that names what never came. */
    public void await(String what, BooleanSupplier done) throws InterruptedException {
        await(done);
        if (!done.getAsBoolean()) throw new AssertionError(what + " never came (waited 30 s)");
    }

    /**
     * The publish page ready for 发布: its export, and the cover it saves from the first frame off the
     * main thread (a 发布 before the cover is saved uploads none, and nothing is published).
     */
    public void awaitExport(VideoPublishFragment publish) throws InterruptedException {
        await("the export and its cover", () -> !TextUtils.isEmpty(publish.getViewModel().publishEntity.videoPath)
                && !TextUtils.isEmpty(publish.getViewModel().publishEntity.coverPath)
                && new File(publish.getViewModel().publishEntity.coverPath).isFile());
    }

    /** The activity that one starts next. */
    public Intent next(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The phone: two videos in its media store (BasicEditorPathTest.Album), free space, storage allowed. */
    public static void phone() {
        Robolectric.setupContentProvider(BasicEditorPathTest.Album.class, "media");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The phone's two cameras, back and front, as the camera screen opens them. */
    public static void cameras() {
        for (int facing = 0; facing < 2; facing++) {
            android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
            camera.facing = facing;
            camera.orientation = 90;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(facing, camera);
        }
    }

    /** The bind of the download service reaching the service's binder; await then runs the download service. */
    public void downloads() {
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, QiyiDownloadCoreService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(bind.getComponent(),
            Robolectric.buildService(QiyiDownloadCoreService.class, bind).create().get().onBind(bind));
        downloads = true;
    }

    /** Launcher icon, the statement's agree, the home screen the launcher starts, once the engine has started. */
    @SuppressWarnings("unchecked")
    public MainActivity home() throws InterruptedException {
        Launcher launcher = open(Launcher.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowLooper.idleMainLooper();
        DialogFragment statement = (DialogFragment) launcher.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        statement.requireDialog().findViewById(com.iqiyi.zenvaro.R.id.btn_agree).performClick();
        MainActivity main = open(MainActivity.class, next(launcher));
        home = (ActivityController<MainActivity>) screens.get(screens.size() - 1);
        // the engine's library files download from stubs/server, then the engine starts
        await(LoginManager::isInitialized);
        return main;
    }

    /** SignInTest's launcher, agree, home, sign in as Mei (1002) on the me tab: the home screen. */
    public MainActivity signedIn() throws Exception {
        return signedIn("13800001002", "100202");
    }

    /** signedIn() as the seed user of that phone and SMS code. */
    public MainActivity signedIn(String phone, String code) throws Exception {
        screens.add(home = SignInTest.home());
        SignInTest.signInBySms(home.get(), phone, code);
        SignInTest.await(LoginManager::isInitialized);
        return home.get();
    }

    /** signedIn(), then the creation tab's basic editor: the picker. */
    public MediaPickerSelectActivity signedInPicker() throws Exception {
        signedIn();
        home.get().getBinding().tabLayout.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        page(home.get(), CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = open(MediaPickerSelectActivity.class, shadowOf(home.get()).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Taps the picker's tab of that name. */
    public static void tab(MediaPickerSelectActivity picker, String name) {
        for (int i = 0; i < picker.binding.selectTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = picker.binding.selectTabLayout.getTabAt(i);
            TextView label = tab.getCustomView() == null ? null : tab.getCustomView().findViewById(com.iqiyi.jiandan.R.id.item_tab_name);
            if (name.equals(String.valueOf(tab.getText())) || label != null && name.equals(String.valueOf(label.getText()))) tab.view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** The picker's 视频 tab, its storage notice allowed: its grid of the phone's two videos, laid out, rows 0 and 1 bound. */
    public RecyclerView videos(MediaPickerSelectActivity picker) throws InterruptedException {
        // the server's business tabs come in after the picker opens and go in before 视频, which moves
        // the pager off its page: 视频 is tapped again while its page is gone, as a user would
        tab(picker, "视频");
        await("the 视频 page", () -> {
            if (page(picker, VideoPickerConfig.class) != null) return true;
            tab(picker, "视频");
            return false;
        });
        VideoPickerConfig videos = page(picker, VideoPickerConfig.class);
        ((StoragePermissionDialog) videos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
        RecyclerView grid = videos.getBinding().recyclerView;
        await("the 视频 grid's rows 0 and 1", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2
            && laidOut(grid).findViewHolderForAdapterPosition(0) != null && grid.findViewHolderForAdapterPosition(1) != null);
        return grid;
    }

    /** The preview's surface comes and the editor loads its clips onto it. */
    public static VideoEditingFragment shown(VideoEditingActivity editor) {
        VideoEditingFragment editing = page(editor, VideoEditingFragment.class);
        SurfaceView surface = editing.getBinding().videoPlayer.findViewById(com.iqiyi.jiandan.R.id.musePlayerSurface);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        ShadowLooper.idleMainLooper();
        return editing;
    }

    public static <V extends View> V laidOut(V view) {
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    public static <T extends Fragment> T page(FragmentActivity host, Class<T> type) {
        for (Fragment f : host.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The row at that position, as its adapter binds it. */
    public static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        RecyclerView.Adapter rows = list.getAdapter();
        RecyclerView.ViewHolder row = rows.createViewHolder(list, rows.getItemViewType(position));
        rows.bindViewHolder(row, position);
        return row;
    }
}
