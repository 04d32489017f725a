/*
 * Binds a sticker tile's views: the sticker image, a download icon, a download mask, a
 * JDProgressView and a selection box. bind searches a given root for each view by ID and builds
 * the binding, throwing on the first one absent; the constructor can also be called directly with
 * views found elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

public final class DownloadStickerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final FrameLayout downloadMask;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final ImageView stickerDv;

  /** The same view as stickerDv, under the name the template sticker adapter reads. */
  @NonNull
  public final ImageView stickerIcon;

  @NonNull
  public final View stickerSelectedBox;

  /**
   * Parameter names follow the layout IDs while fields use other names, so downloadIv lands in
   * downloadIcon and downloadProgress in progressView.
   */
  public DownloadStickerBinding(@NonNull FrameLayout rootView, @NonNull ImageView downloadIv,
      @NonNull FrameLayout downloadMask, @NonNull JDProgressView downloadProgress,
      @NonNull ImageView stickerDv, @NonNull View stickerSelectedBox) {
    this.root = rootView;
    this.downloadIcon = downloadIv;
    this.downloadMask = downloadMask;
    this.progressView = downloadProgress;
    this.stickerDv = stickerDv;
    this.stickerIcon = stickerDv;
    this.stickerSelectedBox = stickerSelectedBox;
  }

  /**
   * Returning FrameLayout instead of View lets callers use FrameLayout methods on the root without
   * a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadStickerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    // break missing skips the return and reaches the throw with missingId naming the failed view;
    // a root lacking downloadMask, for instance, gives Missing required view with ID:
    // downloadMask.
    missing: {
      missingId = "downloadIv";
      ImageView downloadIv = (ImageView) rootView.findViewById(R.id.downloadIv);
      if (downloadIv == null) {
        break missing;
      }

      missingId = "downloadMask";
      FrameLayout downloadMask = (FrameLayout) rootView.findViewById(R.id.downloadMask);
      if (downloadMask == null) {
        break missing;
      }

      missingId = "downloadProgress";
      JDProgressView downloadProgress =
          (JDProgressView) rootView.findViewById(R.id.downloadProgress);
      if (downloadProgress == null) {
        break missing;
      }

      missingId = "stickerDv";
      ImageView stickerDv = (ImageView) rootView.findViewById(R.id.stickerDv);
      if (stickerDv == null) {
        break missing;
      }

      missingId = "stickerSelectedBox";
      View stickerSelectedBox = rootView.findViewById(R.id.stickerSelectedBox);
      if (stickerSelectedBox == null) {
        break missing;
      }

      // rootView is cast only after every lookup succeeds, so a root that is not a FrameLayout
      // throws ClassCastException rather than the missing-view exception.
      return new DownloadStickerBinding((FrameLayout) rootView, downloadIv, downloadMask,
          downloadProgress, stickerDv, stickerSelectedBox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
