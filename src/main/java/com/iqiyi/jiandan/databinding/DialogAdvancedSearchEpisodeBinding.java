// Generated-code shape: the view binding of res/layout/dialog_advanced_search_episode.xml, as ViewBinding writes it.
package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.advance.widget.JDOKASEpisodeLayout;
import com.iqiyi.jiandan.R;

public final class DialogAdvancedSearchEpisodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView episodeNameTv;

  @NonNull
  public final JDOKASEpisodeLayout stateLayout;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final TextView sureBtn;

  private DialogAdvancedSearchEpisodeBinding(@NonNull LinearLayout rootView, @NonNull TextView episodeNameTv, @NonNull JDOKASEpisodeLayout stateLayout, @NonNull Button cancelBtn, @NonNull TextView sureBtn) {
    this.rootView = rootView;
    this.episodeNameTv = episodeNameTv;
    this.stateLayout = stateLayout;
    this.cancelBtn = cancelBtn;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdvancedSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdvancedSearchEpisodeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_advanced_search_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdvancedSearchEpisodeBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.episodeNameTv;
      TextView episodeNameTv = rootView.findViewById(resId);
      if (episodeNameTv == null) {
        break missingId;
      }
      resId = R.id.stateLayout;
      JDOKASEpisodeLayout stateLayout = rootView.findViewById(resId);
      if (stateLayout == null) {
        break missingId;
      }
      resId = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(resId);
      if (cancelBtn == null) {
        break missingId;
      }
      resId = R.id.sureBtn;
      TextView sureBtn = rootView.findViewById(resId);
      if (sureBtn == null) {
        break missingId;
      }
      return new DialogAdvancedSearchEpisodeBinding((LinearLayout) rootView, episodeNameTv, stateLayout, cancelBtn, sureBtn);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
