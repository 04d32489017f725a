package app.creation;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import app.mediapicker.select.ImagePickerConfig;
import app.passport.bridge.SmsSignIn;
import app.publish.VideoPublishFragment;
import app.creation.download.StoragePermissionDialog;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

// Two photos and no video, as a new user publishes them: launcher, agree, the creation tab's basic
// editor, the picker's 照片 tab, two photos, import, the editor, 下一步: the publish page exports the
// photos' timeline, and 发布 (signed in as 1002 when asked) hands the work to stubs/server.
@RunWith(RobolectricTestRunner.class)
public class PhotoPublishPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void twoPickedPhotosArePublished() throws Exception {
        Robolectric.setupContentProvider(Photos.class, "media");
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        AppPath.tab(picker, "照片");
        ImagePickerConfig photos = page(picker, ImagePickerConfig.class);
        ((StoragePermissionDialog) photos.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog")).getBinding().actionButton.performClick();
        RecyclerView grid = photos.getBinding().recyclerView;
        app.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        AppPath.laidOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.binding.bottomView.findViewById(com.iqiyi.jiandan.R.id.nextText).performClick();
        VideoEditingActivity editor = app.open(VideoEditingActivity.class, new Intent(app.next(picker)).setClass(main, VideoEditingActivity.class));
        AppPath.shown(editor).getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();

        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        app.awaitExport(publish);
        assertTrue(new File(publish.getViewModel().publishEntity.videoPath).length() > 0);
        publish.getPublishBinding().publishInputBox.setText("Two photos of mine");
        publish.getPublishBinding().publishPublishBtn.performClick();
        ShadowLooper.idleMainLooper();
        SmsSignIn.signIn(editor, "13800001002", "100202");
        app.await(() -> BasicEditorPathTest.workOf1002("Two photos of mine") != null);
        assertEquals("Two photos of mine", BasicEditorPathTest.workOf1002("Two photos of mine").get("text").getAsString());
        SmsSignIn.signOut();
    }

    /** The device's media store: two photos (asked for as media type 1), no videos. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "mime_type", "_size", "_data", "width", "height", "duration"});
            if (args != null && List.of(args).contains("1")) {
                for (int i = 1; i <= 2; i++) {
                    File f = new File(getContext().getExternalFilesDir(null), "photo" + i + ".png");
                    try {
                        Files.copy(Path.of("stubs/server/files/placeholder.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    c.addRow(new Object[] {i, f.getName(), "image/png", f.length(), f.getPath(), 16, 16, 0});
                }
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
