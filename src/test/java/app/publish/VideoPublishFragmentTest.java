package app.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.TextView;
import com.iqiyi.jiandan.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.passport.bridge.PassportManager;
import app.passport.bridge.SmsSignIn;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.repository.draft.VideoDraft;
import com.iqiyi.fry.template.IntellectVideoCombineActivity;
import com.iqiyi.fry.template.TemplateEditVO;
import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// Publishing an exported video as the template combine page hands it on (its 发布 button:
// encoded, the export and its cover): the guest is asked to sign in (password, terms agreed), a
// title with a blocked word is refused by the server's check, then a clean title with a hot topic
// becomes a work of the signed-in user (1001) and the page goes on to the user's tab.
@RunWith(RobolectricTestRunner.class)
public class VideoPublishFragmentTest {

    @ClassRule
    public static final TestRule server = AppPath.server();

    // The passport's broadcasts of a user change go through the process-wide LocalBroadcastManager: one an
    // earlier test of the run sent and never let run (its looper was cleared) is delivered now, not as a
    // sign-out in the middle of this test's sign-in.
    @Before
    public void deliverLeftBroadcasts() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        BroadcastReceiver none = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        broadcasts.registerReceiver(none, new IntentFilter("test.deliver"));
        broadcasts.sendBroadcastSync(new Intent("test.deliver"));
        broadcasts.unregisterReceiver(none);
    }

    // The user signed in here is process-wide: signed out for the next test of the run.
    @After
    public void signOut() {
        SmsSignIn.signOut();
    }

    private static void settle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            settle(1);
        }
    }

    @Test
    public void anExportedVideoIsPublishedWithItsTitleAndTopic() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "export.mp4");
        Files.copy(Path.of("stubs/server/files/placeholder.mp4"), video.toPath());
        File cover = new File(app.getCacheDir(), "export.png");
        Files.copy(Path.of("stubs/server/files/placeholder.png"), cover.toPath());
        // The template draft as the template preview builds it.
        TemplateEditVO edit = new TemplateEditVO();
        edit.templateId = "1";
        long now = System.currentTimeMillis();
        VideoDraft<TemplateEditVO> draft = new VideoDraft<>(0L, null, false, null, null, null, 0, 0, now, now, new Point(720, 1280), edit,
                "1", 3, null, null, null, null, null);
        IntellectVideoCombineActivity host = Robolectric.buildActivity(IntellectVideoCombineActivity.class,
                new Intent().putExtra("key_param_draft", draft)).setup().get();
        VideoPublishFragment.Companion.launch(host.getSupportFragmentManager(), draft, null, true, video.getPath(), cover.getPath(),
                video.getPath(), true, null);
        settle(10);
        VideoPublishFragment page = (VideoPublishFragment) host.getSupportFragmentManager().findFragmentByTag(VideoPublishFragment.class.getName());
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");

        // Publishing asks a guest to sign in first: user 1001 signs in with the password on the
        // page the passport opens, agrees to the terms, and the publish goes on.
        page.getPublishBinding().publishInputBox.setText("a forbidden cut");
        page.getPublishBinding().publishPublishBtn.performClick();
        settle(10);
        signInWithPassword(shadowOf(app).getNextStartedActivity());
        String refused = app.getString(R.string.publish_failed_title_hit_illegal_words);
        settleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        page.getPublishBinding().publishInputBox.setText("My first cut");
        page.getPublishBinding().publishTopic.performClick();
        settle(20);
        TagPanelDialog topics = (TagPanelDialog) page.getChildFragmentManager().findFragmentByTag("TagPanelDialog");
        ViewGroup root = (ViewGroup) topics.requireView();
        TagPanel panel = root instanceof TagPanel ? (TagPanel) root : (TagPanel) root.getChildAt(0);
        SelectableTagView hot = (SelectableTagView) ((ViewGroup) panel.findViewById(com.iqiyi.jiandan.R.id.hotTagLayout)).getChildAt(0);
        String topic = hot.getText();
        hot.performClick();
        topics.dismiss();
        settle(2);
        page.getPublishBinding().publishPublishBtn.performClick();
        // A passed publish goes on to the user's page (MainActivity's tab 4).
        settleUntil(() -> host.isFinishing());
        Intent next = shadowOf(host).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(host).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        JsonObject work = null;
        for (int i = 0; i < 200 && work == null; i++) {
            settle(1);
            work = workOf1001("My first cut");
        }
        assertTrue(work != null);
        assertEquals(topic, work.getAsJsonArray("label_list").get(0).getAsJsonObject().get("title").getAsString());
    }

    // A title over the page's 60 bytes is cut there, with the page's message, and nothing is published.
    @Test
    public void aTitleOverTheLimitIsCutWithThePagesMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getCacheDir(), "export.mp4");
        Files.copy(Path.of("stubs/server/files/placeholder.mp4"), video.toPath());
        TemplateEditVO edit = new TemplateEditVO();
        edit.templateId = "1";
        long now = System.currentTimeMillis();
        VideoDraft<TemplateEditVO> draft = new VideoDraft<>(0L, null, false, null, null, null, 0, 0, now, now, new Point(720, 1280), edit,
                "1", 3, null, null, null, null, null);
        IntellectVideoCombineActivity host = Robolectric.buildActivity(IntellectVideoCombineActivity.class,
                new Intent().putExtra("key_param_draft", draft)).setup().get();
        VideoPublishFragment.Companion.launch(host.getSupportFragmentManager(), draft, null, true, video.getPath(), null,
                video.getPath(), true, null);
        settle(10);
        VideoPublishFragment page = (VideoPublishFragment) host.getSupportFragmentManager().findFragmentByTag(VideoPublishFragment.class.getName());

        page.getPublishBinding().publishInputBox.setText("A title that goes on and on and on, far past what the page takes");
        assertEquals(app.getString(R.string.input_exceed_limit), ShadowToast.getTextOfLatestToast());
        assertEquals("A title that goes on and on and on, far past what the page t", page.getPublishBinding().publishInputBox.getText().toString());
        assertEquals(page.getPublishBinding().publishInputBox.getText().toString(), page.getViewModel().publishEntity.description);
    }

    private static void signInWithPassword(Intent prompt) throws InterruptedException {
        Activity login = Robolectric.buildActivity(LiteAccountActivity.class, prompt).setup().get();
        settle(10);
        login.findViewById(R.id.psdk_change_left_tv).performClick();
        settle(10);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800001001");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("pass1001");
        login.findViewById(R.id.tv_login).performClick();
        settle(2);
        // The terms' dialog: 同意并登录.
        View agree = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), login.getString(R.string.psdk_lite_login_protocol_dialog_agree));
        agree.performClick();
        settleUntil(PassportManager::isInitialized);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static JsonObject workOf1001(String title) throws Exception {
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                System.getProperty("content.server") + "/v1/feed/get_published_feeds?uid=1001&index=0&size=50")).build(),
                HttpResponse.BodyHandlers.ofString());
        for (JsonElement feed : JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")) {
            if (title.equals(feed.getAsJsonObject().get("text").getAsString())) return feed.getAsJsonObject();
        }
        return null;
    }
}
