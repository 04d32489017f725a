/*
 * Collects the views of a screen rooted at a ConstraintLayout from a tree that is already
 * inflated. bind walks a fixed array of ids, stores each view it finds in a parallel array, and
 * stops at the first one that is absent. Only when all ten are found does it cast them by index
 * into constructor arguments. getRoot then returns the ConstraintLayout that was passed to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.template.view.IntellectVideoSignatureView;
import com.iqiyi.jiandan.R;

/**
 * Holds the signature screen's views (activity_intellect_template_signature). Constructor
 * arguments come in the alphabetical order of their ids.
 */
public final class IntellectSignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView delSignature;

  @NonNull
  public final TextView ivBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout signatureArea;

  @NonNull
  public final IntellectVideoSignatureView signatureView;

  @NonNull
  public final TextView templateConfirmBtn;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout videoArea;

  /**
   * Parameters run delSignature, ivBack, titleText, recyclerView, contentLayout, signatureArea,
   * signatureView, signatureLayout, templateConfirmBtn, videoArea. This is the same order as the
   * id array in bind, and bind relies on it.
   */
  public IntellectSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delSignature, @NonNull TextView ivBack, @NonNull TextView titleText,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout signatureArea, @NonNull IntellectVideoSignatureView signatureView,
      @NonNull RelativeLayout signatureLayout, @NonNull TextView templateConfirmBtn,
      @NonNull ConstraintLayout videoArea) {
    this.rootView = rootView;
    this.delSignature = delSignature;
    this.ivBack = ivBack;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.signatureArea = signatureArea;
    this.signatureView = signatureView;
    this.templateConfirmBtn = templateConfirmBtn;
    this.videoArea = videoArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Looks up every child of the inflated layout; a missing one is named in the exception. */
  @NonNull
  public static IntellectSignatureBinding bind(@NonNull View rootView) {
    // An id's position in this array decides which index cast and which constructor argument its
    // view gets. Inserting or reordering an id means changing the casts below to match.
    int[] ids = {R.id.delSignature, R.id.ivBack, R.id.titleText, R.id.recyclerView,
        R.id.contentLayout, R.id.signatureArea, R.id.signatureView, R.id.signatureLayout,
        R.id.templateConfirmBtn, R.id.videoArea};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = rootView.findViewById(ids[i]);
      if (views[i] == null) {
        // The reported name is the resource entry name of the id, not a fixed string. For example,
        // with R.id.signatureLayout absent the message reads Missing required view with ID:
        // signatureLayout.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceEntryName(ids[i])));
      }
    }
    // Views are cast by index, so views[5] and views[7] must both be RelativeLayouts. A layout
    // that uses another class at any position passes the null checks in the loop and then fails
    // here with ClassCastException.
    return new IntellectSignatureBinding((ConstraintLayout) rootView, (ImageView) views[0],
        (TextView) views[1], (TextView) views[2], (RecyclerView) views[3],
        (ConstraintLayout) views[4], (RelativeLayout) views[5],
        (IntellectVideoSignatureView) views[6], (RelativeLayout) views[7], (TextView) views[8],
        (ConstraintLayout) views[9]);
  }
}
