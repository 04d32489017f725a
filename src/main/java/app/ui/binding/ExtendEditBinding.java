package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.fry.main.widget.ExtendEditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views around inputEdit, all supplied by the caller.
 */
public final class ExtendEditBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ExtendEditText inputEdit;

  @NonNull
  public final TextView titleText;

  /**
   * Four of the five views are TextView and are matched by position, so keep the argument order
   * exactly as declared here.
   */
  public ExtendEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView confirmText,
      @NonNull TextView countText, @NonNull ExtendEditText inputEdit, @NonNull TextView hintText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.countText = countText;
    this.inputEdit = inputEdit;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
