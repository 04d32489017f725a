/*
 * Inflates R.layout.item_hot_search_word and binds its word text, rank text and mark image under a
 * ConstraintLayout root. inflate looks up all three from one id array whose order matches the
 * constructor's arguments. The first missing view is reported by entry name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class TitleSubtitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public TitleSubtitleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The binding of item_hot_search_word; parent is only for its layout params unless attachToParent. */
  @NonNull
  public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null; it only supplies layout params unless attachToParent is true, in which
    // case it must be non-null.
    View root = inflater.inflate(R.layout.item_hot_search_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // titleText receives hotWordText, subtitleText receives hotWordRank and imageView receives
    // hotWordMark, so the field names do not follow the ids; the rank text is in subtitleText.
    int[] ids = {R.id.hotWordText, R.id.hotWordRank, R.id.hotWordMark};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = root.findViewById(ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceEntryName(ids[i])));
      }
    }
    // The two TextView casts share a type, so swapping hotWordText and hotWordRank in ids would
    // compile and silently swap what the fields show.
    return new TitleSubtitleBinding((ConstraintLayout) root, (TextView) views[0], (TextView) views[1], (ImageView) views[2]);
  }
}
