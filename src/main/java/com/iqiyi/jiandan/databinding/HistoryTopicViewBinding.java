// Generated-code shape: the view binding of res/layout/history_topic_view.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class HistoryTopicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clearImageView;

  @NonNull
  public final SeekBar tagView;

  private HistoryTopicViewBinding(@NonNull LinearLayout rootView, @NonNull View clearImageView, @NonNull SeekBar tagView) {
    this.rootView = rootView;
    this.clearImageView = clearImageView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryTopicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HistoryTopicViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.history_topic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryTopicViewBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.clearImageView;
      View clearImageView = rootView.findViewById(resId);
      if (clearImageView == null) {
        break missingId;
      }
      resId = R.id.tagView;
      SeekBar tagView = rootView.findViewById(resId);
      if (tagView == null) {
        break missingId;
      }
      return new HistoryTopicViewBinding((LinearLayout) rootView, clearImageView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
