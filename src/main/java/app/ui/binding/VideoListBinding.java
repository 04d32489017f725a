/*
 * Holds a ConstraintLayout-rooted video list page: a video player, a progress view, a
 * JDStatePtrListLayout, a RecyclerView, a Group and two texts. The constructor fills the fields,
 * and getRoot returns rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDStatePtrListLayout;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.CommonVideoPlayer;

import androidx.viewbinding.ViewBinding;

public final class VideoListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /** The root again, under the name the search result page reads it by. */
  public final ConstraintLayout root;

  public final Group group;

  public final JDStatePtrListLayout listLayout;

  public final JDProgressView progressView;

  public final RecyclerView recycler;

  public final TextView text;

  public final TextView title;

  public final CommonVideoPlayer videoPlayer;

  /**
   * recyclerTitle fills the field named text, while title fills title. The TextView parameters
   * recyclerTitle, videoTitle and title share a type, as do the ConstraintLayouts rootView and
   * topContainer, so swaps among them compile.
   */
  public VideoListBinding(ConstraintLayout rootView, ImageView videoCover,
      TextView recyclerTitle, ConstraintLayout topContainer, Group group,
      TextView videoTitle, JDProgressView progressView,
      CommonVideoPlayer videoPlayer, JDStatePtrListLayout listLayout,
      RecyclerView recycler, TextView title) {
    this.rootView = rootView;
    this.root = rootView;
    this.group = group;
    this.listLayout = listLayout;
    this.progressView = progressView;
    this.recycler = recycler;
    this.text = recyclerTitle;
    this.videoPlayer = videoPlayer;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
