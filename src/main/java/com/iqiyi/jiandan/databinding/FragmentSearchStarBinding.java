package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.widget.StarSearchHistoryTagView;
import com.iqiyi.fry.quick.widget.StarSearchView;
import com.iqiyi.jiandan.R;

/**
 * The star search page as SearchStarFragment binds it (R.layout.fragment_search_star): search
 * box, result list, history tags with their clear button, and the containers rootLayout
 * (R.id.root_layout, the layout's root, as StarSearchBinding has it) and parentLayout.
 */
public final class FragmentSearchStarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final StarSearchHistoryTagView historyTagView;

  @NonNull
  public final TextView historyText;

  @NonNull
  public final FrameLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final StarSearchView searchView;

  public FragmentSearchStarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearImage,
      @NonNull StarSearchHistoryTagView historyTagView,
      @NonNull TextView historyText,
      @NonNull FrameLayout parentLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rootLayout,
      @NonNull StarSearchView searchView) {
    this.root = rootView;
    this.clearImage = clearImage;
    this.historyTagView = historyTagView;
    this.historyText = historyText;
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
    this.rootLayout = rootLayout;
    this.searchView = searchView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSearchStarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static FragmentSearchStarBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "clearImage";
      ImageView clearImage = rootView.findViewById(R.id.clearImage);
      if (clearImage == null) {
        break missing;
      }
      missingId = "historyTagView";
      StarSearchHistoryTagView historyTagView = rootView.findViewById(R.id.historyTagView);
      if (historyTagView == null) {
        break missing;
      }
      missingId = "historyText";
      TextView historyText = rootView.findViewById(R.id.historyText);
      if (historyText == null) {
        break missing;
      }
      missingId = "parentLayout";
      FrameLayout parentLayout = rootView.findViewById(R.id.parentLayout);
      if (parentLayout == null) {
        break missing;
      }
      missingId = "recyclerView";
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missing;
      }
      missingId = "root_layout";
      RelativeLayout rootLayout = rootView.findViewById(R.id.root_layout);
      if (rootLayout == null) {
        break missing;
      }
      missingId = "searchView";
      StarSearchView searchView = rootView.findViewById(R.id.searchView);
      if (searchView == null) {
        break missing;
      }
      return new FragmentSearchStarBinding((RelativeLayout) rootView, clearImage, historyTagView, historyText, parentLayout, recyclerView, rootLayout, searchView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

