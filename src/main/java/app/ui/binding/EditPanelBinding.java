package app.ui.binding;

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
   * The three lists are all RecyclerViews, and the three titles and three dividers also repeat
   * types. Only position decides which list lands in firstList, secondList or thirdList.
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
}
