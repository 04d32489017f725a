package com.iqiyi.fry.main.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import app.search.mixsearch.HashTagSearchFragment;
import app.search.mixsearch.UserSearchFragment;
import app.user.model.UserInfo2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.junit.ClassRule;
import org.junit.rules.TestRule;
import app.creation.AppPath;

// The search results' "more topics" link (SearchResultFragment): search_type 4 with the current
// hint, under the app's graph (FriedApp) and the content server's stand-in.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondSearchListActivityTest {
    @ClassRule
    public static final TestRule server = AppPath.server();

    @Test
    public void moreTopicsListsTheTopicsMatchingTheHint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondSearchListActivity.class)
                .putExtra("search_hint", new MixSearchHint(null, "Cat"))
                .putExtra("search_type", 4);
        SecondSearchListActivity activity = Robolectric.buildActivity(SecondSearchListActivity.class, intent).setup().get();
        HashTagSearchFragment topics = (HashTagSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 100 && topics.adapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(topics.adapter.getItemCount() > 0);
    }

    // The results' "more users" link (onShowMoreUsers): search_type 2.
    @Test
    public void moreUsersListsTheUsersMatchingTheHint() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondSearchListActivity.class)
                .putExtra("search_hint", new MixSearchHint(null, "Mei"))
                .putExtra("search_type", 2);
        SecondSearchListActivity activity = Robolectric.buildActivity(SecondSearchListActivity.class, intent).setup().get();
        UserSearchFragment users = (UserSearchFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        for (int i = 0; i < 100 && users.userAdapter.getItemCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, users.userAdapter.getItemCount());
        assertEquals("Mei", ((UserInfo2) users.userAdapter.getItem(0)).nickname);
    }
}
