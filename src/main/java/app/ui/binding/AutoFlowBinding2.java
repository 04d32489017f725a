/*
 * Bundles references to the views of a layout rooted at a LinearLayout, so callers reach them as
 * typed public fields instead of repeating lookups. Nothing here finds or inflates views: whoever
 * constructs it must locate each view first and pass it in constructor order. getRoot hands back
 * the same LinearLayout that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.widget.AutoFlowLayout;

public final class AutoFlowBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView clearText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RelativeLayout inputLayout;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final RecyclerView hotList;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final AutoFlowLayout tagFlow;

  @NonNull
  public final View topDivider;

  /**
   * Arguments are matched by position only, and many share a type: four are plain Views (the three
   * dividers and spacerView) and five are RelativeLayouts. Swapping two arguments of the same type
   * still compiles but puts the wrong view in a field, so keep this exact order.
   */
  public AutoFlowBinding2(@NonNull LinearLayout rootView, @NonNull View topDivider,
      @NonNull View middleDivider, @NonNull View bottomDivider,
      @NonNull RelativeLayout inputLayout, @NonNull RelativeLayout innerLayout,
      @NonNull TextView labelText, @NonNull RecyclerView historyList,
      @NonNull RelativeLayout middleLayout, @NonNull TextView clearText,
      @NonNull RecyclerView hotList, @NonNull AutoFlowLayout tagFlow,
      @NonNull RelativeLayout searchLayout, @NonNull View spacerView, @NonNull EditText inputEdit,
      @NonNull RelativeLayout outerLayout) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
    this.inputLayout = inputLayout;
    this.historyList = historyList;
    this.clearText = clearText;
    this.hotList = hotList;
    this.tagFlow = tagFlow;
    this.searchLayout = searchLayout;
    this.inputEdit = inputEdit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
