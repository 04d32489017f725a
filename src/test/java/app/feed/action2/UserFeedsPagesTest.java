package app.feed.action2;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import account.lite.ui2.LitePhonePwdLoginUi;
import app.creation.AppPath;
import app.di.AppComponent2;
import app.fry.JDAppDelegate;
import app.passport.bridge.PassportManager;
import app.repository.user.UserSession;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import android.content.Intent;
import android.view.View;
import java.util.ArrayList;
import org.robolectric.shadows.ShadowDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.feed.actions.FeedItemViewHolder;
import com.iqiyi.jiandan.R;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import app.comment.adapter.CommentsPanel;
import com.iqiyi.fry.user.UserActivity;
import com.iqiyi.passportsdk.model.UserInfo;
import org.junit.After;
import passport.session.UserSessionManager;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// The two pages of a user's profile (FeedPagerAdapter: published works, liked works) as a feed's
// avatar opens it (UserActivity.start with the author's uid), under the app's graph (FriedApp) and
// the content server's stand-in: user 1002 published feeds 5001 and 5002 and likes feed 5004.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserFeedsPagesTest {
    @ClassRule public static final TestRule server = AppPath.server();

    @After
    public void signOut() {
        UserInfo nobody = new UserInfo();
        nobody.setLoginResponse(new UserInfo.LoginResponse());
        UserSessionManager.getInstance().setCurrentUser(nobody, false);
    }

    private static FeedPagerAdapter openProfile(long uid) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("uid", uid);
        UserActivity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        UserInfoFragment profile = (UserInfoFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        waitFor(() -> profile.getBinding().fragMineViewPager.getAdapter() != null);
        return (FeedPagerAdapter) profile.getBinding().fragMineViewPager.getAdapter();
    }

    @Test
    public void theWorksPageListsTheUsersFeeds() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        waitFor(() -> pages.feedFragment != null && pages.feedFragment.getFeeds() != null && pages.feedFragment.getFeeds().size() > 0);
        assertEquals(2, pages.feedFragment.getFeeds().size());
        assertEquals(5002L, pages.feedFragment.getFeeds().get(0).feedId);
    }

    @Test
    public void theLikesPageListsTheFeedsTheUserLikes() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        pages.binding.fragMineViewPager.setCurrentItem(1, false);
        waitFor(() -> pages.userFragment != null && pages.userFragment.getFeeds() != null && pages.userFragment.getFeeds().size() > 0);
        assertEquals(1, pages.userFragment.getFeeds().size());
        assertEquals(5004L, pages.userFragment.getFeeds().get(0).feedId);
    }

    // Signed out (the passport server is a stand-in), liking a liked work's row (FeedLikeAction) asks
    // to sign in first: the sign-in page opens and the row's count stays.
    @Test
    public void likingALikedWorkSignedOutAsksToSignIn() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        pages.binding.fragMineViewPager.setCurrentItem(1, false);
        waitFor(() -> pages.userFragment != null && pages.userFragment.getFeeds() != null && pages.userFragment.getFeeds().size() > 0);
        RecyclerView list = pages.userFragment.requireView().findViewById(R.id.frag_mylike_rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        FeedItemViewHolder row = (FeedItemViewHolder) list.findViewHolderForAdapterPosition(0);
        String count = row.binding.favoriteNum.getText().toString();
        row.binding.favorite.performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiteAccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(count, row.binding.favoriteNum.getText().toString());
    }

    // Signed in (the half-screen password page, as the lite pages open it: action 24) as the seed's
    // user 1001, liking a liked work's row counts the like once, on screen and on the server (feed
    // 5004 has user 1002's like). The session is bound to the graph as the start binds it.
    @Test
    public void likingALikedWorkSignedInCountsOnce() throws Exception {
        AppComponent2 graph = JDAppDelegate.getAppComponent(RuntimeEnvironment.getApplication());
        UserSession.INSTANCE.bind(graph.userRepositoryProvider.get(), graph.feedAndCommentServicesProvider.get());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LiteAccountActivity.startWithTitle(caller, "", 24, true);
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        LitePhonePwdLoginUi signIn = (LitePhonePwdLoginUi) lite.getSupportFragmentManager().findFragmentByTag("LitePhonePwdLoginUI");
        signIn.phoneEdit.setText("13800001001");
        signIn.pwdEdit.setText("pass1001");
        signIn.loginButton.performClick();
        ShadowLooper.idleMainLooper();
        // the agreement asked first: "agree and sign in"
        ArrayList<View> agree = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(agree, lite.getString(R.string.psdk_lite_login_protocol_dialog_agree), View.FIND_VIEWS_WITH_TEXT);
        agree.get(0).performClick();
        waitFor(PassportManager::isInitialized);

        FeedPagerAdapter pages = openProfile(1002);
        pages.binding.fragMineViewPager.setCurrentItem(1, false);
        waitFor(() -> pages.userFragment != null && pages.userFragment.getFeeds() != null && pages.userFragment.getFeeds().size() > 0);
        RecyclerView list = pages.userFragment.requireView().findViewById(R.id.frag_mylike_rv);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        FeedItemViewHolder row = (FeedItemViewHolder) list.findViewHolderForAdapterPosition(0);
        row.binding.favorite.performClick();
        waitFor(() -> likesOnServer() == 2);
        Thread.sleep(300);
        assertEquals(2, likesOnServer());
        assertEquals("2", row.binding.favoriteNum.getText().toString());
    }

    // Choosing the likes tab reports that tab's block shown (rseat liketab) on the viewed user's page.
    @Test
    public void choosingTheLikesTabReportsItShown() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        int before = pingbacks().size();
        pages.binding.fragMineTab.getTabAt(1).select();
        AppPath.idleUntil(() -> profileTabsShown(before).contains("liketab"));
        String shown = profileTabsShown(before);
        assertTrue(shown, shown.contains("liketab"));
    }

    // The batches of pingbacks the server kept, oldest first.
    private static JsonArray pingbacks() {
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                    System.getProperty("content.server") + "/pingback/act")).build(), HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The rseats of the profile tab blocks reported shown in the batches after the first ones.
    private static String profileTabsShown(int after) {
        StringBuilder seats = new StringBuilder();
        JsonArray kept = pingbacks();
        for (int i = after; i < kept.size(); i++) {
            for (JsonElement p : JsonParser.parseString(kept.get(i).getAsJsonObject().get("msg").getAsString()).getAsJsonArray()) {
                if ("profile".equals(p.getAsJsonObject().get("block").getAsString())) {
                    seats.append(p.getAsJsonObject().get("rseat").getAsString()).append(' ');
                }
            }
        }
        return seats.toString();
    }

    // Feed 5004's likes, as the server reports them in user 1002's liked list.
    private static int likesOnServer() {
        try {
            HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(
                    System.getProperty("content.server") + "/v1/feed/get_liked_feeds?target_uid=1002")).build(), HttpResponse.BodyHandlers.ofString());
            return JsonParser.parseString(r.body()).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list")
                    .get(0).getAsJsonObject().getAsJsonObject("statistics").get("like_count").getAsInt();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // A work's row click (FeedItemResultHandler) opens the comments panel on that feed's comments.
    @Test
    public void aWorksRowOpensItsComments() throws Exception {
        FeedPagerAdapter pages = openProfile(1002);
        waitFor(() -> pages.feedFragment != null && pages.feedFragment.getFeeds() != null && pages.feedFragment.getFeeds().size() > 0);
        MyFeedsFragment works = pages.feedFragment;
        works.getAdapter().getOnItemClick().invoke(works.getFeeds().get(0), 0);
        ShadowLooper.idleMainLooper();
        CommentsPanel panel = (CommentsPanel) works.getChildFragmentManager().findFragmentByTag("CommentsPanel");
        waitFor(() -> panel.adapter.getItemCount() > 0);
        assertEquals("So fluffy!", panel.adapter.comments.get(0).content);
    }
}
