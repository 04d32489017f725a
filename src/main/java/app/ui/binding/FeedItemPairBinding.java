package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.FeedItemView;

/**
 * root and firstItem are both FeedItemView and are stored from separate arguments. getRoot always
 * returns root.
 */
public final class FeedItemPairBinding implements ViewBinding {
  @NonNull
  public final FeedItemView root;

  @NonNull
  public final FeedItemView firstItem;

  public FeedItemPairBinding(@NonNull FeedItemView rootView, @NonNull FeedItemView firstItem) {
    this.root = rootView;
    this.firstItem = firstItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
