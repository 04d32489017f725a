package com.iqiyi.fry.user.relationship;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import app.user.item.FansFragment;
import app.user.item.FollowFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import user.follower.FollowerData;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// A user's relations as the profile header's fans count opens them (userId, nickName, fans), under
// the app, with the lists from the content server's stand-in on this machine.
@RunWith(RobolectricTestRunner.class)
public class RelationshipActivityTest {

    // The content server's stand-in on a free port of this machine, the app pointed at it.
    @ClassRule
    public static final TestRule server = AppPath.server();

    // The pages load on the IO dispatcher: waits (at most 5 s) for the page's list.
    private static List<Long> uids(RelationshipActivity activity, Class<? extends Fragment> page) throws InterruptedException {
        List<Long> uids = new ArrayList<>();
        for (int i = 0; i < 100 && uids.isEmpty(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(fragment)) {
                    for (Object item : ((app.user.item.BaseRelationShipFragment) fragment).adapter.items) {
                        uids.add(((FollowerData) item).uid);
                    }
                }
            }
        }
        return uids;
    }

    @Test
    public void opensOnTheFansTabWithTheUsersFansAndFollows() throws Exception {
        Intent intent = new Intent().putExtra("userId", "1001").putExtra("nickName", "Lin").putExtra("fans", "true");
        RelationshipActivity activity = Robolectric.buildActivity(RelationshipActivity.class, intent).setup().get();
        assertEquals("Lin", activity.getTitle().toString());
        assertEquals(1, ((ViewPager) activity.findViewById(android.R.id.tabcontent)).getCurrentItem());
        assertEquals(List.of(1002L), uids(activity, FansFragment.class));
        assertEquals(List.of(1003L, 1002L), uids(activity, FollowFragment.class));
    }
}
