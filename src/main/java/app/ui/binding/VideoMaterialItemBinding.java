/*
 * Binds a video material item from the layout_video_material_item layout under a LinearLayout
 * root. Its views are a selection image and label, a mask view, a selection number, a text area
 * with a tip title and a title, a video count, a cover image and a video name. inflate creates the
 * item, attaches it on request and checks ten IDs in order. It builds the binding only when every
 * ID is found, and otherwise throws with the first missing ID. Fields are final and exposed
 * directly to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class VideoMaterialItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView selectImage;

  /**
   * Although its resource ID shares the imageSelect prefix, this view is a TextView. The layout
   * must declare a TextView-compatible view under imageSelect2, or the lookup throws a
   * ClassCastException.
   */
  @NonNull
  public final TextView selectLabel;

  /**
   * Found by the mask ID and typed as plain View, so any view class there satisfies the lookup.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final TextView selectNumText;

  @NonNull
  public final RelativeLayout textLayout;

  @NonNull
  public final TextView tipTitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView videoCountText;

  /**
   * Found by the videoCoverIv ID. Unlike the other renamed views, the constructor parameter
   * already uses the field name coverImage.
   */
  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView videoNameText;

  /**
   * Parameter names follow the resource IDs, while the field names differ. imageSelect becomes
   * selectImage, imageSelect2 becomes selectLabel, selectNum becomes selectNumText, tipTitle
   * becomes tipTitleText, titleTxt becomes titleText, videoCountTv becomes videoCountText and videoNameTv becomes
   * videoNameText.
   */
  public VideoMaterialItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSelect, @NonNull TextView imageSelect2, @NonNull View maskView,
      @NonNull TextView selectNum, @NonNull RelativeLayout textLayout,
      @NonNull TextView tipTitle, @NonNull TextView titleTxt, @NonNull TextView videoCountTv,
      @NonNull ImageView coverImage, @NonNull TextView videoNameTv) {
    this.rootView = rootView;
    this.selectImage = imageSelect;
    this.selectLabel = imageSelect2;
    this.maskView = maskView;
    this.selectNumText = selectNum;
    this.textLayout = textLayout;
    this.tipTitleText = tipTitle;
    this.titleText = titleTxt;
    this.videoCountText = videoCountTv;
    this.coverImage = coverImage;
    this.videoNameText = videoNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The item is inflated detached, so the inflater returns the item's own root for the cast below.
   * When attachToParent is true, a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static VideoMaterialItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_material_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The first required view that is missing is reported by its ID name.
    String missingId;
    // Each miss records the resource ID name, not the field name. A missing cover image reports
    // videoCoverIv, and a missing selection label reports imageSelect2.
    missingId: {
      ImageView imageSelect = root.findViewById(R.id.imageSelect);
      if (imageSelect == null) {
        missingId = "imageSelect";
        break missingId;
      }
      TextView imageSelect2 = root.findViewById(R.id.imageSelect2);
      if (imageSelect2 == null) {
        missingId = "imageSelect2";
        break missingId;
      }
      View maskView = root.findViewById(R.id.mask);
      if (maskView == null) {
        missingId = "mask";
        break missingId;
      }
      TextView selectNum = root.findViewById(R.id.selectNum);
      if (selectNum == null) {
        missingId = "selectNum";
        break missingId;
      }
      RelativeLayout textLayout = root.findViewById(R.id.textLayout);
      if (textLayout == null) {
        missingId = "textLayout";
        break missingId;
      }
      TextView tipTitle = root.findViewById(R.id.tipTitle);
      if (tipTitle == null) {
        missingId = "tipTitle";
        break missingId;
      }
      TextView titleTxt = root.findViewById(R.id.titleTxt);
      if (titleTxt == null) {
        missingId = "titleTxt";
        break missingId;
      }
      TextView videoCountTv = root.findViewById(R.id.videoCountTv);
      if (videoCountTv == null) {
        missingId = "videoCountTv";
        break missingId;
      }
      ImageView coverImage = root.findViewById(R.id.videoCoverIv);
      if (coverImage == null) {
        missingId = "videoCoverIv";
        break missingId;
      }
      TextView videoNameTv = root.findViewById(R.id.videoNameTv);
      if (videoNameTv == null) {
        missingId = "videoNameTv";
        break missingId;
      }
      // Arguments follow the lookup order, and the cast requires a LinearLayout root.
      return new VideoMaterialItemBinding((LinearLayout) root, imageSelect, imageSelect2,
          maskView, selectNum, textLayout, tipTitle, titleTxt, videoCountTv, coverImage,
          videoNameTv);
    }
    // Only a break reaches this throw, since the labelled block ends in a return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
