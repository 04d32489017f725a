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
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ExtendEditText inputEdit;

  @NonNull
  public final TextView titleText;

  /**
   * Four of the five views are TextView and are matched by position, so keep the argument order
   * exactly as declared here (EditNameDialog passes cancelBtn, confirmBtn, inputDialogEt, textNum,
   * titleTv).
   */
  public ExtendEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
      @NonNull TextView confirmButton, @NonNull ExtendEditText inputEdit, @NonNull TextView countText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.inputEdit = inputEdit;
    this.countText = countText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
