package app.publish.cover;

import static app.creation.AppPath.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.iqiyi.fry.publish.cover.JDCoverEditActivity;
import com.iqiyi.fry.publish.cover.JDCoverScaleActivity;
import com.iqiyi.fry.publish.cover.JDCoverSelectActivity;
import com.iqiyi.fry.publish.cover.model.CoverInfo;
import com.iqiyi.fry.publish.cover.model.CoverPath;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

// The cover pages of the publish flow, each in the activity that hosts it, opened with the extras
// its caller gives, under FriedApp. (The frames page, CoverSelectFragment2, starts the native edit
// engine, which the JVM can't load.)
@RunWith(RobolectricTestRunner.class)
public class CoverPagesTest {

    private static final String PREFIX = "com.iqiyi.fry.publish.cover.JDCoverSelectFragment.";
    private static final CoverInfo COVER = new CoverInfo(3000, 720, 1280, "/sdcard/v.mp4", "/sdcard/c.jpg", null, null, null, null);

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) return type.cast(child);
            }
        }
        return null;
    }

    private static JDCoverSelectActivity openPicker(boolean onlyLocal) {
        Intent intent = new Intent().putExtra(PREFIX + "COVER_INFO", COVER).putExtra(PREFIX + "ONLY_SHOW_LOCAL", onlyLocal);
        JDCoverSelectActivity activity = Robolectric.buildActivity(JDCoverSelectActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theLocalPicturesPageWithAnEmptyAlbumShowsItsEmptyView() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CoverLocalPicFragment page = find(openPicker(true), CoverLocalPicFragment.class);
        waitFor(() -> page.getBinding().list.getVisibility() == View.GONE);
        assertEquals(View.GONE, page.getBinding().list.getVisibility());
        assertEquals(View.VISIBLE, page.getBinding().emptyView.getVisibility());
    }

    @Test
    public void aPickedPictureIsShownForCropping() throws Exception {
        // As the local pictures page opens it with the picked file (refreshContent).
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picture = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JDCoverScaleActivity activity = Robolectric.buildActivity(JDCoverScaleActivity.class,
            new Intent().putExtra("coverPath", file.getPath())).setup().get();
        ShadowLooper.idleMainLooper();

        CoverScaleFragment page = find(activity, CoverScaleFragment.class);
        BitmapDrawable shown = (BitmapDrawable) page.mBinding.jdCoverView.getScaleImageView().getDrawable();
        assertEquals(640, shown.getBitmap().getWidth());
        assertEquals(400, shown.getBitmap().getHeight());
    }

    @Test
    public void theCoverEditorClosesWithoutAskingWhenNothingWasEdited() {
        Intent intent = new Intent().putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", COVER);
        JDCoverEditActivity activity = Robolectric.buildActivity(JDCoverEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        CoverEditFragment page = find(activity, CoverEditFragment.class);
        page.getMBinding().selectClose.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theRatioPageShowsTheOriginRatioFirstAndSwitchesToAChosenOne() throws Exception {
        // As CoverEditFragment's apply opens it once the edit engine has captured the frame into a
        // file (the engine is a stand-in that captures none, so the frame is a picture file here).
        File frame = new File(RuntimeEnvironment.getApplication().getCacheDir(), "frame.png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", COVER);
        JDCoverEditActivity activity = Robolectric.buildActivity(JDCoverEditActivity.class, intent).setup().get();
        CoverScaleEditFragment page = new CoverScaleEditFragment();
        Bundle args = new Bundle();
        args.putParcelable("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO", new CoverPath(frame.getPath(), null, null, null, null));
        page.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, CoverScaleEditFragment.class.getName()).commitNow();

        assertTrue(page.getBinding().originScale.viewBinding.textView.isSelected());
        assertEquals(View.VISIBLE, page.getBinding().coverScaleContainer1.getVisibility());
        page.getBinding().scale11.performClick();
        assertEquals(View.GONE, page.getBinding().coverScaleContainer1.getVisibility());
        assertEquals(View.VISIBLE, page.getBinding().coverScaleContainer4.getVisibility());
        assertTrue(page.getBinding().scale11.viewBinding.textView.isSelected());
    }
}
