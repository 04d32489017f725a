package app.creation;

import static app.creation.AppPath.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.passport.login.SignInTest;
import app.publish.VideoPublishFragment;
import app.feed.actions.FeedItemViewHolder;
import app.solicit.detail.SolicitDetailFragment;
import app.solicit.detail.SolicitFeedFragment;
import app.feed.action.FeedPlayFragment;
import app.zenvaro.player.ZenvaroPlayer;
import java.util.concurrent.TimeUnit;
import app.ui.binding.FragmentPublishBinding;
import app.video.editing.VideoEditingFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.iqiyi.fry.edit.VideoEditingActivity;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.fry.solicit.SolicitActivity;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

// A work submitted to a solicitation, as a signed-in user does it: the creation tab's solicitation
// row, the solicitation's page (801), 立即投稿, the picker, a video, the editor, its way on to the
// publish page, which shows the solicitation's tag; 发布, and stubs/server lists the work under it.
@RunWith(RobolectricTestRunner.class)
public class SolicitPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    @Test
    public void aWorkSubmittedToASolicitationCarriesItsTagAndIsListedUnderIt() throws Exception {
        AppPath.phone();
        MainActivity main = app.home();
        SignInTest.signInBySms(main, "13800001002", "100202");
        main.getBinding().tabLayout.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = page(main, CreationFragment.class).mViewBinding.statePtrList.recyclerView;
        app.await(() -> rows.getAdapter().getItemCount() > 0);
        AppPath.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        SolicitActivity solicit = app.open(SolicitActivity.class, app.next(main));
        SolicitDetailFragment detail = page(solicit, SolicitDetailFragment.class);
        app.await(() -> detail.getViewModel().activity.getValue() != null);
        assertEquals(801L, detail.getViewModel().activity.getValue().activityId);
        detail.mViewBinding.subtitleText.performClick();

        MediaPickerSelectActivity picker = app.open(MediaPickerSelectActivity.class, app.next(solicit));
        app.videos(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        picker.binding.bottomView.findViewById(com.iqiyi.jiandan.R.id.nextText).performClick();
        Intent link = app.next(picker);
        VideoEditingActivity editor = app.open(VideoEditingActivity.class, new Intent(link).setClass(main, VideoEditingActivity.class));
        ShadowLooper.idleMainLooper();
        VideoEditingFragment editing = AppPath.shown(editor);
        editing.getBinding().firstText.performClick();
        ShadowLooper.idleMainLooper();

        // the publish page shows the solicitation's tag; 发布 once the export is done
        VideoPublishFragment publish = page(editor, VideoPublishFragment.class);
        app.awaitExport(publish);
        FragmentPublishBinding form = publish.getPublishBinding();
        assertEquals(1, form.tagLayout.getChildCount());
        assertEquals("Film cuts", ((TextView) form.tagLayout.getChildAt(0).findViewById(com.iqiyi.jiandan.R.id.tagTextTv)).getText().toString());
        // the related film and period's clear controls: not shown until one is chosen
        for (View clear : new View[] {form.relatedFilmTv, form.relatedPeriodTv}) assertTrue(!clear.isShown() || clear.getWidth() > 0);
        form.publishInputBox.setText("My film cut");
        form.publishPublishBtn.performClick();
        JsonObject[] work = new JsonObject[1];
        app.await(() -> (work[0] = listed(801, "My film cut")) != null);
        assertEquals("Film cuts", work[0].getAsJsonArray("label_list").get(0).getAsJsonObject().get("title").getAsString());
    }

    // The creation tab's solicitation, its page scrolled to its works: a work's author line and its
    // follow button stay below the page's title bar.
    @Test
    public void aWorksAuthorAndFollowStayBelowThePagesTitle() throws Exception {
        SolicitActivity solicit = solicitation();
        SolicitDetailFragment detail = page(solicit, SolicitDetailFragment.class);
        RecyclerView[] works = new RecyclerView[1];
        app.await(() -> detail.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof SolicitFeedFragment && f.getView() != null
            && (works[0] = AppPath.find(f.getView(), RecyclerView.class)) != null && works[0].getChildCount() > 0));
        detail.mViewBinding.appBar.setExpanded(false, false);
        AppPath.settle();
        FeedItemViewHolder work = null;
        for (int i = works[0].getChildCount() - 1; i >= 0; i--) {
            if (works[0].getChildViewHolder(works[0].getChildAt(i)) instanceof FeedItemViewHolder) work = (FeedItemViewHolder) works[0].getChildViewHolder(works[0].getChildAt(i));
        }
        int titleBottom = AppPath.top(detail.mViewBinding.headerLayout) + detail.mViewBinding.headerLayout.getHeight();
        assertEquals(1f, detail.mViewBinding.headerLayout.getAlpha(), 0f);
        for (View v : new View[] {work.binding.userNickname, work.binding.followAction}) assertTrue(AppPath.top(v) + " under " + titleBottom, AppPath.top(v) >= titleBottom);
    }

    // The solicitation's list, its video not started: a tap on the row opens the play page, where
    // the video plays (the row's player, which the play page carries on).
    @Test
    public void aTappedVideoOfTheSolicitationPlaysOnThePlayPage() throws Exception {
        SolicitActivity solicit = solicitation();
        SolicitDetailFragment detail = page(solicit, SolicitDetailFragment.class);
        SolicitFeedFragment[] feed = new SolicitFeedFragment[1];
        app.await(() -> (feed[0] = (SolicitFeedFragment) detail.getChildFragmentManager().getFragments().stream()
            .filter(f -> f instanceof SolicitFeedFragment).findFirst().orElse(null)) != null && feed[0].getFeeds() != null && feed[0].getFeeds().size() > 0);
        RecyclerView list = AppPath.find(feed[0].requireView(), RecyclerView.class);
        app.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        FeedItemViewHolder row = (FeedItemViewHolder) list.findViewHolderForAdapterPosition(0);
        assertNotEquals(ZenvaroPlayer.PlayerState.PLAYING, feed[0].zenvaroPlayer().getState());
        row.onTap();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        FeedPlayFragment play = page(solicit, FeedPlayFragment.class);
        // the video's surface comes, as the display gives it
        TextureView texture = AppPath.find(play.requireView(), TextureView.class);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1, 1);
        app.await(() -> feed[0].zenvaroPlayer().getState() == ZenvaroPlayer.PlayerState.PLAYING);
        assertEquals(ZenvaroPlayer.PlayerState.PLAYING, feed[0].zenvaroPlayer().getState());
    }

    /** The creation tab's first solicitation, opened by a tap on its row. */
    private SolicitActivity solicitation() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView rows = page(main, CreationFragment.class).mViewBinding.statePtrList.recyclerView;
        app.await(() -> rows.getAdapter().getItemCount() > 0);
        AppPath.laidOut(rows).findViewHolderForAdapterPosition(0).itemView.performClick();
        SolicitActivity solicit = app.open(SolicitActivity.class, app.next(main));
        return solicit;
    }

    /** The work of that title as stubs/server lists it under the solicitation. */
    private static JsonObject listed(long solicit, String title) {
        try {
            String body = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("content.server")
                + "/v1/feed/get_solicit_feeds?solicit_id=" + solicit + "&index=0&size=50")).build(), HttpResponse.BodyHandlers.ofString()).body();
            JsonArray list = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list");
            for (int i = 0; i < list.size(); i++) {
                if (title.equals(list.get(i).getAsJsonObject().get("text").getAsString())) return list.get(i).getAsJsonObject();
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
