/*
 * Exposes an icon and a title and subtitle text from a card overlay, with getRoot returning the
 * outer view; the caller supplies every view to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class CardOverlayBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * subtitleText precedes titleText here and both are TextView, so a swap at the call site still
   * compiles.
   */
  public CardOverlayBinding(@NonNull View rootView, @NonNull View root, @NonNull View container,
      @NonNull ImageView divider, @NonNull ImageView icon, @NonNull TextView subtitleText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
