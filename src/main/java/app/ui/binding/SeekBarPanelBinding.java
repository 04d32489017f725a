/*
 * Binds six views of the adjust panel under a ConstraintLayout root. bind looks each one up in a
 * fixed order, stops at the first absent one and throws a NullPointerException with its id name.
 * When all six are found, the constructor maps them by position into five fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.NumberedMiddleSeekBar;
import com.iqiyi.jiandan.R;

/**
 * Holds the adjust panel (R.layout.view_edit_adjust_panel, merged into a ConstraintLayout): confirm
 * button, item list, reset hint and icon, and the numbered slider.
 */
public final class SeekBarPanelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView adjustConfirmBtn;

  public final RecyclerView adjustItemList;

  public final TextView adjustResetHint;

  public final ImageView adjustResetIcon;

  public final NumberedMiddleSeekBar adjustSlider;

  /**
   * The two ImageView parameters share a type, so only order decides the mapping: the first fills
   * adjustConfirmBtn and the second adjustResetIcon, and swapping them at a call site still
   * compiles.
   */
  public SeekBarPanelBinding(ConstraintLayout rootView, ImageView imageView,
      RecyclerView recyclerView, Group group, TextView textView, ImageView imageView2,
      NumberedMiddleSeekBar numberedSeekBar) {
    this.rootView = rootView;
    this.adjustConfirmBtn = imageView;
    this.adjustItemList = recyclerView;
    this.adjustResetHint = textView;
    this.adjustResetIcon = imageView2;
    this.adjustSlider = numberedSeekBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Binds the panel's views under rootView; the first missing view is named in the exception. */
  public static SeekBarPanelBinding bind(View rootView) {
    String missingId;
    // missingId is set before each lookup, so a break leaves the name of the view just found null.
    // For example, with the list present but adjustResetGroup absent, the message ends in
    // "adjustResetGroup".
    missing: {
      missingId = "adjustConfirmBtn";
      ImageView adjustConfirmBtn = rootView.findViewById(R.id.adjustConfirmBtn);
      if (adjustConfirmBtn == null) {
        break missing;
      }
      missingId = "adjustItemList";
      RecyclerView adjustItemList = rootView.findViewById(R.id.adjustItemList);
      if (adjustItemList == null) {
        break missing;
      }
      missingId = "adjustResetGroup";
      // The reset Group must be present for bind to succeed, even though no field holds it.
      Group adjustResetGroup = rootView.findViewById(R.id.adjustResetGroup);
      if (adjustResetGroup == null) {
        break missing;
      }
      missingId = "adjustResetHint";
      TextView adjustResetHint = rootView.findViewById(R.id.adjustResetHint);
      if (adjustResetHint == null) {
        break missing;
      }
      missingId = "adjustResetIcon";
      ImageView adjustResetIcon = rootView.findViewById(R.id.adjustResetIcon);
      if (adjustResetIcon == null) {
        break missing;
      }
      missingId = "adjustSlider";
      NumberedMiddleSeekBar adjustSlider = rootView.findViewById(R.id.adjustSlider);
      if (adjustSlider == null) {
        break missing;
      }
      // The root is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException.
      return new SeekBarPanelBinding((ConstraintLayout) rootView, adjustConfirmBtn, adjustItemList,
          adjustResetGroup, adjustResetHint, adjustResetIcon, adjustSlider);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
