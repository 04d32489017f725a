/*
 * Exposes the root, a content layout, an action icon and a footer layout of a panel as public
 * final fields, each set once by the constructor. The caller performs any view lookup and passes
 * the views in; nothing here searches the tree or checks for null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ComplexPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout contentLayout;
  @NonNull
  public final ImageView actionIcon;
  @NonNull
  public final ConstraintLayout footerLayout;
  public ComplexPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon,
      @NonNull ImageView titleIcon, @NonNull TextView headerText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView infoText,
      @NonNull Guideline contentGuide, @NonNull TextView descriptionText,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout listLayout,
      @NonNull TextView emptyText, @NonNull Guideline bottomGuide, @NonNull ImageView actionIcon,
      @NonNull TextView actionText, @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionIcon = actionIcon;
    this.footerLayout = footerLayout;
  }
  /**
   * Returns the same ConstraintLayout held in rootView, widened to View as the ViewBinding
   * interface requires.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
