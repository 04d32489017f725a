// Generated-code shape: the view binding of res/layout/history_topic_view.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.widget.StarSearchHistoryTagView;
import com.iqiyi.jiandan.R;

public final class HistoryTopicViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View clearImageView;

  @NonNull
  public final StarSearchHistoryTagView tagView;

  private HistoryTopicViewBinding(@NonNull View rootView, @NonNull View clearImageView, @NonNull StarSearchHistoryTagView tagView) {
    this.rootView = rootView;
    this.clearImageView = clearImageView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public View getRoot() {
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
      StarSearchHistoryTagView tagView = rootView.findViewById(resId);
      if (tagView == null) {
        break missingId;
      }
      return new HistoryTopicViewBinding(rootView, clearImageView, tagView);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
