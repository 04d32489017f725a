/*
 * Holds the controls of a filter editing panel: close, preview and delete icons, a title and a
 * value text, a visibility group, a state list layout, filter tabs and a numbered seek bar. All
 * are handed in through the constructor. The root is a ConstraintLayout, and getRoot returns it;
 * no view lookup or null check happens here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.edit.panel.FilterTabLayout;
import com.iqiyi.fry.ui.JDStateListLayout;
import com.iqiyi.fry.widget.NumberedSeekBar;

public final class FilterEditBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final RelativeLayout contentLayout;
  @NonNull
  public final ImageView closeIcon;
  @NonNull
  public final ImageView previewIcon;
  @NonNull
  public final TextView titleText;
  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to the views it
   * references.
   */
  @NonNull
  public final Group optionGroup;
  @NonNull
  public final ImageView deleteIcon;
  @NonNull
  public final TextView valueText;
  @NonNull
  public final JDStateListLayout stateLayout;
  @NonNull
  public final FilterTabLayout filterTabs;
  @NonNull
  public final NumberedSeekBar seekBar;
  /**
   * Parameters are not in field order, and several share a type, such as the ImageView icons and
   * the ConstraintLayouts, so positional mistakes compile.
   */
  public FilterEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView closeIcon,
      @NonNull ConstraintLayout detailLayout, @NonNull ImageView previewIcon,
      @NonNull TextView titleText, @NonNull Group optionGroup, @NonNull ImageView deleteIcon,
      @NonNull TextView valueText, @NonNull JDStateListLayout stateLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull FilterTabLayout filterTabs,
      @NonNull Barrier listTop, @NonNull NumberedSeekBar seekBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.closeIcon = closeIcon;
    this.previewIcon = previewIcon;
    this.titleText = titleText;
    this.optionGroup = optionGroup;
    this.deleteIcon = deleteIcon;
    this.valueText = valueText;
    this.stateLayout = stateLayout;
    this.filterTabs = filterTabs;
    this.seekBar = seekBar;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
