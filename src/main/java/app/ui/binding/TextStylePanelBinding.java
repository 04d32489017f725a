/*
 * Binds a panel tree: bind takes an already-inflated root, finds seven children in a fixed order,
 * and throws a NullPointerException naming the first absent one. Otherwise all seven reach the
 * constructor. The root stays a plain View, so no particular root class is required, and getRoot
 * returns it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.UnderlineRadioButton;
import com.iqiyi.jiandan.R;

public final class TextStylePanelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final Group applyAllGroup;

  @NonNull
  public final ImageView applyAllIcon;

  @NonNull
  public final RadioGroup tabRG;

  @NonNull
  public final UnderlineRadioButton textAnimation;

  /**
   * The three UnderlineRadioButton arguments come last, in the order textAnimation, textShader,
   * textStyle. They share a type, so swapping them compiles but binds the wrong button.
   */
  public TextStylePanelBinding(@NonNull View rootView, @NonNull Group applyAllGroup,
      @NonNull ImageView applyAllIcon, @NonNull TextView applyAllTv, @NonNull RadioGroup tabRG,
      @NonNull UnderlineRadioButton textAnimation, @NonNull UnderlineRadioButton textShader,
      @NonNull UnderlineRadioButton textStyle) {
    this.rootView = rootView;
    this.applyAllGroup = applyAllGroup;
    this.applyAllIcon = applyAllIcon;
    this.tabRG = tabRG;
    this.textAnimation = textAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextStylePanelBinding bind(@NonNull View rootView) {
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    missingId: {
      missingId = "applyAllGroup";
      // The view is cast to the ConstraintLayout Group class; another view class under
      // applyAllGroup throws ClassCastException.
      Group applyAllGroup = (Group) rootView.findViewById(R.id.applyAllGroup);
      if (applyAllGroup == null) {
        break missingId;
      }

      missingId = "applyAllIcon";
      ImageView applyAllIcon = (ImageView) rootView.findViewById(R.id.applyAllIcon);
      if (applyAllIcon == null) {
        break missingId;
      }

      missingId = "applyAllTv";
      TextView applyAllTv = (TextView) rootView.findViewById(R.id.applyAllTv);
      if (applyAllTv == null) {
        break missingId;
      }

      missingId = "tabRG";
      RadioGroup tabRG = (RadioGroup) rootView.findViewById(R.id.tabRG);
      if (tabRG == null) {
        break missingId;
      }

      missingId = "textAnimation";
      UnderlineRadioButton textAnimation =
          (UnderlineRadioButton) rootView.findViewById(R.id.textAnimation);
      if (textAnimation == null) {
        break missingId;
      }

      missingId = "textShader";
      UnderlineRadioButton textShader =
          (UnderlineRadioButton) rootView.findViewById(R.id.textShader);
      if (textShader == null) {
        break missingId;
      }

      missingId = "textStyle";
      UnderlineRadioButton textStyle =
          (UnderlineRadioButton) rootView.findViewById(R.id.textStyle);
      if (textStyle == null) {
        break missingId;
      }

      // rootView is passed as is, with no cast, so bind accepts a root of any view class.
      return new TextStylePanelBinding(rootView, applyAllGroup, applyAllIcon, applyAllTv, tabRG,
          textAnimation, textShader, textStyle);
    }
    // For example, a tree with tabRG missing reports tabRG, and the three buttons after it are
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
