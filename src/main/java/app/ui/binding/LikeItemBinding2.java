/*
 * Holds the views of a like list item rooted in a LikeLayout: avatar, arrow, icon and view-button
 * images, badge parts, nickname, subtitle and count texts, and a number layout. The constructor
 * sets all fifteen fields once, and getRoot returns the LikeLayout typed as View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.widget.LikeLayout;
import com.iqiyi.fry.main.widget.TagTextView;

public final class LikeItemBinding2 implements ViewBinding {
  @NonNull
  public final LikeLayout root;

  @NonNull
  public final ImageView arrowImage;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final FrameLayout badgeButton;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final FrameLayout cropPreviewImageButton;

  @NonNull
  public final FrameLayout cropPreviewImageValue;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nicknameText;

  /**
   * Typed as a plain View, so any view type the layout uses for the number area fits.
   */
  @NonNull
  public final View numberLayout;

  @NonNull
  public final TagTextView subtitleText;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final ImageView viewButton;

  @NonNull
  public final TextView viewCount;

  /**
   * Positional order differs from the field order: an extra View comes right after arrowImage, a
   * ProgressBar comes after cropPreviewImageValue, and numberLayout comes before nicknameText. The
   * many ImageView, TextView and FrameLayout arguments share types, so a positional slip compiles.
   */
  public LikeItemBinding2(@NonNull LikeLayout rootView, @NonNull ImageView arrowImage,
      @NonNull View view, @NonNull ImageView avatarImage, @NonNull FrameLayout badgeButton,
      @NonNull ImageView badgeImage, @NonNull TextView badgeText,
      @NonNull FrameLayout cropPreviewImageButton, @NonNull FrameLayout cropPreviewImageValue,
      @NonNull ProgressBar cropPreview, @NonNull ImageView iconImage,
      @NonNull View numberLayout, @NonNull TextView nicknameText,
      @NonNull TagTextView subtitleText, @NonNull TextView textView6, @NonNull ImageView viewButton,
      @NonNull TextView viewCount) {
    this.root = rootView;
    this.arrowImage = arrowImage;
    this.avatarImage = avatarImage;
    this.badgeButton = badgeButton;
    this.badgeImage = badgeImage;
    this.badgeText = badgeText;
    this.cropPreviewImageButton = cropPreviewImageButton;
    this.cropPreviewImageValue = cropPreviewImageValue;
    this.iconImage = iconImage;
    this.numberLayout = numberLayout;
    this.nicknameText = nicknameText;
    this.subtitleText = subtitleText;
    this.textView6 = textView6;
    this.viewButton = viewButton;
    this.viewCount = viewCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
