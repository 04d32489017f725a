/*
 * Binds the views of one row by ID and exposes them as public final fields. bind looks up fifteen
 * children in a fixed order, stopping at the first absent one and throwing with its name. When all
 * are found it passes them to the constructor, which stores each and also copies five of them into
 * a second set of field names. getRoot returns the root given to bind, kept as a plain View, so
 * the root may be any view type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

/**
 * Binds one local music row (R.layout.layout_music_material_upload_local_item, merged into a
 * MusicMaterialUploadView): cover, name, singer, duration, play/choose controls and the upload
 * state line. MusicAdapter reads the cover, name, singer, duration and choose button under
 * iconIv, titleText, messageText, durationText and confirmButton; those fields hold the same views.
 */
public final class ExportProgressBinding implements ViewBinding {
  /**
   * Named root rather than rootView; getRoot reads this field.
   */
  @NonNull
  public final View root;

  @NonNull
  public final TextView authorTv;

  @NonNull
  public final TextView chooseBtn;

  @NonNull
  public final TextView chosenBtn;

  @NonNull
  public final ProgressBar downloadPb;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final TextView localTagTv;

  @NonNull
  public final ImageView musicCoverIv;

  @NonNull
  public final TextView musicNameTv;

  @NonNull
  public final ImageView playBtn;

  /**
   * Typed as plain View, so the layout may use any view class at this ID; only its presence is
   * checked.
   */
  @NonNull
  public final View playTouchZone;

  /**
   * The element at playingStatus must be a LottieAnimationView or a subclass; otherwise the
   * assignment in bind throws ClassCastException before the null check.
   */
  @NonNull
  public final LottieAnimationView playingStatus;

  @NonNull
  public final TextView retryTv;

  @NonNull
  public final View retryTouchZone;

  @NonNull
  public final ImageView uploadProgressIv;

  @NonNull
  public final TextView uploadProgressTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView confirmButton;

  /**
   * Parameters follow the same order as the lookups in bind; many neighbours share the type
   * TextView, so a reordered call still compiles and stores the wrong view.
   */
  public ExportProgressBinding(@NonNull View rootView, @NonNull TextView authorTv,
      @NonNull TextView chooseBtn, @NonNull TextView chosenBtn, @NonNull ProgressBar downloadPb,
      @NonNull TextView durationTv, @NonNull TextView localTagTv,
      @NonNull ImageView musicCoverIv, @NonNull TextView musicNameTv, @NonNull ImageView playBtn,
      @NonNull View playTouchZone, @NonNull LottieAnimationView playingStatus,
      @NonNull TextView retryTv, @NonNull View retryTouchZone,
      @NonNull ImageView uploadProgressIv, @NonNull TextView uploadProgressTv) {
    this.root = rootView;
    this.authorTv = authorTv;
    this.chooseBtn = chooseBtn;
    this.chosenBtn = chosenBtn;
    this.downloadPb = downloadPb;
    this.durationTv = durationTv;
    this.localTagTv = localTagTv;
    this.musicCoverIv = musicCoverIv;
    this.musicNameTv = musicNameTv;
    this.playBtn = playBtn;
    this.playTouchZone = playTouchZone;
    this.playingStatus = playingStatus;
    this.retryTv = retryTv;
    this.retryTouchZone = retryTouchZone;
    this.uploadProgressIv = uploadProgressIv;
    this.uploadProgressTv = uploadProgressTv;
    // Assigned after the primary fields from the same parameters, so no extra lookup happens and
    // an alias cannot point at a different view than its partner.
    this.iconIv = musicCoverIv;
    this.titleText = musicNameTv;
    this.messageText = authorTv;
    this.durationText = durationTv;
    this.confirmButton = chooseBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /** Binds the row's views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static ExportProgressBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it holds the name of the view that came
    // back null.
    String missingId;
    // A break out of this labelled block skips the return and lands on the throw below; only a run
    // with no break reaches the constructor.
    missing: {
      missingId = "authorTv";
      TextView authorTv = rootView.findViewById(R.id.authorTv);
      if (authorTv == null) {
        break missing;
      }
      missingId = "chooseBtn";
      TextView chooseBtn = rootView.findViewById(R.id.chooseBtn);
      if (chooseBtn == null) {
        break missing;
      }
      missingId = "chosenBtn";
      TextView chosenBtn = rootView.findViewById(R.id.chosenBtn);
      if (chosenBtn == null) {
        break missing;
      }
      missingId = "downloadPb";
      ProgressBar downloadPb = rootView.findViewById(R.id.downloadPb);
      if (downloadPb == null) {
        break missing;
      }
      missingId = "durationTv";
      TextView durationTv = rootView.findViewById(R.id.durationTv);
      if (durationTv == null) {
        break missing;
      }
      missingId = "localTagTv";
      TextView localTagTv = rootView.findViewById(R.id.localTagTv);
      if (localTagTv == null) {
        break missing;
      }
      missingId = "musicCoverIv";
      ImageView musicCoverIv = rootView.findViewById(R.id.musicCoverIv);
      if (musicCoverIv == null) {
        break missing;
      }
      missingId = "musicNameTv";
      TextView musicNameTv = rootView.findViewById(R.id.musicNameTv);
      if (musicNameTv == null) {
        break missing;
      }
      missingId = "playBtn";
      ImageView playBtn = rootView.findViewById(R.id.playBtn);
      if (playBtn == null) {
        break missing;
      }
      missingId = "playTouchZone";
      View playTouchZone = rootView.findViewById(R.id.playTouchZone);
      if (playTouchZone == null) {
        break missing;
      }
      missingId = "playingStatus";
      LottieAnimationView playingStatus = rootView.findViewById(R.id.playingStatus);
      if (playingStatus == null) {
        break missing;
      }
      missingId = "retryTv";
      TextView retryTv = rootView.findViewById(R.id.retryTv);
      if (retryTv == null) {
        break missing;
      }
      missingId = "retryTouchZone";
      View retryTouchZone = rootView.findViewById(R.id.retryTouchZone);
      if (retryTouchZone == null) {
        break missing;
      }
      missingId = "uploadProgressIv";
      ImageView uploadProgressIv = rootView.findViewById(R.id.uploadProgressIv);
      if (uploadProgressIv == null) {
        break missing;
      }
      missingId = "uploadProgressTv";
      TextView uploadProgressTv = rootView.findViewById(R.id.uploadProgressTv);
      if (uploadProgressTv == null) {
        break missing;
      }
      // Every local is non-null at this point, so the @NonNull fields hold real views.
      return new ExportProgressBinding(rootView, authorTv, chooseBtn, chosenBtn, downloadPb,
          durationTv, localTagTv, musicCoverIv, musicNameTv, playBtn, playTouchZone,
          playingStatus, retryTv, retryTouchZone, uploadProgressIv, uploadProgressTv);
    }
    // For example, if chosenBtn is missing, authorTv and chooseBtn were already found, missingId
    // is chosenBtn and the message reads Missing required view with ID: chosenBtn; later views are
    // never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
