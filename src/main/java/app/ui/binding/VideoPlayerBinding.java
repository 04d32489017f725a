/*
 * Inflates or wraps a preview page with a video player, close and preview images, a select mark
 * and hint, a substitute button, and an add icon with its text. Both inflate methods end in bind,
 * which looks up nine children by ID in a fixed order and throws naming the first absent one. Only
 * when all nine are found does it cast the root to ConstraintLayout and build the binding. The
 * fields are final and set once by the constructor.
 */
package app.ui.binding;

import com.iqiyi.jiandan.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;

public final class VideoPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;
  @NonNull
  public final Button substituteBtn;
  @NonNull
  public final ImageView previewClose;
  @NonNull
  public final ImageView previewImage;
  @NonNull
  public final ImageView templeteAdd;
  /**
   * previewSelectMark is a CheckedTextView, so its checked state is kept by the view itself.
   */
  @NonNull
  public final CheckedTextView previewSelectMark;
  @NonNull
  public final TextView previewSelectHint;
  @NonNull
  public final TextView templeteAddText;
  @NonNull
  public final CommonVideoBigPlayer previewVideoPlayer;
  /**
   * The constructor order differs from the field order, and previewClose, previewImage and templeteAdd are
   * all ImageView. A swapped pair compiles and binds the wrong icon.
   */
  public VideoPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView previewClose,
      @NonNull ImageView previewImage, @NonNull TextView previewSelectHint,
      @NonNull CheckedTextView previewSelectMark, @NonNull View dividerView,
      @NonNull CommonVideoBigPlayer previewVideoPlayer, @NonNull Button substituteBtn,
      @NonNull ImageView templeteAdd, @NonNull TextView templeteAddText) {
    this.rootView = rootView;
    this.previewClose = previewClose;
    this.previewImage = previewImage;
    this.previewSelectHint = previewSelectHint;
    this.previewSelectMark = previewSelectMark;
    this.previewVideoPlayer = previewVideoPlayer;
    this.substituteBtn = substituteBtn;
    this.templeteAdd = templeteAdd;
    this.templeteAddText = templeteAddText;
  }
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attach, so the root's own layout_ attributes are not turned
    // into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent;
    // the root is then added only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.video_player_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID name of the lookup in progress; after a break it names the missing view.
    String missingId;
    missing: {
      missingId = "previewClose";
      ImageView previewClose = rootView.findViewById(R.id.previewClose);
      if (previewClose == null) {
        break missing;
      }
      missingId = "previewImage";
      ImageView previewImage = rootView.findViewById(R.id.previewImage);
      if (previewImage == null) {
        break missing;
      }
      missingId = "previewSelectHint";
      TextView previewSelectHint = rootView.findViewById(R.id.previewSelectHint);
      if (previewSelectHint == null) {
        break missing;
      }
      missingId = "previewSelectMark";
      CheckedTextView previewSelectMark = rootView.findViewById(R.id.previewSelectMark);
      if (previewSelectMark == null) {
        break missing;
      }
      // dividerView is required as well: if it is absent, bind throws even though the other views
      // exist.
      missingId = "dividerView";
      View dividerView = rootView.findViewById(R.id.dividerView);
      if (dividerView == null) {
        break missing;
      }
      missingId = "previewVideoPlayer";
      // The assignment to CommonVideoBigPlayer throws ClassCastException before the null check if
      // the view at this ID is another class.
      CommonVideoBigPlayer previewVideoPlayer = rootView.findViewById(R.id.previewVideoPlayer);
      if (previewVideoPlayer == null) {
        break missing;
      }
      missingId = "substituteBtn";
      Button substituteBtn = rootView.findViewById(R.id.substituteBtn);
      if (substituteBtn == null) {
        break missing;
      }
      missingId = "templeteAdd";
      ImageView templeteAdd = rootView.findViewById(R.id.templeteAdd);
      if (templeteAdd == null) {
        break missing;
      }
      missingId = "templeteAddText";
      TextView templeteAddText = rootView.findViewById(R.id.templeteAddText);
      if (templeteAddText == null) {
        break missing;
      }
      // Arguments follow the lookup order, which matches the constructor's parameter order.
      return new VideoPlayerBinding((ConstraintLayout) rootView, previewClose, previewImage, previewSelectHint, previewSelectMark, dividerView, previewVideoPlayer, substituteBtn, templeteAdd, templeteAddText);
    }
    // For example, with the first four found and dividerView absent, missingId is dividerView and
    // the message is Missing required view with ID: dividerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
