package app.creation;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.action.FeedFragment;
import app.feed.action2.FeedPagerAdapter;
import app.feed.action2.UserInfoFragment;
import app.passport.bridge.SmsSignIn;
import app.publish.SelectableTagView;
import app.publish.TagPanelDialog;
import app.publish.VideoPublishFragment;
import app.publish.cover.CoverScaleEditFragment;
import app.ui.binding.FragmentPublishBinding;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.fry.publish.cover.JDCoverEditActivity;
import app.video.editing.VideoEditingFragment;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.edit.draft.EditVideoClipVO;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.entity.Item;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.muses.data.local.MusesBaseNote;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// The basic editor as a new user reaches it: launcher icon, agree, the creation tab (the home
// screen's first), its basic editor button, the picker, two local media picked, import, the editor,
// its way on to the publish page, which exports them; there the user publishes them, and the work
// comes back from stubs/server on the me tab and in the 视频 tab's feed.
// The engine's library files come from stubs/server through the app's own core-file download.
@RunWith(RobolectricTestRunner.class)
public class BasicEditorPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();
    private MainActivity main;
    private VideoEditingActivity editor;

    // the publish page: a title, a hashtag from its picker, a cover from the cover editor, 发布
    @Test
    public void twoPickedVideosAreEditedAndPublishedAsAWorkOfTheUser() throws Exception {
        VideoPublishFragment publish = publishPage();
        assertTrue(new File(publish.getViewModel().publishEntity.videoPath).length() > 0);
        FragmentPublishBinding page = publish.getPublishBinding();
        // the cover can be changed once the export shows 100%
        app.await(() -> page.publishProgressMask.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, page.publishPreviewBtn.getVisibility());
        page.publishInputBox.setText("Two clips of mine");
        // a hashtag from the page's picker: its first hot hashtag
        page.publishTopic.performClick();
        ShadowLooper.idleMainLooper();
        TagPanelDialog tags = (TagPanelDialog) publish.getChildFragmentManager().findFragmentByTag("TagPanelDialog");
        ViewGroup hot = tags.requireView().findViewById(com.iqiyi.jiandan.R.id.hotTagLayout);
        app.await(() -> hot.getChildCount() > 0);
        SelectableTagView hashtag = (SelectableTagView) hot.getChildAt(0);
        hashtag.performClick();
        tags.dismiss();
        ShadowLooper.idleMainLooper();
        // the cover editor, as the page opens it; its 完成 captures the frame, the ratio page's 完成 hands the cover back
        String firstFrame = publish.getViewModel().publishEntity.coverPath;
        page.videoSelectCover.performClick();
        Intent coverEdit = shadowOf(editor).getNextStartedActivity();
        assertEquals(JDCoverEditActivity.class.getName(), coverEdit.getComponent().getClassName());
        JDCoverEditActivity coverEditor = app.open(JDCoverEditActivity.class, coverEdit);
        coverEditor.findViewById(com.iqiyi.jiandan.R.id.selectApplication).performClick();
        app.await(() -> page(coverEditor, CoverScaleEditFragment.class) != null);
        page(coverEditor, CoverScaleEditFragment.class).requireView().findViewById(com.iqiyi.jiandan.R.id.coverScaleComplete).performClick();
        app.await(coverEditor::isFinishing);
        String cover = publish.getViewModel().publishEntity.coverPath;
        assertNotEquals(firstFrame, cover);

        // 发布 asks a guest to sign in: user 1002 by SMS; then the page goes on to the me tab
        page.publishPublishBtn.performClick();
        ShadowLooper.idleMainLooper();
        SmsSignIn.signIn(editor, "13800001002", "100202");
        app.await(editor::isFinishing);
        Intent me = shadowOf(editor).getNextStartedActivity();
        while (me != null && me.getComponent() == null) me = shadowOf(editor).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), me.getComponent().getClassName());

        // the server keeps the work: title, hashtag, the cover's bytes
        JsonObject[] work = new JsonObject[1];
        app.await(() -> (work[0] = workOf1002("Two clips of mine")) != null);
        assertEquals(hashtag.getText(), work[0].getAsJsonArray("label_list").get(0).getAsJsonObject().get("title").getAsString());
        assertArrayEquals(Files.readAllBytes(Path.of(cover)), fetch(work[0].getAsJsonObject("feed_content").get("static_cover_url").getAsString()));

        // the me tab's works list shows it (the home screen is singleTask: the intent reaches the running one)
        app.home.newIntent(me);
        ShadowLooper.idleMainLooper();
        UserInfoFragment tab = page(main, UserInfoFragment.class);
        app.await(() -> tab.getBinding().fragMineViewPager.getAdapter() != null);
        FeedPagerAdapter pages = (FeedPagerAdapter) tab.getBinding().fragMineViewPager.getAdapter();
        app.await(() -> pages.feedFragment != null && pages.feedFragment.getFeeds() != null && !pages.feedFragment.getFeeds().isEmpty()
                && "Two clips of mine".equals(pages.feedFragment.getFeeds().get(0).text));
        assertEquals("Two clips of mine", pages.feedFragment.getFeeds().get(0).text);
        // and the 视频 tab's recommended feed, the newest first, starts with it
        main.getBinding().pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        FeedFragment feed = (FeedFragment) main.getSupportFragmentManager().findFragmentByTag("f2").getChildFragmentManager().findFragmentByTag("f1");
        app.await(() -> feed.mFeedAdapter.getItemCount() > 0);
        assertEquals("Two clips of mine", feed.mFeedAdapter.getCurrentList().get(0).text);
        SmsSignIn.signOut();
    }

    // the engine's start keeps the record of the library files it downloaded, by which later starts check them
    @Test
    public void theEngineStartKeepsTheRecordOfItsLibraryFiles() throws Exception {
        main = app.home();
        String record = MusesBaseNote.INSTANCE.getAll_lib_info_json();
        assertTrue(record, record.contains("\"libeditengine.so\""));
    }

    // the picker's 视频 tab tapped again lists the phone's albums (All, then its buckets, with their counts); one tapped, the grid shows its video
    @Test
    public void anAlbumOfThePhoneFillsTheVideoGrid() throws Exception {
        AppPath.phone();
        main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView grid = app.videos(picker);
        app.await("the phone's albums", () -> picker.getPickerModel().albumList != null);
        AppPath.tab(picker, "视频");
        RecyclerView albums = AppPath.laidOut(picker.binding.albumFolderContainer).findViewById(com.iqiyi.jiandan.R.id.recyclerView);
        String[] rows = new String[albums.getAdapter().getItemCount()];
        for (int i = 0; i < rows.length; i++) {
            View row = albums.findViewHolderForAdapterPosition(i).itemView;
            rows[i] = ((TextView) row.findViewById(com.iqiyi.jiandan.R.id.album_folder_name)).getText() + " " + ((TextView) row.findViewById(com.iqiyi.jiandan.R.id.album_folder_count)).getText();
        }
        assertArrayEquals(new String[] {"All 2", "Camera 1", "Download 1"}, rows);
        albums.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, picker.binding.albumFolderContainer.getVisibility());
        app.await("the Download album's grid", () -> grid.getAdapter().getItemCount() == 1);
        Item shown = (Item) AppPath.row(grid, 0).itemView.getTag(com.iqiyi.jiandan.R.id.bind_item);
        assertEquals("clip2.mp4", new File(shown.getLocalPath()).getName());
    }

    public static JsonObject workOf1002(String title) {
        JsonObject data = JsonParser.parseString(new String(fetch(System.getProperty("content.server")
                + "/v1/feed/get_published_feeds?target_uid=1002&index=0&size=50"), StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement feed : data.getAsJsonArray("list")) {
            if (title.equals(feed.getAsJsonObject().get("text").getAsString())) return feed.getAsJsonObject();
        }
        return null;
    }

    private static byte[] fetch(String url) {
        try {
            return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** From the launcher icon to the publish page, which exports the two picked videos. */
    private VideoPublishFragment publishPage() throws Exception {
        AppPath.phone();
        main = app.home();
        page(main, CreationFragment.class).mViewBinding.basicEditorBtn.performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPickerSelectActivity.class.getName(), pick.getComponent().getClassName());

        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, pick);
        RecyclerView grid = app.videos(picker);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        TextView importButton = picker.binding.bottomView.findViewById(com.iqiyi.jiandan.R.id.nextText);
        assertEquals("导入(2)", importButton.getText().toString());
        importButton.performClick();
        Intent link = app.next(picker);

        ResolveInfo editorEntry = main.getPackageManager().resolveActivity(link, 0);
        assertEquals(VideoEditingActivity.class.getName(), editorEntry.activityInfo.name);
        editor = app.open(VideoEditingActivity.class, new Intent(link).setClassName(main, editorEntry.activityInfo.name));
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        List<EditVideoClipVO> clips = page(editor, VideoEditingFragment.class).getViewModel().clipRepo.snapshotVos;
        assertEquals(2, clips.size());
        assertEquals("clip1.mp4", new File(clips.get(0).getOriginFile()).getName());
        assertEquals("clip2.mp4", new File(clips.get(1).getOriginFile()).getName());

        // the preview's surface comes and the editor loads the clips onto it; the way on: the publish page takes the first frame for its cover, then exports the clips
        VideoEditingFragment editing = AppPath.shown(editor);
        editing.getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();
        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        app.awaitExport(publish);
        return publish;
    }

    /**
     * The device's media store: two one-second videos (asked for as media type 3), each in its own bucket
     * (Camera, Download; a bucket's query, its id the last arg, gives its own), no photos. Queries come
     * one at a time (the grid's and the album list's meet): the files are written once, not under a reader.
     */
    public static class Album extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_display_name", "mime_type", "_size", "_data", "width", "height", "duration", "bucket_id", "bucket_display_name"});
            if (args != null && List.of(args).contains("3")) {
                for (int i = 1; i <= 2; i++) {
                    File f = new File(getContext().getExternalFilesDir(null), "clip" + i + ".mp4");
                    try {
                        if (!f.exists()) Files.copy(Path.of("stubs/server/files/placeholder.mp4"), f.toPath());
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                    if (selection.contains("bucket_id=?") && !args[args.length - 1].equals(String.valueOf(i))) continue;
                    c.addRow(new Object[] {i, f.getName(), "video/mp4", f.length(), f.getPath(), 16, 16, 1000, i, i == 1 ? "Camera" : "Download"});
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
