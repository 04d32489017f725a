package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.TagLayout;
import com.iqiyi.fry.widget.JDImageView;

/**
 * Views of an edit page rooted at a ConstraintLayout. group is a ConstraintLayout Group, which
 * sets the visibility of the views it references all at once.
 */
public final class EditPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final JDImageView coverImage;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final Group group;

  @NonNull
  public final ExtendEditText searchEdit;

  @NonNull
  public final JDIconButton closeButton;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final JDTitleBar titleBar;

  @NonNull
  public final TextView countText;

  /**
   * Four View parameters (topDivider, shadowView, dividerView, bottomDivider) and three TextView
   * parameters share types, so a swapped pair compiles silently. Pass them in exactly this order;
   * none is checked for null.
   */
  public EditPageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameText,
      @NonNull View topDivider, @NonNull View shadowView, @NonNull JDImageView coverImage,
      @NonNull RelativeLayout contentContainer, @NonNull View dividerView, @NonNull Group group,
      @NonNull ExtendEditText searchEdit, @NonNull JDIconButton closeButton,
      @NonNull ImageView clearIcon, @NonNull TextView cancelText, @NonNull ImageView searchIcon,
      @NonNull View bottomDivider, @NonNull TagLayout tagLayout, @NonNull JDTitleBar titleBar,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.coverImage = coverImage;
    this.contentContainer = contentContainer;
    this.dividerView = dividerView;
    this.group = group;
    this.searchEdit = searchEdit;
    this.closeButton = closeButton;
    this.bottomDivider = bottomDivider;
    this.tagLayout = tagLayout;
    this.titleBar = titleBar;
    this.countText = countText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
