/*
 * Binds a RelativeLayout holding two text views found by id. bind requires both modeSelect and
 * modeText, checks them in that order and throws a NullPointerException naming the first absent
 * one. The root is cast to RelativeLayout, so another root type throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class ModeSelectBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView modeText;

  public ModeSelectBinding(RelativeLayout rootView, TextView modeSelect, TextView modeText) {
    this.rootView = rootView;
    this.modeText = modeText;
  }

  public static ModeSelectBinding bind(View rootView) {
    String missingId;
    missingId: {
      TextView modeSelect = rootView.findViewById(R.id.modeSelect);
      if (modeSelect == null) {
        missingId = "modeSelect";
        break missingId;
      }

      TextView modeText = rootView.findViewById(R.id.modeText);
      if (modeText == null) {
        missingId = "modeText";
        break missingId;
      }

      return new ModeSelectBinding((RelativeLayout) rootView, modeSelect, modeText);
    }
    // This is reached only through a break. With both ids absent, the message ends in
    // "modeSelect", since that check comes first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
