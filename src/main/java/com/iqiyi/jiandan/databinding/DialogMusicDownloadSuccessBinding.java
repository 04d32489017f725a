package com.iqiyi.jiandan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

/**
 * The music downloaded dialog (R.layout.dialog_music_download_success): cover, title, author
 * (R.id.author), duration, the play button (ptnButton, R.id.ptnBtn) with its playing animation,
 * and the close, next and use buttons.
 */
public final class DialogMusicDownloadSuccessBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final Button getNext;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView playingStatus;

  @NonNull
  public final ImageView ptnButton;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Button useIt;

  public DialogMusicDownloadSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView authorText,
      @NonNull ImageView closeImg,
      @NonNull Button getNext,
      @NonNull ImageView imageView,
      @NonNull LottieAnimationView playingStatus,
      @NonNull ImageView ptnButton,
      @NonNull TextView textTitle,
      @NonNull TextView timeText,
      @NonNull Button useIt) {
    this.root = rootView;
    this.authorText = authorText;
    this.closeImg = closeImg;
    this.getNext = getNext;
    this.imageView = imageView;
    this.playingStatus = playingStatus;
    this.ptnButton = ptnButton;
    this.textTitle = textTitle;
    this.timeText = timeText;
    this.useIt = useIt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogMusicDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicDownloadSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_music_download_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static DialogMusicDownloadSuccessBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "author";
      TextView authorText = rootView.findViewById(R.id.author);
      if (authorText == null) {
        break missing;
      }
      missingId = "closeImg";
      ImageView closeImg = rootView.findViewById(R.id.closeImg);
      if (closeImg == null) {
        break missing;
      }
      missingId = "getNext";
      Button getNext = rootView.findViewById(R.id.getNext);
      if (getNext == null) {
        break missing;
      }
      missingId = "imageView";
      ImageView imageView = rootView.findViewById(R.id.imageView);
      if (imageView == null) {
        break missing;
      }
      missingId = "playingStatus";
      LottieAnimationView playingStatus = rootView.findViewById(R.id.playingStatus);
      if (playingStatus == null) {
        break missing;
      }
      missingId = "ptnBtn";
      ImageView ptnButton = rootView.findViewById(R.id.ptnBtn);
      if (ptnButton == null) {
        break missing;
      }
      missingId = "textTitle";
      TextView textTitle = rootView.findViewById(R.id.textTitle);
      if (textTitle == null) {
        break missing;
      }
      missingId = "timeText";
      TextView timeText = rootView.findViewById(R.id.timeText);
      if (timeText == null) {
        break missing;
      }
      missingId = "useIt";
      Button useIt = rootView.findViewById(R.id.useIt);
      if (useIt == null) {
        break missing;
      }
      return new DialogMusicDownloadSuccessBinding((RelativeLayout) rootView, authorText, closeImg, getNext, imageView, playingStatus, ptnButton, textTitle, timeText, useIt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

