package org.velreren.video.router.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import app.ids.ViewIds;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The waiting page RouteCenter.resolveRegistryIntent opens when no table knows a registry id: it
// shows its loading view while it asks for the route again, and keeps the retry view hidden.
@RunWith(RobolectricTestRunner.class)
public class TransitionActivityTest {

    @Test
    public void unknownRegistryShowsTheLoadingView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TransitionActivity.class);
        intent.putExtra("PARAM_REGISTRY_ID", "999_1");
        intent.putExtra("PARAM_REGISTRY_JSON", "{\"biz_id\":\"999\",\"biz_params\":{\"biz_sub_id\":\"1\"}}");
        TransitionActivity activity = Robolectric.buildActivity(TransitionActivity.class, intent).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.router_loading_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(ViewIds.router_empty_view).getVisibility());
        assertFalse(activity.isFinishing());
    }
}
