/*
 * Inflates R.layout.fragment_feed and keeps its FrameLayout root together with the ViewPager2
 * found under id feedRv. If that view is absent, it fails at once with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class FeedFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 feedPager;

  public FeedFragmentBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 feedPager) {
    this.rootView = rootView;
    this.feedPager = feedPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feed, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view under id feedRv is cast to ViewPager2, so any other view class there throws
    // ClassCastException.
    ViewPager2 feedPager = (ViewPager2) root.findViewById(R.id.feedRv);
    if (feedPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat("feedRv"));
    }
    return new FeedFragmentBinding((FrameLayout) root, feedPager);
  }
}
