/*
 * Inflates layout_media_preview_item and gathers eleven required children under a ConstraintLayout
 * root, from image views to a CommonVideoBigPlayer. Lookups run in a fixed order inside a labelled
 * block. The first absent view breaks out, and its reported name goes into a NullPointerException.
 * Otherwise all eleven are passed to the constructor in that same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.mediapicker.CommonVideoBigPlayer;
import com.iqiyi.jiandan.R;
import androidx.viewbinding.ViewBinding;

public final class MediaPreviewItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView templeteAdd;

  @NonNull
  public final TextView templeteAddText;

  @NonNull
  public final ImageView previewClose;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout previewSelectBg;

  @NonNull
  public final TextView previewSelectHint;

  @NonNull
  public final CheckedTextView previewSelectMark;

  @NonNull
  public final Button substituteBtn;

  @NonNull
  public final CommonVideoBigPlayer previewVideoPlayer;

  /**
   * Arguments are positional, and several share a type. previewClose, previewImage and templeteAdd
   * are ImageViews, and previewSelectBg and selectLayout are both LinearLayouts. Swapping any such
   * pair compiles but binds the wrong view, so pass them in the order inflate finds them.
   */
  public MediaPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewClose, @NonNull ImageView previewImage,
      @NonNull LinearLayout previewSelectBg, @NonNull TextView previewSelectHint,
      @NonNull LinearLayout selectLayout, @NonNull CheckedTextView previewSelectMark,
      @NonNull View titleBackground, @NonNull CommonVideoBigPlayer previewVideoPlayer,
      @NonNull Button substituteBtn, @NonNull ImageView templeteAdd, @NonNull TextView templeteAddText) {
    this.rootView = rootView;
    this.previewClose = previewClose;
    this.previewImage = previewImage;
    this.previewSelectBg = previewSelectBg;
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
  public static MediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item's own root while still taking layout params
    // from parent. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.layout_media_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    missingId: {
      // Reported names follow the resource IDs, not the field names; previewClose is reported as
      // previewClose.
      missingId = "previewClose";
      ImageView previewClose = (ImageView) root.findViewById(R.id.previewClose);
      if (previewClose == null) {
        break missingId;
      }

      missingId = "previewImage";
      ImageView previewImage = (ImageView) root.findViewById(R.id.previewImage);
      if (previewImage == null) {
        break missingId;
      }

      missingId = "previewSelectBg";
      LinearLayout previewSelectBg = (LinearLayout) root.findViewById(R.id.previewSelectBg);
      if (previewSelectBg == null) {
        break missingId;
      }

      missingId = "previewSelectHint";
      TextView previewSelectHint = (TextView) root.findViewById(R.id.previewSelectHint);
      if (previewSelectHint == null) {
        break missingId;
      }

      missingId = "previewSelectLayout";
      LinearLayout selectLayout = (LinearLayout) root.findViewById(R.id.previewSelectLayout);
      if (selectLayout == null) {
        break missingId;
      }

      missingId = "previewSelectMark";
      CheckedTextView previewSelectMark = (CheckedTextView) root.findViewById(R.id.previewSelectMark);
      if (previewSelectMark == null) {
        break missingId;
      }

      // previewTitleBg is fetched as a plain View, so any view class is accepted there and only
      // its presence is checked.
      missingId = "previewTitleBg";
      View titleBackground = root.findViewById(R.id.previewTitleBg);
      if (titleBackground == null) {
        break missingId;
      }

      missingId = "previewVideoPlayer";
      // The cast means the layout must use CommonVideoBigPlayer or a subclass of it under
      // previewVideoPlayer.
      CommonVideoBigPlayer previewVideoPlayer =
          (CommonVideoBigPlayer) root.findViewById(R.id.previewVideoPlayer);
      if (previewVideoPlayer == null) {
        break missingId;
      }

      missingId = "substituteBtn";
      Button substituteBtn = (Button) root.findViewById(R.id.substituteBtn);
      if (substituteBtn == null) {
        break missingId;
      }

      missingId = "templeteAdd";
      // The lookup id is templete_add, but the reported name is templeteAdd. A failure message
      // therefore may not match the id text in the layout XML character for character.
      ImageView templeteAdd = (ImageView) root.findViewById(R.id.templete_add);
      if (templeteAdd == null) {
        break missingId;
      }

      missingId = "templeteAddText";
      TextView templeteAddText = (TextView) root.findViewById(R.id.templete_add_text);
      if (templeteAddText == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout. Argument order
      // here matches the lookup order above.
      return new MediaPreviewItemBinding((ConstraintLayout) root, previewClose, previewImage,
          previewSelectBg, previewSelectHint, selectLayout, previewSelectMark, titleBackground, previewVideoPlayer,
          substituteBtn, templeteAdd, templeteAddText);
    }
    // Only the break paths reach this line, so missingId is always set. For example, if
    // previewImage and substituteBtn are both absent, the message names previewImage because it is
    // looked up first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
