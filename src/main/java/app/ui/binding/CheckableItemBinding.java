/*
 * Gives final, typed references to the nine views of one result cell, rooted at a
 * ConstraintLayout. Both inflate methods inflate R.layout.item_search_result_media and end in
 * bind, which can also be called on a view that is already inflated. bind finds each child by id
 * and throws if one is absent, so a binding returned by bind has every view present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.fry.quick.widget.JDOKCheckedTextView;
import com.iqiyi.jiandan.R;

/**
 * One media cell of the material search results: thumbnail, name and duration, the selection index badge with its mask, the selected and preview marks, and the add button (R.layout.item_search_result_media).
 */
public final class CheckableItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView thumbnailIv;

  @NonNull
  public final TextView videoName;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final JDOKCheckedTextView selectedIndexTv;

  @NonNull
  public final View mask;

  @NonNull
  public final ImageView templeteSelectedImg;

  @NonNull
  public final View previewSelected;

  @NonNull
  public final ImageView templateAdd;

  public CheckableItemBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView thumbnailIv,
      @NonNull TextView videoName,
      @NonNull TextView durationTv,
      @NonNull JDOKCheckedTextView selectedIndexTv,
      @NonNull View mask,
      @NonNull ImageView templeteSelectedImg,
      @NonNull View previewSelected,
      @NonNull ImageView templateAdd) {
    this.root = root;
    this.thumbnailIv = thumbnailIv;
    this.videoName = videoName;
    this.durationTv = durationTv;
    this.selectedIndexTv = selectedIndexTv;
    this.mask = mask;
    this.templeteSelectedImg = templeteSelectedImg;
    this.previewSelected = previewSelected;
    this.templateAdd = templateAdd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the call
    // returns the inflated view rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_search_result_media, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static CheckableItemBinding bind(@NonNull View rootView) {
    String missingId;
    // A failed lookup breaks out of this labeled block to the single throw, with missingId already
    // naming that view. The return inside runs only when all eight lookups succeed.
    missing: {
      // Each name is set before its lookup. If only durationTv is missing, thumbnailIv and
      // videoName pass and the message ends with durationTv.
      missingId = "thumbnailIv";
      ImageView thumbnailIv = rootView.findViewById(R.id.thumbnailIv);
      if (thumbnailIv == null) {
        break missing;
      }
      missingId = "videoName";
      TextView videoName = rootView.findViewById(R.id.videoName);
      if (videoName == null) {
        break missing;
      }
      missingId = "durationTv";
      TextView durationTv = rootView.findViewById(R.id.durationTv);
      if (durationTv == null) {
        break missing;
      }
      missingId = "selectedIndexTv";
      JDOKCheckedTextView selectedIndexTv = rootView.findViewById(R.id.selectedIndexTv);
      if (selectedIndexTv == null) {
        break missing;
      }
      missingId = "mask";
      View mask = rootView.findViewById(R.id.mask);
      if (mask == null) {
        break missing;
      }
      missingId = "templeteSelectedImg";
      ImageView templeteSelectedImg = rootView.findViewById(R.id.templeteSelectedImg);
      if (templeteSelectedImg == null) {
        break missing;
      }
      missingId = "previewSelected";
      View previewSelected = rootView.findViewById(R.id.previewSelected);
      if (previewSelected == null) {
        break missing;
      }
      missingId = "templateAdd";
      ImageView templateAdd = rootView.findViewById(R.id.templateAdd);
      if (templateAdd == null) {
        break missing;
      }
      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new CheckableItemBinding((ConstraintLayout) rootView, thumbnailIv, videoName, durationTv, selectedIndexTv, mask, templeteSelectedImg, previewSelected, templateAdd);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
