/*
 * Holds the timeline views passed to the constructor under a View root: a frame scroller, a
 * composite music view, a scroller parent, a timeline scroller and a transition track. Nothing
 * here inflates or looks them up.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.fry.edit.common.JDTimeLineScrollerView;
import com.iqiyi.fry.edit.common.LinearScrollerParent;
import com.iqiyi.fry.quick.widget.JDOKFrameScroller;
import com.iqiyi.fry.quick.widget.JDOKTrackModeTransitionTrack;
import com.iqiyi.fry.quick.widget.OKCompositeMusicView;
import androidx.viewbinding.ViewBinding;

public final class TimelineScrollBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDOKFrameScroller frameScroller;

  @NonNull
  public final OKCompositeMusicView compositeMusicView;

  @NonNull
  public final LinearScrollerParent scrollerParent;

  @NonNull
  public final JDTimeLineScrollerView timeLineScroller;

  @NonNull
  public final JDOKTrackModeTransitionTrack transitionTrack;

  /**
   * Parameter names differ from the fields: scroller is stored as frameScroller and musicView as
   * compositeMusicView. The five child views each have their own type, so misordering them does
   * not compile.
   */
  public TimelineScrollBinding(@NonNull View rootView, @NonNull JDOKFrameScroller scroller,
      @NonNull OKCompositeMusicView musicView, @NonNull LinearScrollerParent scrollerParent,
      @NonNull JDTimeLineScrollerView timeLineScroller,
      @NonNull JDOKTrackModeTransitionTrack transitionTrack, @NonNull View outline) {
    this.rootView = rootView;
    this.frameScroller = scroller;
    this.compositeMusicView = musicView;
    this.scrollerParent = scrollerParent;
    this.timeLineScroller = timeLineScroller;
    this.transitionTrack = transitionTrack;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
