/*
 * Exposes the views of a list overlay: title, subtitle and footer text, a ConstraintLayout
 * container and a RecyclerView, with getRoot returning the outer view passed in. The caller finds
 * every view and hands it to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListOverlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments run title, container, subtitle, list, footer; three of them are TextView, so their
   * positions must match exactly.
   */
  public ListOverlayBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull ConstraintLayout container, @NonNull TextView subtitleText,
      @NonNull RecyclerView list, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.container = container;
    this.footerText = footerText;
    this.list = list;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
