package app.ui.binding;

import android.view.View;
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

  /**
   * Twenty-six views in an order unrelated to field order. Eight ImageViews, two TextViews, two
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
      FrameLayout frameContainer, View secondDivider) {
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
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
