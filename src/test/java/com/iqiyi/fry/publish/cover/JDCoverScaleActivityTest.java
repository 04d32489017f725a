package com.iqiyi.fry.publish.cover;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.Bitmap;
import app.publish.cover.CoverScaleFragment;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The cover crop page as the local-picture cover list opens it (extra coverPath): it shows the picture to crop.
@RunWith(RobolectricTestRunner.class)
public class JDCoverScaleActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsThePictureToCrop() throws Exception {
        File picture = folder.newFile("cover.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("coverPath", picture.getPath());
        JDCoverScaleActivity activity = Robolectric.buildActivity(JDCoverScaleActivity.class, intent).setup().get();

        CoverScaleFragment page = (CoverScaleFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertNotNull(page.mBinding.jdCoverView.getScaleImageView().getDrawable());
        assertFalse(activity.isFinishing());
    }
}
