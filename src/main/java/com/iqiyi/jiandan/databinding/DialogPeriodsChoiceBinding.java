package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.widget.PeriodsSelectBottomView;
import com.iqiyi.fry.quick.widget.SuspendFilmModeView;
import com.iqiyi.jiandan.R;

/**
 * The periods choice dialog (R.layout.dialog_periods_choice): the period list, the film mode
 * button and the selection bar (bottomView, R.id.periodsSelectBottomView).
 */
public final class DialogPeriodsChoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView periodsList;

  @NonNull
  public final SuspendFilmModeView filmModeView;

  @NonNull
  public final PeriodsSelectBottomView bottomView;

  public DialogPeriodsChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView periodsList,
      @NonNull SuspendFilmModeView filmModeView,
      @NonNull PeriodsSelectBottomView bottomView) {
    this.root = rootView;
    this.periodsList = periodsList;
    this.filmModeView = filmModeView;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogPeriodsChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPeriodsChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_periods_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static DialogPeriodsChoiceBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "periodsList";
      RecyclerView periodsList = rootView.findViewById(R.id.periodsList);
      if (periodsList == null) {
        break missing;
      }
      missingId = "filmModeView";
      SuspendFilmModeView filmModeView = rootView.findViewById(R.id.filmModeView);
      if (filmModeView == null) {
        break missing;
      }
      missingId = "periodsSelectBottomView";
      PeriodsSelectBottomView bottomView = rootView.findViewById(R.id.periodsSelectBottomView);
      if (bottomView == null) {
        break missing;
      }
      return new DialogPeriodsChoiceBinding((LinearLayout) rootView, periodsList, filmModeView, bottomView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

