package app.creation.download;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.share.manager.DownloadGateAction;
import app.share.manager.OpenShareActivityAction;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.repository.feed.vo.AuthorInfo;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import com.iqiyi.fry.ui.ShareActivity;
import com.iqiyi.jiandan.R;
import media.picker.data.MediaPickerReqData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;
import stubs.server.LocalServer;

// The creation area's dialogs, each opened by the code that shows it in the app, under FriedApp;
// what they read from the app's servers comes from stubs/server on this machine.
@RunWith(RobolectricTestRunner.class)
public class CreationDialogsTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    private static FeedInfo feed() {
        FeedInfo feed = new FeedInfo();
        feed.feedId = 5001L;
        feed.feedContent = new FeedContent(1, 1, 0, 5001L, 0L, null, null, null, null, 720, 1280,
            System.getProperty("content.server") + "/files/v5001.mp4");
        feed.authorInfo = new AuthorInfo(1002L, 1, null, "阿木", null, 0, null);
        feed.text = "三步剪出电影感";
        return feed;
    }

    @Test
    public void saveToAlbumShowsTheDownloadRingAtZero() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The server holds the video, so the ring is read while the download runs: its end, a
        // success or a failure, closes the dialog.
        try (AutoCloseable held = LocalServer.hold()) {
            new DownloadGateAction(code -> true, feed(), activity, activity.getSupportFragmentManager()).invoke();
            ShadowLooper.idleMainLooper();

            DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("DownLoadDialog");
            assertEquals("0%", dialog.binding.titleText.getText().toString());
            assertEquals(View.VISIBLE, dialog.binding.actionButton.getVisibility());
        }
    }

    @Test
    public void theHomeScreenShowsTheServersInvitationOnceTheUserAgrees() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        waitFor(() -> main.getDialogQueue().items.stream().anyMatch(d -> d instanceof InvitationDialog));
        Fragment statement = main.getSupportFragmentManager().findFragmentByTag("StatementDialog");
        ((androidx.fragment.app.DialogFragment) statement).requireDialog().findViewById(R.id.btn_agree).performClick();
        ShadowLooper.idleMainLooper();

        InvitationDialog invitation = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof InvitationDialog) invitation = (InvitationDialog) f;
        }
        assertEquals("Film cut challenge", invitation.mViewBinding.titleText.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theLocalMediaTabFirstShowsTheStorageNotice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key",
            new MediaPickerReqData(3, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
        MediaPickerSelectActivity picker = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        StoragePermissionDialog notice = null;
        for (Fragment tab : picker.getSupportFragmentManager().getFragments()) {
            Fragment f = tab.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog");
            if (f != null) notice = (StoragePermissionDialog) f;
        }
        assertEquals("获取存储空间权限", notice.getBinding().titleText.getText().toString());
        assertEquals("随刻创作需要访问您的相册才能对本地视频进行编辑和保存", notice.getBinding().descText.getText().toString());
    }

    @Test
    public void thePosterShowsTheFeedAndItsShortLinkQrCode() throws Exception {
        Activity feedScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new OpenShareActivityAction(feed(), feedScreen, code -> true).invoke();
        Intent next = shadowOf(feedScreen).getNextStartedActivity();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();

        PostersShareDialog poster = share.shareFragment;
        View view = poster.requireView();
        assertEquals("阿木", ((TextView) view.findViewById(R.id.textNickName)).getText().toString());
        assertEquals("三步剪出电影感", ((TextView) view.findViewById(R.id.textDetail)).getText().toString());
        waitFor(poster::getBitmapReady);
        assertTrue(poster.getBitmapReady());
    }

    // Turned sideways, the share page drops its data and closes; no poster on it is left without
    // the feed's author.
    @Test
    public void aTurnedSharePageShowsNoEmptyPoster() throws Exception {
        Activity feedScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new OpenShareActivityAction(feed(), feedScreen, code -> true).invoke();
        Intent next = shadowOf(feedScreen).getNextStartedActivity();
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class, next).setup();
        ShadowLooper.idleMainLooper();

        ShareActivity share = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : share.getSupportFragmentManager().getFragments()) {
            if (f instanceof PostersShareDialog && f.getView() != null) {
                assertEquals("阿木", ((TextView) f.requireView().findViewById(R.id.textNickName)).getText().toString());
            }
        }
    }
}
