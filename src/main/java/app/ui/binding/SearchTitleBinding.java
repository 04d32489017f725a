/*
 * Pairs a search view and a title bar under a LinearLayout root, all handed in through the
 * constructor, and returns that root from getRoot. The two child types differ, so a swapped call
 * does not compile.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.widget.JDSearchView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchTitleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;
  @NonNull
  public final JDSearchView searchView;
  @NonNull
  public final JDTitleBar titleBar;
  public SearchTitleBinding(@NonNull LinearLayout rootView, @NonNull JDSearchView searchView,
      @NonNull JDTitleBar titleBar) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.titleBar = titleBar;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
