/*
 * Binds six MusicCategoryView slots under a ConstraintLayout root. bind looks each slot up by ID,
 * stops at the first one absent and throws naming it, and otherwise passes all six to the
 * constructor, which also accepts views found elsewhere. Fields and constructor parameters share
 * one order.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.edit.musicmaterial.MusicCategoryView;

public final class MusicCategoryBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MusicCategoryView firstCategory;

  @NonNull
  public final MusicCategoryView fifthCategory;

  @NonNull
  public final MusicCategoryView fourthCategory;

  @NonNull
  public final MusicCategoryView secondCategory;

  @NonNull
  public final MusicCategoryView sixthCategory;

  @NonNull
  public final MusicCategoryView thirdCategory;

  /**
   * The order is first, fifth, fourth, second, sixth, third, not numeric, and all six share a
   * type, so passing them in counting order compiles but puts categories in the wrong fields.
   */
  public MusicCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MusicCategoryView firstCategory, @NonNull MusicCategoryView fifthCategory,
      @NonNull MusicCategoryView fourthCategory, @NonNull MusicCategoryView secondCategory,
      @NonNull MusicCategoryView sixthCategory, @NonNull MusicCategoryView thirdCategory) {
    this.rootView = rootView;
    this.firstCategory = firstCategory;
    this.fifthCategory = fifthCategory;
    this.fourthCategory = fourthCategory;
    this.secondCategory = secondCategory;
    this.sixthCategory = sixthCategory;
    this.thirdCategory = thirdCategory;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static MusicCategoryBinding bind(@NonNull View rootView) {
    String missingId;
    // Lookups run in the same mixed order, which decides the reported name: with secondCategory
    // and thirdCategory both absent, the message names secondCategory, since it is checked fourth
    // and thirdCategory last.
    missing: {
      missingId = "firstCategory";
      // The generic findViewById takes its type from the variable, so a view with this ID that is
      // not a MusicCategoryView throws ClassCastException instead of reaching the null check.
      MusicCategoryView firstCategory = rootView.findViewById(R.id.firstCategory);
      if (firstCategory == null) {
        break missing;
      }
      missingId = "fifthCategory";
      MusicCategoryView fifthCategory = rootView.findViewById(R.id.fifthCategory);
      if (fifthCategory == null) {
        break missing;
      }
      missingId = "fourthCategory";
      MusicCategoryView fourthCategory = rootView.findViewById(R.id.fourthCategory);
      if (fourthCategory == null) {
        break missing;
      }
      missingId = "secondCategory";
      MusicCategoryView secondCategory = rootView.findViewById(R.id.secondCategory);
      if (secondCategory == null) {
        break missing;
      }
      missingId = "sixthCategory";
      MusicCategoryView sixthCategory = rootView.findViewById(R.id.sixthCategory);
      if (sixthCategory == null) {
        break missing;
      }
      missingId = "thirdCategory";
      MusicCategoryView thirdCategory = rootView.findViewById(R.id.thirdCategory);
      if (thirdCategory == null) {
        break missing;
      }
      return new MusicCategoryBinding((ConstraintLayout) rootView, firstCategory, fifthCategory, fourthCategory, secondCategory, sixthCategory, thirdCategory);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
