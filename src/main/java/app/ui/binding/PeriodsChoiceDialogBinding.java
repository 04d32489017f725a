/*
 * Holds typed references to the dialog_periods_choice layout: a LinearLayout root with a
 * RecyclerView of periods, a PeriodsSelectBottomView and a SuspendFilmModeView. inflate builds the
 * layout against parent and adds it when asked. It then finds the four required children in order
 * and hands them to the constructor, throwing a NullPointerException that names the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.quick.widget.PeriodsSelectBottomView;
import com.iqiyi.fry.quick.widget.SuspendFilmModeView;
import com.iqiyi.jiandan.R;

public final class PeriodsChoiceDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView periodsList;

  @NonNull
  public final PeriodsSelectBottomView bottomView;

  @NonNull
  public final SuspendFilmModeView filmModeView;

  /**
   * The LinearLayout passed as parent is required by inflate, but no field keeps it.
   */
  public PeriodsChoiceDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout parent,
      @NonNull RecyclerView periodsList, @NonNull PeriodsSelectBottomView bottomView,
      @NonNull SuspendFilmModeView filmModeView) {
    this.root = rootView;
    this.periodsList = periodsList;
    this.bottomView = bottomView;
    this.filmModeView = filmModeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PeriodsChoiceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent while leaving
    // the add to the explicit addView below, so the view is added at most once.
    View rootView = inflater.inflate(R.layout.dialog_periods_choice, parent, false);
    if (attachToParent) {
      parent.addView(rootView);
    }
    String missingId;
    missingId: {
      // This looks up a child with id parent inside the inflated tree; it is a different thing
      // from the ViewGroup argument also called parent.
      LinearLayout parentLayout = rootView.findViewById(R.id.parent);
      if (parentLayout == null) {
        missingId = "parent";
        break missingId;
      }

      RecyclerView periodsList = rootView.findViewById(R.id.periodsList);
      if (periodsList == null) {
        missingId = "periodsList";
        break missingId;
      }

      PeriodsSelectBottomView periodsSelectBottomView =
          rootView.findViewById(R.id.periodsSelectBottomView);
      if (periodsSelectBottomView == null) {
        missingId = "periodsSelectBottomView";
        break missingId;
      }

      SuspendFilmModeView suspendFilmModeView = rootView.findViewById(R.id.suspendFilmModeView);
      if (suspendFilmModeView == null) {
        missingId = "suspendFilmModeView";
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new PeriodsChoiceDialogBinding((LinearLayout) rootView, parentLayout, periodsList,
          periodsSelectBottomView, suspendFilmModeView);
    }
    // Example: with suspendFilmModeView missing, the first three lookups succeed and the message
    // ends with suspendFilmModeView. The view stays attached to parent if attachToParent was true,
    // since adding happens before the lookups.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
