/*
 * Holds a search result screen's views under a root typed as plain View: a search view, a result
 * list layout, an empty-state text, a cover image and a floating action button. All come from the
 * caller already found, and getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iqiyi.fry.quick.widget.JDOKSearchResultLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.fry.widget.JDSearchView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SearchResultBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDImageView coverImage;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final JDOKSearchResultLayout resultLayout;

  @NonNull
  public final JDSearchView searchView;

  /**
   * Argument names differ from the fields: ptrList becomes resultLayout, txtEmpty becomes
   * emptyText, and uploadButton becomes fab.
   */
  public SearchResultBinding(@NonNull View rootView, @NonNull JDImageView coverImage,
      @NonNull JDOKSearchResultLayout ptrList, @NonNull TextView txtEmpty,
      @NonNull FloatingActionButton uploadButton, @NonNull JDSearchView searchView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.resultLayout = ptrList;
    this.emptyText = txtEmpty;
    this.fab = uploadButton;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
