/*
 * Holds an info row under a ConstraintLayout: an icon, name, subtitle and time texts, and a
 * divider view. It only stores views its caller has found, and getRoot returns the
 * ConstraintLayout typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  /**
   * After divider, the texts come in the order subtitle, icon, name, time; all three TextViews
   * share a type, so a swap compiles silently.
   */
  public ItemInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView subtitle, @NonNull ImageView icon, @NonNull TextView nameText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.divider = divider;
    this.subtitle = subtitle;
    this.icon = icon;
    this.nameText = nameText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
