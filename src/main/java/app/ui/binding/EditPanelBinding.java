/*
 * Binds a ConstraintLayout-rooted editing panel that holds a title view, three lists with titles,
 * dividers and a numbered seek bar. There is no inflate method; bind works on a view tree the
 * caller has already inflated. It looks up eleven child views in a fixed order and leaves the
 * labeled block at the first null, which the exception then names. When every view is found, it
 * casts the root and calls the constructor, which keeps the three lists, the title view and the
 * seek bar as fields.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import androidx.annotation.NonNull;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.edit.panel.CommonPanelTitleView;
import com.iqiyi.fry.widget.NumberedSeekBar;

import androidx.viewbinding.ViewBinding;

public final class EditPanelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public final CommonPanelTitleView titleView;

  public final RecyclerView thirdList;

  public final NumberedSeekBar seekBar;

  /**
   * The three RecyclerViews share a type, as do the three TextView titles and the three divider
   * Views, so misordered arguments among them compile and bind the wrong view.
   */
  public EditPanelBinding(ConstraintLayout rootView,
      RecyclerView firstList, TextView firstTitle,
      RecyclerView secondList, TextView secondTitle,
      View firstDivider, View secondDivider, View thirdDivider,
      CommonPanelTitleView titleView, RecyclerView thirdList,
      TextView thirdTitle, NumberedSeekBar seekBar) {
    this.rootView = rootView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.titleView = titleView;
    this.thirdList = thirdList;
    this.seekBar = seekBar;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static EditPanelBinding bind(@NonNull View rootView) {
    String missingId;
    // missingId is set before each lookup, so every break carries the ID just tried. For example,
    // with firstList present and firstTitle absent, the message is "Missing required view with ID:
    // firstTitle".
    missing: {
      missingId = "firstList";
      RecyclerView firstList = rootView.findViewById(R.id.firstList);
      if (firstList == null) {
        break missing;
      }
      missingId = "firstTitle";
      TextView firstTitle = rootView.findViewById(R.id.firstTitle);
      if (firstTitle == null) {
        break missing;
      }
      missingId = "secondList";
      RecyclerView secondList = rootView.findViewById(R.id.secondList);
      if (secondList == null) {
        break missing;
      }
      missingId = "secondTitle";
      TextView secondTitle = rootView.findViewById(R.id.secondTitle);
      if (secondTitle == null) {
        break missing;
      }
      missingId = "firstDivider";
      View firstDivider = rootView.findViewById(R.id.firstDivider);
      if (firstDivider == null) {
        break missing;
      }
      missingId = "secondDivider";
      View secondDivider = rootView.findViewById(R.id.secondDivider);
      if (secondDivider == null) {
        break missing;
      }
      missingId = "thirdDivider";
      View thirdDivider = rootView.findViewById(R.id.thirdDivider);
      if (thirdDivider == null) {
        break missing;
      }
      missingId = "titleView";
      CommonPanelTitleView titleView = rootView.findViewById(R.id.titleView);
      if (titleView == null) {
        break missing;
      }
      missingId = "thirdList";
      RecyclerView thirdList = rootView.findViewById(R.id.thirdList);
      if (thirdList == null) {
        break missing;
      }
      missingId = "thirdTitle";
      TextView thirdTitle = rootView.findViewById(R.id.thirdTitle);
      if (thirdTitle == null) {
        break missing;
      }
      missingId = "seekBar";
      NumberedSeekBar seekBar = rootView.findViewById(R.id.seekBar);
      if (seekBar == null) {
        break missing;
      }
      // The root cast runs after all the lookups; a root that is not a ConstraintLayout throws
      // ClassCastException, not the missing-view exception.
      return new EditPanelBinding((ConstraintLayout) rootView, firstList, firstTitle, secondList, secondTitle, firstDivider, secondDivider, thirdDivider, titleView, thirdList, thirdTitle, seekBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
