package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.edit.musicmaterial.MusicCategoryView;

/**
 * Holds six MusicCategoryView slots under a ConstraintLayout root.
 */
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
   * Arguments follow the order first, fifth, fourth, second, sixth, third, not numeric order. All
   * share one type, so a misplaced argument compiles silently.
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
}
