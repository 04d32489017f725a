/*
 * Shows a second-level search list. It reads the "search_type" and "search_hint" extras and, on
 * first creation only, adds a user search fragment for type 2 or a hashtag search fragment for
 * type 4 into the content view, passing the hint under "search_hint". Without a type, the activity
 * finishes.
 */
package com.iqiyi.fry.main.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.search.mixsearch.HashTagSearchFragment;
import app.search.mixsearch.UserSearchFragment;
import app.feed.share.BaseActivity;

public final class SecondSearchListActivity extends BaseActivity {
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int searchType = getIntent().getIntExtra("search_type", -1);
    // Stays null if the extra is absent and is passed on as null.
    MixSearchHint searchHint = getIntent().getParcelableExtra("search_hint");

    // After a recreation the fragment manager restores the fragment it added earlier, so adding it
    // again would stack a second copy.
    if (savedInstanceState == null) {
      if (searchType != -1) {
        // Any other type value adds no fragment.
        switch (searchType) {
          case 2: {
            Fragment fragment = new UserSearchFragment();
            Bundle args = new Bundle();
            args.putParcelable("search_hint", searchHint);
            fragment.setArguments(args);
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .commit();
            break;
          }
          case 4: {
            Fragment fragment = new HashTagSearchFragment();
            Bundle args = new Bundle();
            args.putParcelable("search_hint", searchHint);
            fragment.setArguments(args);
            this.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment)
                .commit();
            break;
          }
        }
      } else {
        finish();
      }
    }
  }
}
