package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.widget.JDSearchView;

import androidx.viewbinding.ViewBinding;

public final class SearchBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final JDSearchView searchView;

  public final TextView cancelBtn;

  /**
   * cancelBtn comes before searchView here, though the fields list them the other way. Their types
   * differ, so the compiler catches a swap.
   */
  public SearchBinding(ConstraintLayout root, TextView cancelBtn,
      JDSearchView searchView) {
    this.root = root;
    this.searchView = searchView;
    this.cancelBtn = cancelBtn;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
