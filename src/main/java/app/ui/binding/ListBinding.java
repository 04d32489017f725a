/*
 * Inflates and binds a dialog layout of cancel text, list and confirm text inside a
 * RelativeLayout. inflate builds the view tree and hands it to bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

/**
 * Binding of dialog_film_mode: the mode list between the cancel and confirm buttons.
 */
public final class ListBinding implements ViewBinding {
  public final RelativeLayout rootView;

  public final TextView cancel;

  public final RecyclerView recyclerView;

  public final TextView sureBtn;

  public ListBinding(RelativeLayout rootView, TextView cancel, RecyclerView recyclerView,
      TextView sureBtn) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.recyclerView = recyclerView;
    this.sureBtn = sureBtn;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand still lets a non-null parent supply layout params
    // during inflation. parent must be non-null when attachToParent is true, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.dialog_film_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already added to parent stays attached.
    return bind(root);
  }

  /** Binds the views of dialog_film_mode; the first missing view is named in the exception. */
  public static ListBinding bind(View rootView) {
    String missingId;
    // missingId is set before each lookup, so breaking out leaves it naming the view that was
    // null; for example, it is "recyclerView" when cancel exists but the list does not.
    missing: {
      missingId = "cancel";
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        break missing;
      }
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }
      missingId = "sureBtn";
      TextView sureBtn = rootView.findViewById(R.id.sureBtn);
      if (sureBtn == null) {
        break missing;
      }
      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListBinding((RelativeLayout) rootView, cancel, recyclerView, sureBtn);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
