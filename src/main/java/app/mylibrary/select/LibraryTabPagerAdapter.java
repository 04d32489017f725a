/*
 * Turns each tab's data object into that tab's fragment, choosing the fragment class from the
 * tab's type. createItemFragment casts its argument to MediaLibraryTabVO without checking, so any
 * other type of data fails at the cast.
 */
package app.mylibrary.select;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.lifecycle.Lifecycle;

import app.library.adapter.BaseFragmentAdapter;
import app.media.library.model.MediaLibraryTabVO;

import kotlin.jvm.internal.Intrinsics;

public final class LibraryTabPagerAdapter extends BaseFragmentAdapter {
  public LibraryTabPagerAdapter(FragmentManager $receiver, Lifecycle lifecycle) {
    super($receiver, lifecycle);
    Intrinsics.checkNotNullExpressionValue($receiver, "childFragmentManager");
    Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
  }

  @Override
  public Fragment createItemFragment(Object data) {
    MediaLibraryTabVO tabVO = (MediaLibraryTabVO)data;
    Intrinsics.checkNotNullParameter(tabVO, "data");
    Fragment fragment;
    // Types 0, 1 and 2 each pick a class; any other type, say 5, falls back to LibraryListFragment
    // just as type 0 does.
    switch (tabVO.type) {
      case 0:
        fragment = LibraryListFragment.Companion.newInstance(tabVO);
        break;
      case 1:
        Intrinsics.checkNotNullParameter(tabVO, "tabVO");
        fragment = new MyLibraryFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("media_library_type_key", tabVO.type);
        fragment.setArguments(bundle);
        break;
      case 2:
        // No arguments are set, so this fragment does not receive the tab's data.
        fragment = new CollectLibraryFragment();
        break;
      default:
        fragment = LibraryListFragment.Companion.newInstance(tabVO);
    }
    return fragment;
  }
}
