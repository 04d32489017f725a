package app.feed.action;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.iqiyi.fry.main.AppealRecordActivity;
import com.iqiyi.fry.main.AppealSubmitActivity;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A feed's appeal pages as the owner's works list and the rejection notice open them
// (AppealRecordActivity, then AppealSubmitActivity from its button, each with the feed id extra),
// under the app's graph (FriedApp) and the content server's stand-in: feed 5004 is the viewer's,
// feed 5003 has no appeals.
@RunWith(RobolectricTestRunner.class)
public class AppealPagesTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void aFeedWithoutAppealsOffersToAppeal() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppealRecordActivity.class)
                .putExtra("com.iqiyi.fry.main.AppealRecordActivity.FEED", 5003L);
        AppealRecordActivity activity = Robolectric.buildActivity(AppealRecordActivity.class, intent).setup().get();
        AppealRecordFragment page = (AppealRecordFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.appealStatus != -1);
        assertEquals(0, page.appealAdapter.getItemCount());
        assertEquals("我要申诉", page.binding.emptyText.getText().toString());

        page.binding.emptyText.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(AppealSubmitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5003L, next.getLongExtra("com.iqiyi.fry.main.AppealSubmitActivity.FEED", 0));
    }

    @Test
    public void submittingAnAppealRecordsItAndCloses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppealSubmitActivity.class)
                .putExtra("com.iqiyi.fry.main.AppealSubmitActivity.FEED", 5004L);
        AppealSubmitActivity activity = Robolectric.buildActivity(AppealSubmitActivity.class, intent).setup().get();
        AppealSubmitFragment form = (AppealSubmitFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        form.mBinding.inputEdit.setText("It is my own trailer");
        assertTrue(form.mBinding.submitButton.isEnabled());

        form.mBinding.submitButton.performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                System.getProperty("content.server") + "/v1/feed/auth/list_complain?feed_id=5004")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertTrue(r.body().contains("It is my own trailer"));
    }

    // While an appeal is under review the records are listed and the button only asks to wait.
    @Test
    public void aFeedUnderAppealListsItsRecordsAndAsksToWait() throws Exception {
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("content.server") + "/v1/feed/auth/complain_feed"))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString("{\"feed_id\":5004,\"desc\":\"Please look again\"}")).build(),
                HttpResponse.BodyHandlers.ofString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppealRecordActivity.class)
                .putExtra("com.iqiyi.fry.main.AppealRecordActivity.FEED", 5004L);
        AppealRecordActivity activity = Robolectric.buildActivity(AppealRecordActivity.class, intent).setup().get();
        AppealRecordFragment page = (AppealRecordFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> page.appealStatus != -1);
        assertEquals(0, page.appealStatus);
        assertTrue(page.appealAdapter.getItemCount() > 0);

        page.binding.emptyText.performClick();
        assertEquals("正在为您申诉反馈，敬请耐心等待...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
