// Generated-code shape: the view binding of res/layout/material_search_activity_layout.xml, as ViewBinding writes it.
package app.base.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import com.iqiyi.fry.widget.AutoFlowLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class MaterialSearchActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final RecyclerView hotTagsRecyclerview;

  @NonNull
  public final RecyclerView searchHintList;

  @NonNull
  public final Button backBtn;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final View clearHistory;

  @NonNull
  public final AutoFlowLayout searchHistoryContainer;

  @NonNull
  public final FrameLayout searchHistoryLayout;

  @NonNull
  public final FrameLayout hotSearchLayout;

  private MaterialSearchActivityLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText searchInput, @NonNull RecyclerView hotTagsRecyclerview, @NonNull RecyclerView searchHintList, @NonNull Button backBtn, @NonNull Button clearBtn, @NonNull Button searchBtn, @NonNull View clearHistory, @NonNull AutoFlowLayout searchHistoryContainer, @NonNull FrameLayout searchHistoryLayout, @NonNull FrameLayout hotSearchLayout) {
    this.rootView = rootView;
    this.searchInput = searchInput;
    this.hotTagsRecyclerview = hotTagsRecyclerview;
    this.searchHintList = searchHintList;
    this.backBtn = backBtn;
    this.clearBtn = clearBtn;
    this.searchBtn = searchBtn;
    this.clearHistory = clearHistory;
    this.searchHistoryContainer = searchHistoryContainer;
    this.searchHistoryLayout = searchHistoryLayout;
    this.hotSearchLayout = hotSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialSearchActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaterialSearchActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.material_search_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaterialSearchActivityLayoutBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.searchInput;
      EditText searchInput = rootView.findViewById(resId);
      if (searchInput == null) {
        break missingId;
      }
      resId = R.id.hotTagsRecyclerview;
      RecyclerView hotTagsRecyclerview = rootView.findViewById(resId);
      if (hotTagsRecyclerview == null) {
        break missingId;
      }
      resId = R.id.searchHintList;
      RecyclerView searchHintList = rootView.findViewById(resId);
      if (searchHintList == null) {
        break missingId;
      }
      resId = R.id.backBtn;
      Button backBtn = rootView.findViewById(resId);
      if (backBtn == null) {
        break missingId;
      }
      resId = R.id.clearBtn;
      Button clearBtn = rootView.findViewById(resId);
      if (clearBtn == null) {
        break missingId;
      }
      resId = R.id.searchBtn;
      Button searchBtn = rootView.findViewById(resId);
      if (searchBtn == null) {
        break missingId;
      }
      resId = R.id.clearHistory;
      View clearHistory = rootView.findViewById(resId);
      if (clearHistory == null) {
        break missingId;
      }
      resId = R.id.searchHistoryContainer;
      AutoFlowLayout searchHistoryContainer = rootView.findViewById(resId);
      if (searchHistoryContainer == null) {
        break missingId;
      }
      resId = R.id.searchHistoryLayout;
      FrameLayout searchHistoryLayout = rootView.findViewById(resId);
      if (searchHistoryLayout == null) {
        break missingId;
      }
      resId = R.id.hotSearchLayout;
      FrameLayout hotSearchLayout = rootView.findViewById(resId);
      if (hotSearchLayout == null) {
        break missingId;
      }
      return new MaterialSearchActivityLayoutBinding((LinearLayout) rootView, searchInput, hotTagsRecyclerview, searchHintList, backBtn, clearBtn, searchBtn, clearHistory, searchHistoryContainer, searchHistoryLayout, hotSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
