package app.publish.cover;

import static app.creation.AppPath.laidOut;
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
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import androidx.recyclerview.widget.RecyclerView;
import app.creation.AppPath;
import app.edit.panel.TextStylePanelView;
import com.iqiyi.fry.publish.cover.JDCoverEditActivity;
import com.iqiyi.fry.publish.cover.JDCoverScaleActivity;
import com.iqiyi.fry.publish.cover.JDCoverSelectActivity;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import com.iqiyi.fry.publish.cover.model.CoverPath;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

// The cover editor as the publish page opens it (onChangeCoverClick: the exported video and its
// cover), in the app once it has started (launcher, agree, the engine up): 换封面 takes a photo of
// the phone's, cropped, in place of the frame; 文字 puts a text on it; 完成 captures the cover, the ratio page crops it, and
// its 完成 answers the publish page with the cover, its origin and its crops.
@RunWith(RobolectricTestRunner.class)
public class CoverEditorTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    /** The publish page's side of the answer. */
    public static class PublishPage {
        final List<CoverPath> answers = new ArrayList<>();

        @Subscribe
        public void onCover(CoverPath answer) {
            answers.add(answer);
        }
    }

    /** The phone's media store: one photo (asked for as media type 1). */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "mime_type", "_size", "_data", "width", "height", "duration"});
            if (args != null && List.of(args).contains("1")) {
                File f = new File(getContext().getExternalFilesDir(null), "photo.png");
                try (FileOutputStream out = new FileOutputStream(f)) {
                    Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
                c.addRow(new Object[] {1, f.getName(), "image/png", f.length(), f.getPath(), 640, 480, 0});
            }
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void theEditorAnswersWithTheCapturedCoverAndItsCrops() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.home();

        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File video = new File(dir, "export.mp4");
        Files.copy(Path.of("stubs/server/files/placeholder.mp4"), video.toPath());
        File cover = new File(dir, "export.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JDCoverEditActivity editor = app.open(JDCoverEditActivity.class, new Intent().putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO",
            new CoverInfo(3000, 720, 1280, video.getPath(), cover.getPath(), null, null, null, null)));
        CoverEditFragment page = page(editor, CoverEditFragment.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(page.getMBinding().editVideoPlayer).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 1080, 675);
        }
        // 换封面: a photo of the phone's, picked on the local pictures page and cropped
        Robolectric.setupContentProvider(Photos.class, "media");
        page.getMBinding().changeCover.performClick();
        JDCoverSelectActivity select = app.open(JDCoverSelectActivity.class, shadowOf(editor).getNextStartedActivity());
        CoverSelectFragment tabs = page(select, CoverSelectFragment.class);
        tabs.getBinding().tabLayout.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        CoverLocalPicFragment photos = (CoverLocalPicFragment) tabs.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView grid = photos.getBinding().list;
        app.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        laidOut(grid).findViewHolderForAdapterPosition(0).itemView.performClick();
        tabs.getBinding().textView.performClick();
        JDCoverScaleActivity crop = app.open(JDCoverScaleActivity.class, shadowOf(select).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        page(crop, CoverScaleFragment.class).mBinding.selectApplication.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(crop.isFinishing());
        assertTrue(select.isFinishing());
        String cropped = page.getViewModel().savedPath;
        assertTrue(new File(cropped).getName().startsWith("cover_last_"));

        // 文字: a text typed on the cover
        page.getMBinding().addText.performClick();
        ShadowLooper.idleMainLooper();
        TextStylePanelView text = (TextStylePanelView) page.getMBinding().editingPanelContainer.getChildAt(0);
        text.binding.coverText.setText("Day one");
        text.binding.coverPanelTitleConfirm.performClick();
        ShadowLooper.idleMainLooper();

        page.getMBinding().selectApplication.performClick();
        app.await(() -> page(editor, CoverScaleEditFragment.class) != null);
        CoverScaleEditFragment ratios = page(editor, CoverScaleEditFragment.class);

        PublishPage publish = new PublishPage();
        EventBus.getDefault().register(publish);
        try {
            ratios.getBinding().scale11.performClick();
            ratios.getBinding().coverScaleComplete.performClick();
            ShadowLooper.idleMainLooper();
        } finally {
            EventBus.getDefault().unregister(publish);
        }
        assertTrue(editor.isFinishing());
        assertEquals(1, publish.answers.size());
        CoverPath answer = publish.answers.get(0);
        assertTrue(new File(answer.path).length() > 0);
        assertEquals(cropped, answer.originCoverPath);
        assertEquals("Day one", answer.textStickers.get(0).text);
        assertEquals(5, answer.imageRatioInfos.size());
        // the 1:1 crop ("left,top,height,width") is a square of the frame's full height
        String[] square = answer.imageRatioInfos.get(2).editInfo.cutPosition.split(",");
        assertEquals("1:1", answer.imageRatioInfos.get(2).editInfo.scale);
        assertEquals(square[2], square[3]);
    }
}
