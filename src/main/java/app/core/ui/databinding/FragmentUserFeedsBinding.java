// Generated-code shape: the view binding of res/layout/fragment_user_feeds.xml, as ViewBinding writes it.
package app.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class FragmentUserFeedsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView fragMyfeedsRv;

  @NonNull
  public final View appbar;

  @NonNull
  public final TextView fragMyfeedsEmptyTv;

  @NonNull
  public final View fragMyfeedsEmpty;

  private FragmentUserFeedsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView fragMyfeedsRv, @NonNull View appbar, @NonNull TextView fragMyfeedsEmptyTv, @NonNull View fragMyfeedsEmpty) {
    this.rootView = rootView;
    this.fragMyfeedsRv = fragMyfeedsRv;
    this.appbar = appbar;
    this.fragMyfeedsEmptyTv = fragMyfeedsEmptyTv;
    this.fragMyfeedsEmpty = fragMyfeedsEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserFeedsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserFeedsBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.fragMyfeedsRv;
      RecyclerView fragMyfeedsRv = rootView.findViewById(resId);
      if (fragMyfeedsRv == null) {
        break missingId;
      }
      resId = R.id.appbar;
      View appbar = rootView.findViewById(resId);
      if (appbar == null) {
        break missingId;
      }
      resId = R.id.fragMyfeedsEmptyTv;
      TextView fragMyfeedsEmptyTv = rootView.findViewById(resId);
      if (fragMyfeedsEmptyTv == null) {
        break missingId;
      }
      resId = R.id.fragMyfeedsEmpty;
      View fragMyfeedsEmpty = rootView.findViewById(resId);
      if (fragMyfeedsEmpty == null) {
        break missingId;
      }
      return new FragmentUserFeedsBinding((LinearLayout) rootView, fragMyfeedsRv, appbar, fragMyfeedsEmptyTv, fragMyfeedsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
