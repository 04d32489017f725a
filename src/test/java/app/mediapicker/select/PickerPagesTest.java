package app.mediapicker.select;

import static app.creation.AppPath.page;
import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.creation.AppPath;
import app.material.search.HotSearchInfo;
import com.iqiyi.fry.mediapicker.internal.ui.select.MaterialSearchActivity;
import com.iqiyi.fry.mediapicker.internal.ui.select.MediaPickerSelectActivity;
import com.iqiyi.jiandan.R;
import media.picker.data.MediaPickerReqData;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import app.creation.download.StoragePermissionDialog;

// The picker's pages (SubjectPagerAdapter's tabs), each in the picker (MediaPickerSelectActivity)
// opened with the request its caller gives, under FriedApp; what they load comes from
// stubs/server on this machine. Nobody is signed in (the passport server is a stand-in).
@RunWith(RobolectricTestRunner.class)
public class PickerPagesTest {
    @ClassRule public static final TestRule server = AppPath.server();

    private static MediaPickerSelectActivity open(MediaPickerReqData request) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerSelectActivity.class);
        intent.putExtra("com.iqiyi.fry.mediapicker.common.media_picker_request_data_key", request);
        MediaPickerSelectActivity activity = Robolectric.buildActivity(MediaPickerSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    // The storage notice the local tabs show first, answered with allow or refuse.
    private static void answerStorageNotice(Fragment tab, boolean allow) {
        StoragePermissionDialog notice = (StoragePermissionDialog) tab.getChildFragmentManager().findFragmentByTag("PermissionStorageNoticeDialog");
        (allow ? notice.getBinding().actionButton : notice.getBinding().subtitleText).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theMaterialLibraryTabListsTheRankingStars() throws Exception {
        // As the system message link opens it (request type 8), on its 素材库 tab (the server's business tabs are other AiMediaLibFragments).
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        for (int i = 0; i < activity.binding.selectTabLayout.getTabCount(); i++) {
            if ("素材库".equals(String.valueOf(activity.binding.selectTabLayout.getTabAt(i).getText()))) activity.binding.selectTabLayout.getTabAt(i).select();
        }
        ShadowLooper.idleMainLooper();
        AiMediaLibFragment tab = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AiMediaLibFragment && !f.requireArguments().getBoolean("isOperate")) tab = (AiMediaLibFragment) f;
        }
        AiMediaLibFragment lib = tab;
        waitFor(() -> lib.mViewBinding.recommendStarList.getAdapter().getItemCount() > 0);

        assertEquals(3, lib.mViewBinding.recommendStarList.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, lib.mViewBinding.recommendStarList.getVisibility());
        assertEquals(View.GONE, lib.mViewBinding.starStateView.getVisibility());
    }

    @Test
    public void theHistoryTabAsksAGuestToSignIn() {
        // As the one-click editor's replace-clip entry opens it (request type 5): history comes first.
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(5, false, 3, false, null, 3000L, null, "starsreplace", null, null, null, null, false, null, 0L, false, false, 130906));
        HistoryFragment tab = page(activity, HistoryFragment.class);
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.no_login_layout).getVisibility());
        assertEquals(View.GONE, tab.requireView().findViewById(R.id.media_recycler).getVisibility());
    }

    @Test
    public void theVideoTabWithStorageAllowedShowsTheEmptyAlbum() throws Exception {
        // As music extraction opens it (request type 3): the video tab alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(3, false, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131070));
        VideoPickerConfig tab = page(activity, VideoPickerConfig.class);
        answerStorageNotice(tab, true);
        waitFor(() -> tab.getBinding().emptyView.binding.titleText.getText().length() > 0);

        assertEquals(View.GONE, tab.getBinding().recyclerView.getVisibility());
        assertEquals("哎呀，相册暂无视频", tab.getBinding().emptyView.binding.titleText.getText().toString());
    }

    @Test
    public void thePhotoTabWithStorageRefusedOffersTheSettings() {
        // As the basic editor's picker opens it (request type 8); 照片 is its last tab.
        MediaPickerSelectActivity activity = open(new MediaPickerReqData(8, true, null, false, null, 0L, null, null, null, null, null, null, false, null, 0L, false, false, 131068));
        // straight to it, not scrolled through the video tab, whose storage notice is another case
        activity.binding.viewPager.setCurrentItem(activity.binding.selectTabLayout.getTabCount() - 1, false);
        ShadowLooper.idleMainLooper();
        ImagePickerConfig tab = page(activity, ImagePickerConfig.class);
        answerStorageNotice(tab, false);

        assertEquals(View.VISIBLE, tab.getBinding().listContainer.getVisibility());
        tab.getBinding().listContainer.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aSubjectFromTheHotSearchOpensItsStarsOverTheSearch() throws Exception {
        // MaterialSearchActivity's hot-search row of type 2 (a subject); the server holds two stars in one group of it.
        MaterialSearchActivity search = Robolectric.buildActivity(MaterialSearchActivity.class).setup().get();
        HotSearchInfo subject = new HotSearchInfo();
        subject.type = 2;
        subject.id = 81;
        subject.hotWord = "冬日物语";
        search.onItemClick(subject);
        ShadowLooper.idleMainLooper();

        SubjectContentFragment stars = (SubjectContentFragment) search.getSupportFragmentManager().findFragmentByTag("startListFragment");
        waitFor(() -> ((androidx.recyclerview.widget.RecyclerView.Adapter) stars.adapter).getItemCount() > 0);
        assertEquals(1, stars.state);
        // the group's two stars, padded with empty cells to a row of four
        assertEquals(4, ((androidx.recyclerview.widget.RecyclerView.Adapter) stars.adapter).getItemCount());
    }
}
