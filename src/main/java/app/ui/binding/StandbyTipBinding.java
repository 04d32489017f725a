/*
 * Inflates a ConstraintLayout-rooted tip layout, checks that its tipTv TextView exists, and wraps
 * the root in a binding whose getRoot returns that root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import androidx.viewbinding.ViewBinding;

public final class StandbyTipBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public StandbyTipBinding(ConstraintLayout rootView, TextView tipTv) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static StandbyTipBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_step6_standby_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // This lookup runs after the optional attach, so the root is already in parent if it throws;
    // the message reads "Missing required view with ID: tipTv".
    TextView tipTv = root.findViewById(R.id.tipTv);
    if (tipTv == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("tipTv"));
    }
    return new StandbyTipBinding((ConstraintLayout) root, tipTv);
  }
}
