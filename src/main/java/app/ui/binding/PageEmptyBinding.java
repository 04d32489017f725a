package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.fry.ui.JDPageEmptyLayout;

import androidx.viewbinding.ViewBinding;

public final class PageEmptyBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final JDPageEmptyLayout emptyLayout;

  public final ImageView image;

  public final EditText text;

  public final View divider;

  public final RecyclerView recycler;

  public final TextView textView;

  /**
   * text is the EditText argument, and textView is a separate TextView. image and titleImage are
   * both ImageViews, so swapping them compiles and changes which one the image field holds.
   */
  public PageEmptyBinding(ConstraintLayout rootView, ImageView image,
      View divider, JDPageEmptyLayout emptyLayout,
      RelativeLayout toolbar, RecyclerView recycler,
      TextView textView, EditText text,
      ImageView titleImage) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.image = image;
    this.text = text;
    this.divider = divider;
    this.recycler = recycler;
    this.textView = textView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
