/*
 * Binds one media list item. inflate builds it from its layout using parent for layout params,
 * attaches it only when asked, and passes it to the private bind. bind checks ten ids in order and
 * on the first miss throws with the field-style name held in missingId; on success it casts the
 * root to ConstraintLayout. Several fields are named differently from their ids (durationTvTop
 * from durationTv_top, itemRoot from item_root, videoName from video_name).
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.jiandan.R;

public final class SelectMediaItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView durationTvTop;

  @NonNull
  public final TextView importedFlag;

  /**
   * Found by R.id.item_root; findViewById checks the root's own id first, so if the root carried
   * that id, this field would hold the root.
   */
  @NonNull
  public final View itemRoot;

  /**
   * Held as a plain View, so any view class at R.id.mask is accepted.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ImageView previewBtn;

  @NonNull
  public final TextView selectedIndexTv;

  @NonNull
  public final ImageView templeteSelectedImg;

  @NonNull
  public final ImageView thumbnailIv;

  @NonNull
  public final TextView videoName;

  /**
   * Ten view parameters after the root, five of them TextViews and three ImageViews, all stored by
   * position without checks.
   */
  public SelectMediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView durationTv, @NonNull TextView durationTvTop, @NonNull TextView importedFlag,
      @NonNull View itemRoot, @NonNull View mask, @NonNull ImageView previewBtn,
      @NonNull TextView selectedIndexTv, @NonNull ImageView templeteSelectedImg,
      @NonNull ImageView thumbnailIv, @NonNull TextView videoName) {
    this.rootView = rootView;
    this.durationTv = durationTv;
    this.durationTvTop = durationTvTop;
    this.importedFlag = importedFlag;
    this.itemRoot = itemRoot;
    this.mask = mask;
    this.previewBtn = previewBtn;
    this.selectedIndexTv = selectedIndexTv;
    this.templeteSelectedImg = templeteSelectedImg;
    this.thumbnailIv = thumbnailIv;
    this.videoName = videoName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_media_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Private, so callers go through inflate and an existing view cannot be bound from outside.
   */
  @NonNull
  private static SelectMediaItemBinding bind(@NonNull View rootView) {
    String missingId;
    missingId: {
      missingId = "durationTv";
      TextView durationTv = rootView.findViewById(R.id.durationTv);
      if (durationTv == null) {
        break missingId;
      }

      missingId = "durationTvTop";
      // The id is durationTv_top while missingId records durationTvTop, so the message shows the
      // camelCase field name, not the id.
      TextView durationTvTop = rootView.findViewById(R.id.durationTv_top);
      if (durationTvTop == null) {
        break missingId;
      }

      missingId = "importedFlag";
      TextView importedFlag = rootView.findViewById(R.id.importedFlag);
      if (importedFlag == null) {
        break missingId;
      }

      missingId = "itemRoot";
      View itemRoot = rootView.findViewById(R.id.item_root);
      if (itemRoot == null) {
        break missingId;
      }

      missingId = "mask";
      View mask = rootView.findViewById(R.id.mask);
      if (mask == null) {
        break missingId;
      }

      missingId = "previewBtn";
      ImageView previewBtn = rootView.findViewById(R.id.previewBtn);
      if (previewBtn == null) {
        break missingId;
      }

      missingId = "selectedIndexTv";
      TextView selectedIndexTv = rootView.findViewById(R.id.selectedIndexTv);
      if (selectedIndexTv == null) {
        break missingId;
      }

      missingId = "templeteSelectedImg";
      ImageView templeteSelectedImg = rootView.findViewById(R.id.templeteSelectedImg);
      if (templeteSelectedImg == null) {
        break missingId;
      }

      missingId = "thumbnailIv";
      ImageView thumbnailIv = rootView.findViewById(R.id.thumbnailIv);
      if (thumbnailIv == null) {
        break missingId;
      }

      missingId = "videoName";
      TextView videoName = rootView.findViewById(R.id.video_name);
      if (videoName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SelectMediaItemBinding((ConstraintLayout) rootView, durationTv, durationTvTop,
          importedFlag, itemRoot, mask, previewBtn, selectedIndexTv, templeteSelectedImg,
          thumbnailIv, videoName);
    }
    // missingId is set before every lookup, so it names the one that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
