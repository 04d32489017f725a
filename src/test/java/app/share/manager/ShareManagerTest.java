package app.share.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import app.creation.download.PostersShareDialog;
import app.draft.cache.PosterShareViewModel;
import app.draft.db.H5SharePic;
import app.passport.bridge.PassportManager;
import app.repository.user.UserSession;
import com.iqiyi.fry.repository.feed.vo.FeedContent;
import com.iqiyi.fry.ui.ShareActivity;
import org.robolectric.shadows.ShadowLooper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.provider.MediaStore;
import app.creation.AppPath;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import app.chat.net.BaseResponse;
import app.feed.share.api.ShareApi;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iqiyi.fry.repository.feed.vo.FeedInfo;
import java.io.File;
import java.io.FileOutputStream;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import stubs.server.LocalServer;

// A saved share poster opens the shared video: ShareManager (from the app's graph, its Retrofit
// pointed at stubs/server by the content.server setting) reads the poster's QR code, resolves the
// short link, fetches the feed, and records the link so that it opens only once.
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private LocalServer server;

    @Before
    public void start() throws Exception {
        server = new LocalServer();
        System.setProperty("content.server", server.base);
    }

    @After
    public void stop() {
        System.clearProperty("content.server");
        server.stop();
    }

    private static Object await(kotlin.jvm.functions.Function1<kotlin.coroutines.Continuation<Object>, Object> call) throws Exception {
        return BuildersKt.runBlocking(Dispatchers.getDefault(), (scope, continuation) -> call.invoke((kotlin.coroutines.Continuation<Object>) continuation));
    }

    // A saved poster: 1000x2000, its QR code of the text in the lower-left corner where the app
    // looks for it.
    private static Uri savedPoster(String text) throws Exception {
        Bitmap poster = Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.WHITE);
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 170, 170);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                if (qr.get(x, y)) poster.setPixel(65 + x, 1600 + y, Color.BLACK);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            poster.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void posterQrCodeOpensTheSharedFeedOnce() throws Exception {
        ShareManager manager = ShareManager.Companion.getInstance();
        // The shared manager keeps the graph it was made with; an earlier test of the run (another
        // app, another server) may have made it, so it takes this app's graph, as MainActivity does.
        app.fry.JDAppDelegate.getInjector(RuntimeEnvironment.getApplication()).getComponent().inject(manager);
        String longUrl = "https://share.example/#/index?feed_id=5001&clt=poster&from_pu=1002&from_u=device-7";
        @SuppressWarnings("unchecked")
        BaseResponse<ShareApi.ShortUrlResp> shortUrl = (BaseResponse<ShareApi.ShortUrlResp>) await(c ->
            manager.shareService.getShortUrl(new ShareApi.ShortUrlParam(longUrl), c));
        Uri uri = savedPoster(shortUrl.data.tinyUrl);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        FeedInfo feed = (FeedInfo) await(c -> manager.decodeShareLink(uri, activity, c));
        assertEquals(5001L, feed.feedId);
        assertNull(await(c -> manager.decodeShareLink(uri, activity, c)));
    }

    // The poster is the phone's latest picture, so a screen the user starts looks it up (the watcher
    // MainActivity registers); the user leaves that screen before the lookup ends.
    @Test
    public void noPosterCardOpensOverAScreenLeftDuringTheLookup() throws Exception {
        ShareManager manager = ShareManager.Companion.getInstance();
        app.fry.JDAppDelegate.getInjector(RuntimeEnvironment.getApplication()).getComponent().inject(manager);
        String longUrl = "https://share.example/#/index?feed_id=5001&clt=poster&from_pu=1002&from_u=device-7";
        @SuppressWarnings("unchecked")
        BaseResponse<ShareApi.ShortUrlResp> shortUrl = (BaseResponse<ShareApi.ShortUrlResp>) await(c ->
            manager.shareService.getShortUrl(new ShareApi.ShortUrlParam(longUrl), c));
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        Uri latest = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(latest)) {
            Files.copy(Path.of(savedPoster(shortUrl.data.tinyUrl).getPath()), out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new StoragePermissionWatcher(manager));

        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        screen.get().finish();
        screen.pause().stop().destroy();
        java.util.function.BooleanSupplier recorded = () -> {
            try {
                return !((java.util.List<?>) await(c -> manager.h5SharePicDao.queryByFeedUidFingerPrint("5001", "1002", "device-7"))).isEmpty();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        };
        AppPath.waitFor(recorded);
        AppPath.settle();
        assertTrue(recorded.getAsBoolean());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // The poster the share sheet makes for a feed (ShareActivity's PostersShareDialog), read back
    // once the two days in which its maker's own device passes over it are over.
    @Test
    public void aPosterTheAppMadeOpensItsFeedAfterTwoDays() throws Exception {
        ShareManager manager = ShareManager.Companion.getInstance();
        app.fry.JDAppDelegate.getInjector(RuntimeEnvironment.getApplication()).getComponent().inject(manager);
        FeedInfo shared = new FeedInfo();
        shared.feedId = 5001L;
        shared.feedContent = new FeedContent(1, 1, 0, 5001L, 0L, null, null, null, null, 720, 1280, null);
        Activity feedScreen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new OpenShareActivityAction(shared, feedScreen, code -> true).invoke();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(feedScreen).getNextStartedActivity()).setup().get();
        PostersShareDialog poster = share.shareFragment;
        for (int i = 0; i < 200 && !poster.getBitmapReady(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        String tiny = new ViewModelProvider(poster).get(PosterShareViewModel.class).getConvertResultLive().getValue().tinyUrl;
        await(c -> {
            for (H5SharePic saved : manager.h5SharePicDao.queryByFeedUidFingerPrint("5001", "" + UserSession.INSTANCE.getUserId(), PassportManager.getFingerprint())) {
                saved.saveTime -= 3 * 24 * 3600 * 1000L;
                manager.h5SharePicDao.update(saved);
            }
            return null;
        });

        Uri uri = savedPoster(tiny);
        FeedInfo feed = (FeedInfo) await(c -> manager.decodeShareLink(uri, feedScreen, c));
        assertEquals(5001L, feed.feedId);
    }
}
