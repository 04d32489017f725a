/*
 * Finds a selected tab's MediaLibraryTabVO by indexing the fragment's tabArray with the tab
 * position, so the array order must match the tab order. Nothing else changes on selection, and
 * unselect and reselect do nothing.
 */
package app.mylibrary.select;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.analytics.PingbackReporter;
import app.media.library.model.MediaLibraryTabVO;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tab listener for MyLibraryFragment. It sends a pingback on selection only when the chosen tab's
 * type is 1.
 */
public final class OnlineLibraryTabListener implements TabLayout.OnTabSelectedListener
{
  public final MyLibraryFragment fragment;

  public OnlineLibraryTabListener(MyLibraryFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    if (tab != null) {
      ArrayList<MediaLibraryTabVO> tabArray = fragment.tabArray;
      if (tabArray != null) {
        // get throws IndexOutOfBoundsException if a tab's position lies past the end of tabArray;
        // for example, position 3 with three entries.
        if (tabArray.get(tab.getPosition()).type == 1) {
          PingbackReporter.sendBlockShowWithDefaults(
              PingbackReporter.INSTANCE, "mymedialibrary",
              "onlinelibrary",
              "0",
              "onlinelibrary",
              null, null,
              null,
              null, null, null,
              1008
          );
        }
      }
      else {
        // A selection before tabArray is assigned raises an uninitialized-property exception
        // naming mTabArray.
        Intrinsics.throwUninitializedPropertyAccessException("mTabArray");
        throw null;
      }
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
  }
}
