/*
 * Binds one template slot from a view that is already inflated. bind walks a fixed table of eight
 * ids, stores each view it finds by index, and then casts the entries by position to the
 * constructor's parameter types. A missing id throws with its full resource name. The root itself
 * is not cast, so any view class can be the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

/**
 * The binding of res/layout/select_templete_bottom_item_layout.xml, one slot of the template
 * strip. Its views stand in id order, as ViewBinding writes them: actionContainer sits between
 * lock and selectClose.
 */
public final class ProgressItemBinding3 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView index;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ImageView selectClose;

  @NonNull
  public final ProgressBar svVideoDownProgress;

  @NonNull
  public final ImageView svVideoDownRetry;

  @NonNull
  public final ImageView thumbnailIv;

  public ProgressItemBinding3(@NonNull View rootView, @NonNull TextView duration,
      @NonNull TextView index, @NonNull ImageView lock,
      @NonNull LinearLayout actionContainer, @NonNull ImageView selectClose,
      @NonNull ProgressBar svVideoDownProgress, @NonNull ImageView svVideoDownRetry,
      @NonNull ImageView thumbnailIv) {
    this.rootView = rootView;
    this.duration = duration;
    this.index = index;
    this.lock = lock;
    this.actionContainer = actionContainer;
    this.selectClose = selectClose;
    this.svVideoDownProgress = svVideoDownProgress;
    this.svVideoDownRetry = svVideoDownRetry;
    this.thumbnailIv = thumbnailIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the slot's views under rootView; a missing one throws, naming its id. */
  @NonNull
  public static ProgressItemBinding3 bind(@NonNull View rootView) {
    // The order of ids must match the casts below: views[3] is read as a LinearLayout, so moving
    // action_container in this array either hands fields the wrong views or throws
    // ClassCastException.
    int[] ids = {R.id.duration, R.id.index, R.id.lock, R.id.action_container, R.id.select_close,
        R.id.sv_video_down_progress, R.id.sv_video_down_retry, R.id.thumbnailIv};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The results are stored in a View array, so they are plain Views here and their types are
      // checked only at the casts.
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // Fails on the first null in array order, e.g. a name ending in id/select_close when it
        // and later ids are all missing.
        throw new NullPointerException("Missing required view with ID: "
            + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new ProgressItemBinding3(rootView, (TextView) views[0], (TextView) views[1],
        (ImageView) views[2], (LinearLayout) views[3], (ImageView) views[4],
        (ProgressBar) views[5], (ImageView) views[6], (ImageView) views[7]);
  }
}
