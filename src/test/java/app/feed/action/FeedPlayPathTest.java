package app.feed.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import app.feed.actions.FeedItemViewHolder;
import app.search.mixsearch.SearchResultFragment;
import app.ui.dialog.BottomSheetDialog;
import com.iqiyi.fry.ui.ShareActivity;
import com.velreren.share.wrapper.ShareQQActivity;
import com.velreren.share.wrapper.ShareSinaActivity;
import com.iqiyi.zenvaro.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import app.creation.CreationFragment;
import app.creation.download.DownloadDialog;
import app.solicit.detail.SolicitDetailFragment;
import app.solicit.detail.SolicitFeedFragment;
import com.iqiyi.fry.solicit.SolicitActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import com.iqiyi.fry.main.search.MixSearchActivity;
import app.creation.AppPath;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.widget.FeedItemView;
import com.iqiyi.jiandan.R;
import java.util.concurrent.TimeUnit;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

// The feed's play and share jobs as a user takes them from the launcher, under stubs/server and the
// player stand-in (stubs/player).
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedPlayPathTest {
    @ClassRule public static final TestRule server = AppPath.server();
    @Rule public final AppPath app = new AppPath();

    /** 视频's For-you page: its first video shown. */
    private FeedFragment forYou() throws Exception {
        // a phone on Wi-Fi: the feed plays by itself (on mobile data it waits for the play button)
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        Shadows.shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        FeedFragment[] page = new FeedFragment[1];
        app.await(() -> {
            FeedCompositeFragment feeds = AppPath.page(main, FeedCompositeFragment.class);
            page[0] = feeds == null ? null : AppPath.page(feeds.requireActivity(), FeedFragment.class);
            if (page[0] == null && feeds != null) {
                for (androidx.fragment.app.Fragment f : feeds.getChildFragmentManager().getFragments()) {
                    if (f instanceof FeedFragment) page[0] = (FeedFragment) f;
                }
            }
            return page[0] != null && page[0].getViewPager() != null && page[0].mFeedAdapter.getItemCount() > 0;
        });
        return page[0];
    }

    /** The page's video surface comes, as the display gives it. */
    private static void surface(View page) {
        TextureView texture = AppPath.find(page, TextureView.class);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), texture.getWidth(), texture.getHeight());
    }

    // A For-you video (feed 5004, 8 s) plays through the player stand-in: its play area fills the
    // page, the seek bar takes the video's length and moves with the clock; a tap on the page
    // pauses it, as the page's tap means.
    @Test
    public void aForYouVideoPlays() throws Exception {
        FeedFragment page = forYou();
        FeedItemView item = AppPath.find(page.getViewPager(), FeedItemView.class);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(item.getBinding().playerAnchor.getHeight() > 0);
        surface(item.getBinding().playerAnchor);
        app.await(() -> item.getBinding().playerDurationText.length() > 0);
        assertEquals("00:08", item.getBinding().playerDurationText.getText().toString());
        assertEquals(View.GONE, item.getBinding().coverIv.getVisibility());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(2, item.getBinding().playerSeekBar.getProgress());

        long down = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 150, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 160, 150, 0));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(page.player.isPlaying());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(2, item.getBinding().playerSeekBar.getProgress());
    }

    // 视频 → search "cat" → the result's play, over the results → back: the results come back (the
    // list goes back to the played row).
    @Test
    public void backFromASearchResultsPlayReturnsToTheResults() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(2).view.performClick();
        ShadowLooper.idleMainLooper();
        AppPath.page(main, FeedCompositeFragment.class).requireView().findViewById(R.id.searchBtn).performClick();
        MixSearchActivity search = app.open(MixSearchActivity.class, app.next(main));
        search.binding.searchTitleBar.binding.searchInputBox.setText("cat");
        search.binding.searchTitleBar.binding.hint.performClick();
        SearchResultFragment results = AppPath.page(search, SearchResultFragment.class);
        RecyclerView list = results.resultRecyclerView;
        app.await(() -> feedRow(list) != null);
        FeedItemViewHolder row = feedRow(list);
        row.binding.play.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(AppPath.page(search, FeedPlayFragment.class) != null);
        // the play page lies over the results: a tap on it reaches no row beneath, which would open a second one
        View window = search.getWindow().getDecorView();
        tap(search, window.getWidth() / 2f, window.getHeight() * 2 / 3f);
        assertEquals(1, search.getSupportFragmentManager().getBackStackEntryCount());
        search.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(null, AppPath.page(search, FeedPlayFragment.class));
        assertTrue(results.isResumed());
        assertEquals("My cat meets snow", feedRow(list).binding.title.getText().toString());
    }

    /** A finger's tap at that point of the window, then the wait that tells it from a double tap. */
    private static void tap(Activity screen, float x, float y) {
        View window = screen.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static FeedItemViewHolder feedRow(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            if (row instanceof FeedItemViewHolder) return (FeedItemViewHolder) row;
        }
        return null;
    }

    /** The For-you page's share sheet (its more button): the share screen it opens. */
    private ShareActivity shareSheet(FeedFragment page) throws Exception {
        AppPath.find(page.getViewPager(), FeedItemView.class).getBinding().moreIv.performClick();
        ShareActivity share = app.open(ShareActivity.class, app.next(page.requireActivity()));
        ShadowLooper.idleMainLooper();
        return share;
    }

    private static void tapRow(ShareActivity share, String word) {
        BottomSheetDialog sheet = (BottomSheetDialog) share.getSupportFragmentManager().findFragmentByTag("mJDBottomSheet");
        ArrayList<View> rows = new ArrayList<>();
        sheet.requireDialog().getWindow().getDecorView().findViewsWithText(rows, word, View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Copy link on the share sheet copies the feed's short link and counts the share; the count's
    // answer redraws the row on the main thread (an exception on another thread ends the app).
    @Test
    public void copyLinkCopiesTheLink() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            ShareActivity share = shareSheet(forYou());
            tapRow(share, "复制链接");
            ClipboardManager clipboard = share.getSystemService(ClipboardManager.class);
            app.await(() -> clipboard.hasPrimaryClip());
            assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("http"));
            assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(new ArrayList<Throwable>(), new ArrayList<>(crashes));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // QQ好友 on the share sheet, QQ on the phone: the share goes straight to QQ's share screen, whose
    // SDK stand-in answers that QQ sharing is not available here; that answer reaches the share
    // screen's result callback, which tells the user and closes the screen.
    @Test
    public void qqFriendsReachesTheQqShare() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.versionName = "8.9.0";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity share = shareSheet(forYou());
        tapRow(share, "QQ好友");
        android.content.Intent qqScreen = app.next(share);
        assertEquals(ShareQQActivity.class.getName(), qqScreen.getComponent().getClassName());
        app.open(ShareQQActivity.class, qqScreen);
        app.await(share::isFinishing);
        assertTrue(share.isFinishing());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the share result's toast (its words are empty in the code)
    }

    // 朋友圈 on the share sheet, WeChat on the phone: the share loads the feed's cover from
    // stubs/server and the WeChat open SDK hands the post to WeChat; WeChat's answer (sent) comes
    // back through the app's WeChat entry to the share screen's result, which tells the user and
    // closes the screen.
    @Test
    public void wechatMomentsReachesWechatAndItsAnswerComesBack() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x27000D00);
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareActivity share = shareSheet(forYou());
        tapRow(share, "朋友圈");
        Intent post = app.next(share);
        assertEquals("com.tencent.mm", post.getComponent().getPackageName());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, post.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertTrue(post.getByteArrayExtra("_wxobject_thumbdata").length > 0); // the cover

        Bundle answer = new Bundle(); // WeChat's answer, sent by WeChat through the same SDK
        new SendMessageToWX.Resp().toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = share.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = answer;
        MMessageActV2.send(new ContextWrapper(share.getApplication()) {
            @Override public String getPackageName() { return "com.tencent.mm"; }
        }, args);
        app.open(WXEntryActivity.class, app.next(share));
        app.await(share::isFinishing);
        assertTrue(share.isFinishing());
        assertEquals("", ShadowToast.getTextOfLatestToast()); // the share result's toast (its words are empty in the code)
    }

    // 微博 on the share sheet, Weibo on the phone: the Weibo share screen loads the cover and the SDK
    // stand-in hands the post to the Weibo app; Weibo's answer (sent) is told to the user and the
    // screens close.
    @Test
    public void weiboReachesWeiboAndItsAnswerComesBack() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weibo);
        ShareActivity share = shareSheet(forYou());
        tapRow(share, "微博");
        ShareSinaActivity sina = app.open(ShareSinaActivity.class, app.next(share));
        Intent post = app.next(sina);
        assertEquals("com.sina.weibo", post.getPackage());
        assertTrue(post.getStringExtra(Intent.EXTRA_TEXT).startsWith("Trailer draft, travel edition"));
        assertTrue(post.getByteArrayExtra("image_data").length > 0); // the cover
        Shadows.shadowOf(sina).receiveResult(post, Activity.RESULT_OK, new Intent().putExtra("_weibo_resp_errcode", 0));
        ArrayList<View> said = new ArrayList<>();
        for (Toast toast : Shadows.shadowOf(share.getApplication()).getShownToasts()) {
            if (toast.getView() != null) toast.getView().findViewsWithText(said, "Share success", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, said.size());
        assertTrue(sina.isFinishing());
        app.await(share::isFinishing);
        assertTrue(share.isFinishing());
    }

    // 保存至相册 on a seed video's share sheet downloads it from stubs/server, writes the file
    // and says so.
    @Test
    public void savingAVideoWritesItAndSaysSo() throws Exception {
        AppPath.phone();
        app.downloads();
        FeedFragment page = forYou();
        tapRow(shareSheet(page), "保存至相册");
        DownloadDialog dialog = (DownloadDialog) page.getChildFragmentManager().findFragmentByTag("DownLoadDialog");
        app.await(() -> dialog.binding.subtitleText.getVisibility() == View.VISIBLE);
        assertEquals("100%", dialog.binding.titleText.getText().toString());
        File saved = new File(dialog.getViewModel().getMp4Path(dialog.getDownloadUrl()));
        assertTrue(saved.length() > 0);
    }

    // The creation tab's solicitation → its page, its banner, details and video shown → a tap on its
    // video: the video opens in the full-screen play.
    @Test
    public void aSolicitationsVideoOpensItsPlayPage() throws Exception {
        MainActivity main = app.home();
        main.getBinding().tabLayout.getTabAt(0).view.performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView solicitations = AppPath.page(main, CreationFragment.class).mViewBinding.statePtrList.recyclerView;
        app.await(() -> solicitations.getChildCount() > 0);
        solicitations.getChildAt(0).performClick();
        SolicitActivity solicitation = app.open(SolicitActivity.class, app.next(main));
        SolicitFeedFragment[] feeds = new SolicitFeedFragment[1];
        app.await(() -> {
            SolicitDetailFragment detail = AppPath.page(solicitation, SolicitDetailFragment.class);
            feeds[0] = detail == null ? null : (SolicitFeedFragment) detail.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SolicitFeedFragment).findFirst().orElse(null);
            return feeds[0] != null && feeds[0].getView() != null && feedRow(AppPath.find(feeds[0].getView(), RecyclerView.class)) != null;
        });
        FeedItemViewHolder row = feedRow(AppPath.find(feeds[0].getView(), RecyclerView.class));
        assertEquals("Three tips for film cuts", row.binding.title.getText().toString());
        // the page fills the screen: the banner shows whole, and a finger's tap on the video opens its play
        View banner = solicitation.findViewById(R.id.solicit_item_banner);
        android.graphics.Rect shown = new android.graphics.Rect();
        app.await(() -> banner.getHeight() > 0 && banner.getGlobalVisibleRect(shown) && shown.height() == banner.getHeight());
        assertTrue(banner.getHeight() + " high, shown " + shown, banner.getHeight() > 0 && shown.height() == banner.getHeight());
        int[] video = new int[2];
        row.binding.cover.getLocationInWindow(video);
        tap(solicitation, video[0] + 10, video[1] + 10);
        assertTrue(AppPath.page(solicitation, FeedPlayFragment.class) != null);
    }

    // 视频 → For you → a swipe up, twice: each page fills the pager, its author's picture below the
    // search button and the Follow / For you strip, and the next video plays.
    @Test
    public void eachSwipeUpPlaysTheNextVideo() throws Exception {
        FeedFragment page = forYou();
        // the tab bar below: 智能剪辑 on one line, in the middle of its tab
        android.widget.TextView smart = (android.widget.TextView) AppPath.find(page.requireActivity().getWindow().getDecorView(), "智能剪辑");
        assertEquals(1, smart.getLineCount());
        View tab = (View) smart.getParent();
        assertEquals(tab.getWidth() - smart.getRight(), smart.getLeft());
        ViewPager2 pager = page.getViewPager();
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View window = page.requireActivity().getWindow().getDecorView();
        for (int next = 1; next <= 2; next++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            float x = window.getWidth() / 2f, from = AppPath.top(pager) + pager.getHeight() * 0.8f;
            long now = SystemClock.uptimeMillis();
            window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
            for (int i = 1; i <= 10; i++) {
                ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
                window.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, x, from - pager.getHeight() * 0.06f * i, 0));
            }
            window.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, x, from - pager.getHeight() * 0.6f, 0));
            AppPath.settle();
            assertEquals(next, pager.getCurrentItem());
            FeedItemView item = (FeedItemView) pages.getLayoutManager().findViewByPosition(next);
            assertEquals(pager.getHeight(), item.getHeight());
            surface(item.getBinding().playerAnchor);
            app.await(() -> item.getBinding().coverIv.getVisibility() == View.GONE);
            assertEquals(View.GONE, item.getBinding().coverIv.getVisibility());
            assertTrue(page.player.isPlaying());
            View search = page.requireParentFragment().requireView().findViewById(R.id.searchBtn);
            assertTrue(AppPath.top(item.getBinding().userIv) >= AppPath.top(search) + search.getHeight());
        }
    }
}
