/*
 * Holds typed references to the views of a camera capture page: a GLSurfaceView preview, top,
 * bottom and side bars, beauty, filter and sticker panels with their toggle buttons, record and
 * countdown controls, music, ratio and speed labels, and overlay views. The class only stores
 * references and has no inflate or bind of its own, so other code must find every view and pass
 * them to the constructor in its parameter order. Eleven of the fifty constructor parameters are
 * kept in no field, and two fields point at one view.
 */
package app.ui.binding;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.capture.widget.BeautyPanel;
import com.iqiyi.fry.capture.widget.CountDownView;
import com.iqiyi.fry.capture.widget.FilterPanel;
import com.iqiyi.fry.capture.widget.FocusView;
import com.iqiyi.fry.capture.widget.GridTabView;
import com.iqiyi.fry.capture.widget.SVRecordButton;
import com.iqiyi.fry.capture.widget.StickerPanel;
import com.iqiyi.fry.main.widget.EdgeTransparentLayout;
import com.iqiyi.fry.main.widget.JDMarqueeTextView;

public final class CapturePageBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final BeautyPanel beautyPanel;

  /**
   * As a GLSurfaceView, it shows nothing until a renderer is set on it.
   */
  @NonNull
  public final GLSurfaceView previewView;

  @NonNull
  public final TextView countDownText;

  @NonNull
  public final CountDownView countDownView;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout sideLayout;

  @NonNull
  public final FilterPanel filterPanel;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final LinearLayout stickerLayout;

  /**
   * This plain Button is a separate field from recordButton, which is an SVRecordButton; the two
   * come from separate parameters.
   */
  @NonNull
  public final Button captureButton;

  @NonNull
  public final ImageView beautyButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final ImageView stickerButton;

  /** The sticker button again, under its id ivSticker, which the capture page shows the chosen sticker's cover in. */
  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final ImageView speedButton;

  @NonNull
  public final ImageView timerButton;

  @NonNull
  public final GridTabView gridTabView;

  @NonNull
  public final EdgeTransparentLayout edgeLayout;

  @NonNull
  public final LinearLayout effectLayout;

  /**
   * maskView and dimView are two distinct Views filled from separate parameters.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final LinearLayout recordLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final StickerPanel stickerPanel;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final JDMarqueeTextView marqueeText;

  @NonNull
  public final SVRecordButton recordButton;

  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final RelativeLayout musicLayout;

  @NonNull
  public final TextView musicNameText;

  @NonNull
  public final TextView musicArtistText;

  @NonNull
  public final RelativeLayout ratioLayout;

  @NonNull
  public final TextView ratioText;

  /**
   * This is distinct from countDownText and countDownView; the constructor fills all three from
   * separate parameters.
   */
  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final View dimView;

  /**
   * Argument order must match the caller exactly, because many neighbouring parameters share a
   * type. For example, beautyButton, imageView, filterButton, imageView2 and stickerButton are
   * five ImageViews in a row, so a swap compiles yet binds the wrong view. absoluteLayout,
   * relativeLayout, imageView, focusView, imageView2, view, relativeLayout2, textView, textView2,
   * textView3 and textView4 are accepted but stored nowhere. Code that needs one of them, such as
   * the FocusView, cannot reach it through this binding.
   */
  public CapturePageBinding(@NonNull RelativeLayout rootView,
      @NonNull AbsoluteLayout absoluteLayout,
      @NonNull LinearLayout bottomLayout, @NonNull BeautyPanel beautyPanel,
      @NonNull RelativeLayout relativeLayout,
      @NonNull GLSurfaceView previewView, @NonNull TextView countDownText,
      @NonNull CountDownView countDownView, @NonNull LinearLayout topLayout,
      @NonNull LinearLayout sideLayout, @NonNull FilterPanel filterPanel,
      @NonNull LinearLayout filterLayout, @NonNull LinearLayout stickerLayout,
      @NonNull Button captureButton, @NonNull ImageView beautyButton,
      @NonNull ImageView imageView, @NonNull FocusView focusView,
      @NonNull ImageView filterButton, @NonNull ImageView imageView2,
      @NonNull ImageView stickerButton,
      @NonNull ImageView flashButton, @NonNull ImageView speedButton,
      @NonNull ImageView timerButton, @NonNull GridTabView gridTabView,
      @NonNull EdgeTransparentLayout edgeLayout, @NonNull LinearLayout effectLayout,
      @NonNull View maskView, @NonNull TextView hintText, @NonNull View view,
      @NonNull RelativeLayout relativeLayout2, @NonNull LinearLayout recordLayout,
      @NonNull LinearLayout progressLayout, @NonNull StickerPanel stickerPanel,
      @NonNull ImageView closeButton, @NonNull RelativeLayout bannerLayout,
      @NonNull JDMarqueeTextView marqueeText, @NonNull SVRecordButton recordButton,
      @NonNull LinearLayout zoomLayout, @NonNull RelativeLayout musicLayout,
      @NonNull TextView textView,
      @NonNull TextView musicNameText, @NonNull TextView musicArtistText,
      @NonNull RelativeLayout ratioLayout, @NonNull TextView ratioText,
      @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull LinearLayout countdownLayout, @NonNull TextView speedText,
      @NonNull TextView textView4, @NonNull View dimView) {
    // The assignments only copy references; nothing here checks for null or touches any view's
    // state.
    this.root = rootView;
    this.bottomLayout = bottomLayout;
    this.beautyPanel = beautyPanel;
    this.previewView = previewView;
    this.countDownText = countDownText;
    this.countDownView = countDownView;
    this.topLayout = topLayout;
    this.sideLayout = sideLayout;
    this.filterPanel = filterPanel;
    this.filterLayout = filterLayout;
    this.stickerLayout = stickerLayout;
    this.captureButton = captureButton;
    this.beautyButton = beautyButton;
    this.filterButton = filterButton;
    this.stickerButton = stickerButton;
    // Because ivSticker gets the same reference as stickerButton, both fields are one view, and a
    // change made through either, such as a new image or visibility, shows through both.
    this.ivSticker = stickerButton;
    this.flashButton = flashButton;
    this.speedButton = speedButton;
    this.timerButton = timerButton;
    this.gridTabView = gridTabView;
    this.edgeLayout = edgeLayout;
    this.effectLayout = effectLayout;
    this.maskView = maskView;
    this.hintText = hintText;
    this.recordLayout = recordLayout;
    this.progressLayout = progressLayout;
    this.stickerPanel = stickerPanel;
    this.closeButton = closeButton;
    this.bannerLayout = bannerLayout;
    this.marqueeText = marqueeText;
    this.recordButton = recordButton;
    this.zoomLayout = zoomLayout;
    this.musicLayout = musicLayout;
    this.musicNameText = musicNameText;
    this.musicArtistText = musicArtistText;
    this.ratioLayout = ratioLayout;
    this.ratioText = ratioText;
    this.countdownLayout = countdownLayout;
    this.speedText = speedText;
    this.dimView = dimView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

}
