/*
 * Holds a LinearLayout root and a SelectTitle view. getRoot is declared with the narrower
 * LinearLayout return type, so callers get the layout without casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.fry.edit.musicmaterial.SelectTitle;

import androidx.viewbinding.ViewBinding;

public final class MusicTitleBinding implements ViewBinding {
  public final LinearLayout root;

  public final SelectTitle selectTitle;

  public MusicTitleBinding(LinearLayout rootView, FrameLayout titleTab, SelectTitle selectTitle) {
    this.root = rootView;
    this.selectTitle = selectTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
