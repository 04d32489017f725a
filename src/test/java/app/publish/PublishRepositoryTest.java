package app.publish;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import app.core.main.di.DaggerAppComponent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.fry.FriedApp;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.muses.publish.data.entity.MusesPublishEntity;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import passport.runtime.PassportApi;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The publish job of the editing SDK (MusesPublishManager: risk check, cover and video upload,
// publish) as the publish page starts it, through the app's PublishRepository, against the content
// server's stand-in on this machine (signed in as user 1001): the work plays the bytes uploaded.
@RunWith(RobolectricTestRunner.class)
public class PublishRepositoryTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    // Nobody signed in, whoever an earlier test of the run left: the server takes the request as its signed-in 1001's.
    @Before
    public void signedOut() {
        PassportApi.logout(true, 1);
    }

    @Test
    public void aPublishedVideoBecomesAWorkOfItsAuthor() throws Exception {
        FriedApp app = (FriedApp) RuntimeEnvironment.getApplication();
        PublishRepository repository = ((DaggerAppComponent) app.component.getValue()).publishRepositoryProvider.get();
        File video = new File(app.getCacheDir(), "cut.mp4");
        byte[] clip = new byte[4096];
        java.util.Arrays.fill(clip, (byte) 7);
        Files.write(video.toPath(), clip);
        File cover = new File(app.getCacheDir(), "cut.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MusesPublishEntity entity = new MusesPublishEntity();
        entity.title = "My first cut";
        entity.videoPath = video.getPath();
        entity.coverPath = cover.getPath();
        long now = System.currentTimeMillis();
        VideoDraft<Bundle> draft = new VideoDraft<>(7L, "draft", false, cover.getPath(), null, null, 720, 3000, now, now,
                new Point(720, 1280), new Bundle(), null, 3, null, null, null, null, null);

        repository.publish(entity, new ZenvaroParam(), draft, null, null);

        JsonObject work = null;
        for (int i = 0; i < 200 && work == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            work = workOf1001("My first cut");
        }
        assertTrue(work != null);
        String url = work.getAsJsonObject("feed_content").get("url").getAsString();
        assertArrayEquals(clip, HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(),
                HttpResponse.BodyHandlers.ofByteArray()).body());
    }

    private static JsonObject workOf1001(String title) throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                System.getProperty("content.server") + "/v1/feed/get_published_feeds?uid=1001&index=0&size=50")).build(),
                HttpResponse.BodyHandlers.ofString());
        JsonObject data = JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data");
        for (JsonElement feed : data.getAsJsonArray("list")) {
            if (title.equals(feed.getAsJsonObject().get("text").getAsString())) return feed.getAsJsonObject();
        }
        return null;
    }
}
