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
  public final ImageView addIcon;

  @NonNull
  public final TextView addText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final LinearLayout selectBackground;

  @NonNull
  public final TextView selectHint;

  @NonNull
  public final CheckedTextView selectMark;

  @NonNull
  public final Button substituteButton;

  @NonNull
  public final CommonVideoBigPlayer videoPlayer;

  public MediaPreviewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView previewImage,
      @NonNull LinearLayout selectBackground, @NonNull TextView selectHint,
      @NonNull LinearLayout selectLayout, @NonNull CheckedTextView selectMark,
      @NonNull View titleBackground, @NonNull CommonVideoBigPlayer videoPlayer,
      @NonNull Button substituteButton, @NonNull ImageView addIcon, @NonNull TextView addText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.previewImage = previewImage;
    this.selectBackground = selectBackground;
    this.selectHint = selectHint;
    this.selectMark = selectMark;
    this.videoPlayer = videoPlayer;
    this.substituteButton = substituteButton;
    this.addIcon = addIcon;
    this.addText = addText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates layout_media_preview_item and binds eleven views in a fixed order. The first missing
   * ID aborts with NullPointerException naming it, so later IDs are not checked. A true
   * attachToParent needs a non-null parent.
   */
  @NonNull
  public static MediaPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root, which the ConstraintLayout cast at the end relies
    // on. The item is attached afterwards only on request.
    View root = inflater.inflate(R.layout.layout_media_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The ID name is recorded before each lookup so a missing view can be reported by name.
    String missingId;
    missingId: {
      // Reported names follow the resource IDs, not the field names; closeButton is reported as
      // previewClose.
      missingId = "previewClose";
      ImageView closeButton = (ImageView) root.findViewById(R.id.previewClose);
      if (closeButton == null) {
        break missingId;
      }

      missingId = "previewImage";
      ImageView previewImage = (ImageView) root.findViewById(R.id.previewImage);
      if (previewImage == null) {
        break missingId;
      }

      missingId = "previewSelectBg";
      LinearLayout selectBackground = (LinearLayout) root.findViewById(R.id.previewSelectBg);
      if (selectBackground == null) {
        break missingId;
      }

      missingId = "previewSelectHint";
      TextView selectHint = (TextView) root.findViewById(R.id.previewSelectHint);
      if (selectHint == null) {
        break missingId;
      }

      missingId = "previewSelectLayout";
      LinearLayout selectLayout = (LinearLayout) root.findViewById(R.id.previewSelectLayout);
      if (selectLayout == null) {
        break missingId;
      }

      missingId = "previewSelectMark";
      CheckedTextView selectMark = (CheckedTextView) root.findViewById(R.id.previewSelectMark);
      if (selectMark == null) {
        break missingId;
      }

      missingId = "previewTitleBg";
      // Looked up without a cast, so any view type under this ID is accepted.
      View titleBackground = root.findViewById(R.id.previewTitleBg);
      if (titleBackground == null) {
        break missingId;
      }

      missingId = "previewVideoPlayer";
      CommonVideoBigPlayer videoPlayer =
          (CommonVideoBigPlayer) root.findViewById(R.id.previewVideoPlayer);
      if (videoPlayer == null) {
        break missingId;
      }

      missingId = "substituteBtn";
      Button substituteButton = (Button) root.findViewById(R.id.substituteBtn);
      if (substituteButton == null) {
        break missingId;
      }

      // The reported name is the camel-case form of the ID templete_add, so search for that ID
      // rather than the message text.
      missingId = "templeteAdd";
      ImageView addIcon = (ImageView) root.findViewById(R.id.templete_add);
      if (addIcon == null) {
        break missingId;
      }

      missingId = "templeteAddText";
      TextView addText = (TextView) root.findViewById(R.id.templete_add_text);
      if (addText == null) {
        break missingId;
      }

      return new MediaPreviewItemBinding((ConstraintLayout) root, closeButton, previewImage,
          selectBackground, selectHint, selectLayout, selectMark, titleBackground, videoPlayer,
          substituteButton, addIcon, addText);
    }
    // Only reachable through a break, so missingId holds the ID that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
