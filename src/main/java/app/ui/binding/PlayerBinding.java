/*
 * Holds a player view tree rooted at a plain View: a SurfaceView, a cover image, a progress view,
 * a RecyclerView list, and title, subtitle and time texts. The constructor assigns them, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.widget.JDProgressView;

import androidx.viewbinding.ViewBinding;

public final class PlayerBinding implements ViewBinding {
  public final View rootView;

  public final ImageView coverImage;

  public final RecyclerView list;

  public final JDProgressView progressView;

  public final TextView subtitle;

  public final SurfaceView surfaceView;

  public final TextView timeText;

  public final TextView title;

  /**
   * The four TextView parameters subtitle, timeText, title and labelView share a type, so
   * reordering them compiles and can bind the wrong text.
   */
  public PlayerBinding(View rootView, TextView subtitle,
      TextView timeText, JDProgressView progressView,
      SurfaceView surfaceView, ConstraintLayout containerLayout,
      TextView title, ImageView coverImage, RecyclerView list,
      TextView labelView) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.list = list;
    this.progressView = progressView;
    this.subtitle = subtitle;
    this.surfaceView = surfaceView;
    this.timeText = timeText;
    this.title = title;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
