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

/**
 * Holds the signature screen's views, all supplied by the caller.
 */
public final class IntellectSignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final IntellectVideoSignatureView signatureView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Positional arguments repeat types: three TextView, two RelativeLayout and, besides the root,
   * two ConstraintLayout. A swap among them compiles silently, so keep this exact order.
   */
  public IntellectSignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImage, @NonNull TextView labelText, @NonNull TextView titleText,
      @NonNull RecyclerView listView, @NonNull ConstraintLayout contentLayout,
      @NonNull RelativeLayout subtitleLayout, @NonNull IntellectVideoSignatureView signatureView,
      @NonNull RelativeLayout signatureLayout, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.listView = listView;
    this.contentLayout = contentLayout;
    this.signatureView = signatureView;
    this.subtitleText = subtitleText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
