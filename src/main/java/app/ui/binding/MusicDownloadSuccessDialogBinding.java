/*
 * Inflates the dialog_music_download_success layout and binds its nine child views: author, title
 * and time text, closeImg, imageView, a LottieAnimationView for playing status, ptnBtn, and the
 * getNext and useIt buttons. inflate builds the tree, optionally attaches it, looks up every view
 * by ID in turn, and throws naming the first absent one; otherwise it hands them all to the
 * constructor. getRoot returns the RelativeLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

public final class MusicDownloadSuccessDialogBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView author;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final Button getNext;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LottieAnimationView playingStatus;

  @NonNull
  public final ImageView ptnBtn;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Button useIt;

  /**
   * Parameters follow field order, which is alphabetical by field name; with two Button, three
   * ImageView and three TextView arguments, a swap within a type still compiles.
   */
  public MusicDownloadSuccessDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView author, @NonNull ImageView closeImg, @NonNull Button getNext,
      @NonNull ImageView imageView, @NonNull LottieAnimationView playingStatus,
      @NonNull ImageView ptnBtn, @NonNull TextView textTitle, @NonNull TextView timeText,
      @NonNull Button useIt) {
    this.rootView = rootView;
    this.author = author;
    this.closeImg = closeImg;
    this.getNext = getNext;
    this.imageView = imageView;
    this.playingStatus = playingStatus;
    this.ptnBtn = ptnBtn;
    this.textTitle = textTitle;
    this.timeText = timeText;
    this.useIt = useIt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicDownloadSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root rather than parent, while
    // parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_music_download_success, parent, false);
    // A true attachToParent needs a non-null parent, else addView throws NullPointerException;
    // attaching precedes the lookups, so a failed lookup leaves the view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    // Lookups run in field order; with both playingStatus and useIt absent, the message names
    // playingStatus, the earlier check.
    missing: {
      missingId = "author";
      TextView author = (TextView) root.findViewById(R.id.author);
      if (author == null) {
        break missing;
      }

      missingId = "closeImg";
      ImageView closeImg = (ImageView) root.findViewById(R.id.closeImg);
      if (closeImg == null) {
        break missing;
      }

      missingId = "getNext";
      Button getNext = (Button) root.findViewById(R.id.getNext);
      if (getNext == null) {
        break missing;
      }

      missingId = "imageView";
      ImageView imageView = (ImageView) root.findViewById(R.id.imageView);
      if (imageView == null) {
        break missing;
      }

      missingId = "playingStatus";
      LottieAnimationView playingStatus =
          (LottieAnimationView) root.findViewById(R.id.playingStatus);
      if (playingStatus == null) {
        break missing;
      }

      missingId = "ptnBtn";
      ImageView ptnBtn = (ImageView) root.findViewById(R.id.ptnBtn);
      if (ptnBtn == null) {
        break missing;
      }

      missingId = "textTitle";
      TextView textTitle = (TextView) root.findViewById(R.id.textTitle);
      if (textTitle == null) {
        break missing;
      }

      missingId = "timeText";
      TextView timeText = (TextView) root.findViewById(R.id.timeText);
      if (timeText == null) {
        break missing;
      }

      missingId = "useIt";
      Button useIt = (Button) root.findViewById(R.id.useIt);
      if (useIt == null) {
        break missing;
      }

      // The cast runs only after all nine lookups pass; a root that is not a RelativeLayout throws
      // ClassCastException.
      return new MusicDownloadSuccessDialogBinding((RelativeLayout) root, author, closeImg,
          getNext, imageView, playingStatus, ptnBtn, textTitle, timeText, useIt);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
