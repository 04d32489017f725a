/*
 * Binds the cover ratio editor's views. inflate builds the tree from the layout and passes its
 * root to bind, which looks up sixteen ids in declaration order and builds the binding once all
 * are found. The root field and getRoot expose the top element as a ConstraintLayout, so callers
 * need no cast. On the first missing id, bind throws NullPointerException naming that view by its
 * field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.publish.cover.view.CoverScaleContainer;
import com.iqiyi.fry.publish.cover.view.CoverScaleView;
import com.iqiyi.jiandan.R;

/**
 * The cover ratio editor: title bar with back and done, the cover image, one crop container per ratio and one ratio button each (R.layout.cover_scale_edit_layout).
 */
public final class CoverSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RelativeLayout coverScaleTitle;

  @NonNull
  public final ImageView selectBack;

  @NonNull
  public final TextView coverScaleComplete;

  @NonNull
  public final ImageView coverImg;

  /**
   * The six containers are separate fields, and nothing in this class pairs one with a particular
   * ratio view, so that pairing belongs to the layout or to callers.
   */
  @NonNull
  public final CoverScaleContainer coverScaleContainer1;

  @NonNull
  public final CoverScaleContainer coverScaleContainer2;

  @NonNull
  public final CoverScaleContainer coverScaleContainer3;

  @NonNull
  public final CoverScaleContainer coverScaleContainer4;

  @NonNull
  public final CoverScaleContainer coverScaleContainer5;

  @NonNull
  public final CoverScaleContainer coverScaleContainer6;

  /**
   * The six ratio views share one type, so passing them to the constructor in the wrong order
   * still compiles; bind passes them in the order the fields are declared.
   */
  @NonNull
  public final CoverScaleView originScale;

  @NonNull
  public final CoverScaleView scale169;

  @NonNull
  public final CoverScaleView scale32;

  @NonNull
  public final CoverScaleView scale43;

  @NonNull
  public final CoverScaleView scale11;

  @NonNull
  public final CoverScaleView scale21;

  /**
   * Seventeen positional parameters, twelve of them of type CoverScaleContainer or CoverScaleView;
   * they are stored unchecked, so only the argument order in bind keeps each field on its own
   * view.
   */
  public CoverSelectBinding(@NonNull ConstraintLayout root,
      @NonNull RelativeLayout coverScaleTitle,
      @NonNull ImageView selectBack,
      @NonNull TextView coverScaleComplete,
      @NonNull ImageView coverImg,
      @NonNull CoverScaleContainer coverScaleContainer1,
      @NonNull CoverScaleContainer coverScaleContainer2,
      @NonNull CoverScaleContainer coverScaleContainer3,
      @NonNull CoverScaleContainer coverScaleContainer4,
      @NonNull CoverScaleContainer coverScaleContainer5,
      @NonNull CoverScaleContainer coverScaleContainer6,
      @NonNull CoverScaleView originScale,
      @NonNull CoverScaleView scale169,
      @NonNull CoverScaleView scale32,
      @NonNull CoverScaleView scale43,
      @NonNull CoverScaleView scale11,
      @NonNull CoverScaleView scale21) {
    this.root = root;
    this.coverScaleTitle = coverScaleTitle;
    this.selectBack = selectBack;
    this.coverScaleComplete = coverScaleComplete;
    this.coverImg = coverImg;
    this.coverScaleContainer1 = coverScaleContainer1;
    this.coverScaleContainer2 = coverScaleContainer2;
    this.coverScaleContainer3 = coverScaleContainer3;
    this.coverScaleContainer4 = coverScaleContainer4;
    this.coverScaleContainer5 = coverScaleContainer5;
    this.coverScaleContainer6 = coverScaleContainer6;
    this.originScale = originScale;
    this.scale169 = scale169;
    this.scale32 = scale32;
    this.scale43 = scale43;
    this.scale11 = scale11;
    this.scale21 = scale21;
  }

  /**
   * Covariant override: it returns ConstraintLayout instead of View, so constraint-specific calls
   * on the root need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CoverSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoverSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching happens through addView afterwards,
    // only when the flag is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.cover_scale_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CoverSelectBinding bind(@NonNull View rootView) {
    // missingId holds the field name as a string, so the message needs no resource lookup; e.g. a
    // missing scale43 gives "Missing required view with ID: scale43".
    String missingId;
    // A break leaves the block with missingId set to the name being looked for; only a full pass
    // reaches the return inside.
    missing: {
      missingId = "coverScaleTitle";
      RelativeLayout coverScaleTitle = rootView.findViewById(R.id.coverScaleTitle);
      if (coverScaleTitle == null) {
        break missing;
      }
      missingId = "selectBack";
      ImageView selectBack = rootView.findViewById(R.id.selectBack);
      if (selectBack == null) {
        break missing;
      }
      missingId = "coverScaleComplete";
      TextView coverScaleComplete = rootView.findViewById(R.id.coverScaleComplete);
      if (coverScaleComplete == null) {
        break missing;
      }
      missingId = "coverImg";
      ImageView coverImg = rootView.findViewById(R.id.coverImg);
      if (coverImg == null) {
        break missing;
      }
      missingId = "coverScaleContainer1";
      CoverScaleContainer coverScaleContainer1 = rootView.findViewById(R.id.coverScaleContainer1);
      if (coverScaleContainer1 == null) {
        break missing;
      }
      missingId = "coverScaleContainer2";
      CoverScaleContainer coverScaleContainer2 = rootView.findViewById(R.id.coverScaleContainer2);
      if (coverScaleContainer2 == null) {
        break missing;
      }
      missingId = "coverScaleContainer3";
      CoverScaleContainer coverScaleContainer3 = rootView.findViewById(R.id.coverScaleContainer3);
      if (coverScaleContainer3 == null) {
        break missing;
      }
      missingId = "coverScaleContainer4";
      CoverScaleContainer coverScaleContainer4 = rootView.findViewById(R.id.coverScaleContainer4);
      if (coverScaleContainer4 == null) {
        break missing;
      }
      missingId = "coverScaleContainer5";
      CoverScaleContainer coverScaleContainer5 = rootView.findViewById(R.id.coverScaleContainer5);
      if (coverScaleContainer5 == null) {
        break missing;
      }
      missingId = "coverScaleContainer6";
      CoverScaleContainer coverScaleContainer6 = rootView.findViewById(R.id.coverScaleContainer6);
      if (coverScaleContainer6 == null) {
        break missing;
      }
      missingId = "originScale";
      CoverScaleView originScale = rootView.findViewById(R.id.originScale);
      if (originScale == null) {
        break missing;
      }
      missingId = "scale169";
      CoverScaleView scale169 = rootView.findViewById(R.id.scale169);
      if (scale169 == null) {
        break missing;
      }
      missingId = "scale32";
      CoverScaleView scale32 = rootView.findViewById(R.id.scale32);
      if (scale32 == null) {
        break missing;
      }
      missingId = "scale43";
      CoverScaleView scale43 = rootView.findViewById(R.id.scale43);
      if (scale43 == null) {
        break missing;
      }
      missingId = "scale11";
      CoverScaleView scale11 = rootView.findViewById(R.id.scale11);
      if (scale11 == null) {
        break missing;
      }
      missingId = "scale21";
      CoverScaleView scale21 = rootView.findViewById(R.id.scale21);
      if (scale21 == null) {
        break missing;
      }
      // Casts rootView to ConstraintLayout; a layout whose top element is another class throws
      // ClassCastException even when every id was found.
      return new CoverSelectBinding((ConstraintLayout) rootView, coverScaleTitle, selectBack, coverScaleComplete, coverImg, coverScaleContainer1, coverScaleContainer2, coverScaleContainer3, coverScaleContainer4, coverScaleContainer5, coverScaleContainer6, originScale, scale169, scale32, scale43, scale11, scale21);
    }
    // Reached only through a break, so missingId is always the first id for which findViewById
    // returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
