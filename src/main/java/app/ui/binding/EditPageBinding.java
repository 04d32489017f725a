/*
 * Binds the views of the layout inflated below. inflate uses the given parent for layout params,
 * attaches the root only on request and passes it to bind. bind looks up sixteen ids in a fixed
 * order, keeping the current one in resId, and on the first miss throws with that resource's full
 * name. Several fields are named differently from their ids (nameText from arrowHint, closeButton
 * from publishPublishBtn, countText from videoSelectCover), so match layout to code by id rather
 * than by name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.ExtendEditText;
import com.iqiyi.fry.main.widget.JDTitleBar;
import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.TagLayout;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

public final class EditPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final JDImageView coverImage;

  @NonNull
  public final RelativeLayout contentContainer;

  /**
   * A plain View; bind fills it from R.id.mask.
   */
  @NonNull
  public final View dividerView;

  /**
   * A ConstraintLayout Group refers to other views by id rather than containing them as children;
   * bind fills it from R.id.modifyTopic.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ExtendEditText searchEdit;

  @NonNull
  public final JDIconButton closeButton;

  /**
   * Filled from R.id.tagClickArea, a plain View looked up by that id.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TagLayout tagLayout;

  @NonNull
  public final JDTitleBar titleBar;

  @NonNull
  public final TextView countText;

  /**
   * The parameters are positional and several share a type (TextView, View, ImageView), so a
   * reordered call in bind would compile and put views in the wrong fields.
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


  /** Inflates fragment_video_modify_publish (the page that edits a published video's title, cover and topics). */
  @NonNull
  public static EditPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToRoot false even when attachToParent is true; addView then
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_video_modify_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditPageBinding bind(@NonNull View rootView) {
    int resId;
    // Control reaches the code after this block only through a break, with resId still holding the
    // id that was not found.
    missingId: {
      resId = R.id.arrowHint;
      TextView nameText = rootView.findViewById(resId);
      if (nameText == null) {
        break missingId;
      }
      resId = R.id.topDivider;
      View topDivider = rootView.findViewById(resId);
      if (topDivider == null) {
        break missingId;
      }
      resId = R.id.shadowView;
      View shadowView = rootView.findViewById(resId);
      if (shadowView == null) {
        break missingId;
      }
      resId = R.id.feedCover;
      JDImageView coverImage = rootView.findViewById(resId);
      if (coverImage == null) {
        break missingId;
      }
      resId = R.id.feedCoverLayout;
      RelativeLayout contentContainer = rootView.findViewById(resId);
      if (contentContainer == null) {
        break missingId;
      }
      resId = R.id.mask;
      View dividerView = rootView.findViewById(resId);
      if (dividerView == null) {
        break missingId;
      }
      resId = R.id.modifyTopic;
      // findViewById's result type is inferred from the local's declared type, so a view of
      // another class at this id throws ClassCastException instead of breaking out.
      Group group = rootView.findViewById(resId);
      if (group == null) {
        break missingId;
      }
      resId = R.id.publishInputBox;
      ExtendEditText searchEdit = rootView.findViewById(resId);
      if (searchEdit == null) {
        break missingId;
      }
      resId = R.id.publishPublishBtn;
      JDIconButton closeButton = rootView.findViewById(resId);
      if (closeButton == null) {
        break missingId;
      }
      resId = R.id.clearIcon;
      ImageView clearIcon = rootView.findViewById(resId);
      if (clearIcon == null) {
        break missingId;
      }
      resId = R.id.cancelText;
      TextView cancelText = rootView.findViewById(resId);
      if (cancelText == null) {
        break missingId;
      }
      resId = R.id.searchIcon;
      ImageView searchIcon = rootView.findViewById(resId);
      if (searchIcon == null) {
        break missingId;
      }
      resId = R.id.tagClickArea;
      View bottomDivider = rootView.findViewById(resId);
      if (bottomDivider == null) {
        break missingId;
      }
      resId = R.id.tagLayout;
      TagLayout tagLayout = rootView.findViewById(resId);
      if (tagLayout == null) {
        break missingId;
      }
      resId = R.id.titleBar;
      JDTitleBar titleBar = rootView.findViewById(resId);
      if (titleBar == null) {
        break missingId;
      }
      resId = R.id.videoSelectCover;
      TextView countText = rootView.findViewById(resId);
      if (countText == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or this cast throws.
      return new EditPageBinding((ConstraintLayout) rootView, nameText, topDivider, shadowView, coverImage, contentContainer, dividerView, group, searchEdit, closeButton, clearIcon, cancelText, searchIcon, bottomDivider, tagLayout, titleBar, countText);
    }
    // The message carries the full resource name of the missing id, for example one ending in
    // id/modifyTopic.
    String missingId = rootView.getResources().getResourceName(resId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
