/*
 * Holds a bar of three JDInvalidClickVIew buttons in a JDHorizontalLayout, plus a text view, under
 * a plain View root. The constructor stores each view twice, under a generic name and under a
 * second name. Both sets of fields therefore refer to the same objects.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.fry.widget.JDHorizontalLayout;
import com.iqiyi.fry.widget.JDInvalidClickVIew;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ThreeButtonBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDHorizontalLayout horizontalLayout;

  @NonNull
  public final JDInvalidClickVIew firstButton;

  @NonNull
  public final JDInvalidClickVIew secondButton;

  @NonNull
  public final JDInvalidClickVIew thirdButton;

  @NonNull
  public final TextView textView;

  /**
   * The same views under their layout ids (actionGroup, changeClip, deleteClip, enableClipPanMode,
   * translationTipsTv), the names JDOKTrackShortcut and OKEditorLayout read them by.
   */
  @NonNull
  public final JDHorizontalLayout actionGroup;

  @NonNull
  public final JDInvalidClickVIew changeClip;

  @NonNull
  public final JDInvalidClickVIew deleteClip;

  @NonNull
  public final JDInvalidClickVIew enableClipPanMode;

  @NonNull
  public final TextView translationTipsTv;

  /**
   * The arguments follow the generic field order. The three buttons share a type, so passing them
   * out of order compiles but swaps both the generic fields and their second names.
   */
  public ThreeButtonBarBinding(@NonNull View rootView,
      @NonNull JDHorizontalLayout horizontalLayout, @NonNull JDInvalidClickVIew firstButton,
      @NonNull JDInvalidClickVIew secondButton, @NonNull JDInvalidClickVIew thirdButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.horizontalLayout = horizontalLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.textView = textView;
    // These are aliases, not copies: a listener or visibility change set through changeClip acts
    // on the same view as firstButton, and likewise for each pair.
    this.actionGroup = horizontalLayout;
    this.changeClip = firstButton;
    this.deleteClip = secondButton;
    this.enableClipPanMode = thirdButton;
    this.translationTipsTv = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
