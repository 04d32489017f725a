// Generated-code shape: the view binding of res/layout/date_choice_layout.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class DateChoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView monthList;

  @NonNull
  public final RecyclerView dayList;

  private DateChoiceLayoutBinding(@NonNull View rootView, @NonNull RecyclerView monthList, @NonNull RecyclerView dayList) {
    this.rootView = rootView;
    this.monthList = monthList;
    this.dayList = dayList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DateChoiceLayoutBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.date_choice_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DateChoiceLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.monthList;
      RecyclerView monthList = rootView.findViewById(resId);
      if (monthList == null) {
        break missingId;
      }
      resId = R.id.dayList;
      RecyclerView dayList = rootView.findViewById(resId);
      if (dayList == null) {
        break missingId;
      }
      return new DateChoiceLayoutBinding(rootView, monthList, dayList);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
