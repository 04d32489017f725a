/*
 * Wraps the feed_item_view layout, whose root view is itself the FeedItemView. inflate builds it
 * and adds it to parent when asked, then hands it to bind, which casts the root and stores it in
 * both fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.FeedItemView;
import com.iqiyi.jiandan.R;

/**
 * Binding of feed_item_view, whose root is the FeedItemView with the id feedItemView: root and
 * feedItemView are the same view. getRoot always returns root.
 */
public final class FeedItemPairBinding implements ViewBinding {
  @NonNull
  public final FeedItemView root;

  @NonNull
  public final FeedItemView feedItemView;

  public FeedItemPairBinding(@NonNull FeedItemView rootView, @NonNull FeedItemView feedItemView) {
    this.root = rootView;
    this.feedItemView = feedItemView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static FeedItemPairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly and
    // parent carries no nullness annotation here. Inflating with false and adding afterwards keeps
    // parent's layout params while adding the view at most once.
    View root = inflater.inflate(R.layout.feed_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemPairBinding bind(@NonNull View rootView) {
    // No findViewById takes place; the root itself is cast, so a root of another type throws
    // ClassCastException rather than a missing-id NullPointerException.
    FeedItemView feedItemView = (FeedItemView) rootView;
    return new FeedItemPairBinding(feedItemView, feedItemView);
  }
}
