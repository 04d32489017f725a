/*
 * Inflates and binds the video editing screen, whose root is a ConstraintLayout holding a video
 * player, a seek bar, frame and ruler scrollers, menu and panel containers, images, texts and
 * dividers. inflate creates the view tree and hands its root to bind. bind looks up each child by
 * ID, casts it to its parameter's class, and passes all of them positionally to the constructor,
 * which copies them into public final fields. bind tests none of the lookups for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.edit.common.EditScrollerContainer;
import com.iqiyi.fry.edit.common.JDScrollerView;
import com.iqiyi.fry.edit.effect.view.EffectElementPinnedExpListView;
import com.iqiyi.fry.edit.frame.FlatFrameScroller;
import com.iqiyi.fry.edit.frame.TimeRulerScroller;
import com.iqiyi.fry.edit.frame.TimeRulerView;
import com.iqiyi.fry.edit.menu.EditMenuView;
import com.iqiyi.fry.edit.panel.EditPanelContainer;
import com.iqiyi.fry.widget.MuseVideoPlayer;
import com.iqiyi.fry.widget.PlayControlSeekBar;

import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

public final class EditorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout innerLayout;

  public final FrameLayout frameContainer;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  public final ImageView sixthImage;

  public final ImageView seventhImage;

  public final ImageView eighthImage;

  public final EffectElementPinnedExpListView expListView;

  public final EditScrollerContainer scrollerContainer;

  public final EditMenuView menuView;

  public final EditPanelContainer panelContainer;

  public final RelativeLayout relativeContainer;

  public final JDScrollerView scroller;

  public final PlayControlSeekBar seekBar;

  public final FlatFrameScroller frameScroller;

  public final TextView firstText;

  public final TextView secondText;

  public final TimeRulerView rulerView;

  public final MuseVideoPlayer videoPlayer;

  public final View firstDivider;

  public final TextView videoSizeHint;

  /**
   * Twenty-seven views in an order unrelated to field order (videoSizeHint last). Eight ImageViews, three TextViews, two
   * ConstraintLayouts and two plain Views share types, so a swap among them compiles and binds the
   * wrong field. rootView and innerLayout are both ConstraintLayouts, so passing them reversed
   * makes getRoot return the inner one. The image parameters are not in numeric order either:
   * thirdImage follows scroller and fourthImage follows firstText.
   */
  public EditorBinding(ConstraintLayout rootView, ImageView firstImage,
      ImageView secondImage, JDScrollerView scroller, ImageView thirdImage,
      EditMenuView menuView, TextView firstText, ImageView fourthImage,
      ImageView fifthImage, ConstraintLayout innerLayout, PlayControlSeekBar seekBar,
      View firstDivider, ImageView sixthImage, MuseVideoPlayer videoPlayer,
      EditPanelContainer panelContainer,
      EffectElementPinnedExpListView expListView,
      FlatFrameScroller frameScroller,
      EditScrollerContainer scrollerContainer, RelativeLayout relativeContainer,
      TextView secondText, ImageView seventhImage, ImageView eighthImage,
      TimeRulerView rulerView, TimeRulerScroller timeRuler,
      FrameLayout frameContainer, View secondDivider, TextView videoSizeHint) {
    this.rootView = rootView;
    this.innerLayout = innerLayout;
    this.frameContainer = frameContainer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.sixthImage = sixthImage;
    this.seventhImage = seventhImage;
    this.eighthImage = eighthImage;
    this.expListView = expListView;
    this.scrollerContainer = scrollerContainer;
    this.menuView = menuView;
    this.panelContainer = panelContainer;
    this.relativeContainer = relativeContainer;
    this.scroller = scroller;
    this.seekBar = seekBar;
    this.frameScroller = frameScroller;
    this.firstText = firstText;
    this.secondText = secondText;
    this.rulerView = rulerView;
    this.videoPlayer = videoPlayer;
    this.firstDivider = firstDivider;
    this.videoSizeHint = videoSizeHint;
  }

  /** Inflates res/layout/fragment_video_editing.xml, the video editing screen. */
  public static EditorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since true calls addView on it. The
    // root is added before bind runs, so it stays attached if bind then throws.
    View root = inflater.inflate(R.layout.fragment_video_editing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each argument is found by its editing-prefixed ID and cast to its parameter's class. The
   * argument order must match the constructor exactly, because the type checks cannot catch swaps
   * among views of the same type. A lookup that finds nothing passes null through to that field
   * instead of throwing, while a view of a different class makes its cast throw
   * ClassCastException. The two divider lookups need no cast because their parameters are plain
   * View.
   */
  public static EditorBinding bind(View rootView) {
    // Throws ClassCastException if the inflated root is a layout class other than
    // ConstraintLayout.
    return new EditorBinding((ConstraintLayout) rootView,
        (ImageView) rootView.findViewById(R.id.editingFirstImage),
        (ImageView) rootView.findViewById(R.id.editingSecondImage),
        (JDScrollerView) rootView.findViewById(R.id.editingScroller),
        (ImageView) rootView.findViewById(R.id.editingThirdImage),
        (EditMenuView) rootView.findViewById(R.id.editingMenuView),
        (TextView) rootView.findViewById(R.id.editingFirstText),
        (ImageView) rootView.findViewById(R.id.editingFourthImage),
        (ImageView) rootView.findViewById(R.id.editingFifthImage),
        (ConstraintLayout) rootView.findViewById(R.id.editingInnerLayout),
        (PlayControlSeekBar) rootView.findViewById(R.id.editingSeekBar),
        rootView.findViewById(R.id.editingFirstDivider),
        (ImageView) rootView.findViewById(R.id.editingSixthImage),
        (MuseVideoPlayer) rootView.findViewById(R.id.editingVideoPlayer),
        (EditPanelContainer) rootView.findViewById(R.id.editingPanelContainer),
        (EffectElementPinnedExpListView) rootView.findViewById(R.id.editingExpListView),
        (FlatFrameScroller) rootView.findViewById(R.id.editingFrameScroller),
        (EditScrollerContainer) rootView.findViewById(R.id.editingScrollerContainer),
        (RelativeLayout) rootView.findViewById(R.id.editingRelativeContainer),
        (TextView) rootView.findViewById(R.id.editingSecondText),
        (ImageView) rootView.findViewById(R.id.editingSeventhImage),
        (ImageView) rootView.findViewById(R.id.editingEighthImage),
        (TimeRulerView) rootView.findViewById(R.id.editingRulerView),
        (TimeRulerScroller) rootView.findViewById(R.id.editingTimeRuler),
        (FrameLayout) rootView.findViewById(R.id.editingFrameContainer),
        rootView.findViewById(R.id.editingSecondDivider),
        (TextView) rootView.findViewById(R.id.editingVideoSizeHint));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
