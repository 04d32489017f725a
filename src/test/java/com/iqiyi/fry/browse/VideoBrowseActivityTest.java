package com.iqiyi.fry.browse;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The browse screen started as the manifest declares it, with the app's theme.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoBrowseActivityTest {

    @Test
    public void startsAndShowsItsVerticalPage() {
        VideoBrowseActivity activity = Robolectric.buildActivity(VideoBrowseActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        LinearLayout page = (LinearLayout) content.getChildAt(0);
        assertEquals(LinearLayout.VERTICAL, page.getOrientation());
    }
}
