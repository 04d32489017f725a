// Generated-code shape: the view binding of res/layout/fragment_feed_play.xml, as ViewBinding writes it.
package app.client.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.iqiyi.jiandan.R;

public final class FragmentFeedPlayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 feedRv;

  @NonNull
  public final Button backBtn;

  private FragmentFeedPlayBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 feedRv, @NonNull Button backBtn) {
    this.rootView = rootView;
    this.feedRv = feedRv;
    this.backBtn = backBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedPlayBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedPlayBinding bind(@NonNull View rootView) {
    int resId;
    missingId: {
      resId = R.id.feedRv;
      ViewPager2 feedRv = rootView.findViewById(resId);
      if (feedRv == null) {
        break missingId;
      }
      resId = R.id.backBtn;
      Button backBtn = rootView.findViewById(resId);
      if (backBtn == null) {
        break missingId;
      }
      return new FragmentFeedPlayBinding((LinearLayout) rootView, feedRv, backBtn);
    }
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
