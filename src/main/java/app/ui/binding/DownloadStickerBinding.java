package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

/**
 * Holds one sticker cell's views under a FrameLayout root: sticker image, download icon, download
 * mask, download progress and selection box.
 */
public final class DownloadStickerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final FrameLayout downloadMask;

  @NonNull
  public final JDProgressView downloadProgress;

  @NonNull
  public final ImageView stickerDv;

  @NonNull
  public final View stickerSelectedBox;

  public DownloadStickerBinding(@NonNull FrameLayout root, @NonNull ImageView downloadIv,
      @NonNull FrameLayout downloadMask, @NonNull JDProgressView downloadProgress,
      @NonNull ImageView stickerDv, @NonNull View stickerSelectedBox) {
    this.root = root;
    this.downloadIv = downloadIv;
    this.downloadMask = downloadMask;
    this.downloadProgress = downloadProgress;
    this.stickerDv = stickerDv;
    this.stickerSelectedBox = stickerSelectedBox;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Binds an already inflated view rather than inflating one. Lookups run in a fixed order, and
   * the first absent ID is named in the NullPointerException.
   */
  @NonNull
  public static DownloadStickerBinding bind(@NonNull View root) {
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    missing: {
      missingId = "downloadIv";
      ImageView downloadIv = (ImageView) root.findViewById(R.id.downloadIv);
      if (downloadIv == null) {
        break missing;
      }

      missingId = "downloadMask";
      FrameLayout downloadMask = (FrameLayout) root.findViewById(R.id.downloadMask);
      if (downloadMask == null) {
        break missing;
      }

      missingId = "downloadProgress";
      JDProgressView downloadProgress =
          (JDProgressView) root.findViewById(R.id.downloadProgress);
      if (downloadProgress == null) {
        break missing;
      }

      missingId = "stickerDv";
      ImageView stickerDv = (ImageView) root.findViewById(R.id.stickerDv);
      if (stickerDv == null) {
        break missing;
      }

      missingId = "stickerSelectedBox";
      View stickerSelectedBox = root.findViewById(R.id.stickerSelectedBox);
      if (stickerSelectedBox == null) {
        break missing;
      }

      // root must itself be a FrameLayout or this cast throws ClassCastException. The view is
      // neither attached nor detached here.
      return new DownloadStickerBinding((FrameLayout) root, downloadIv, downloadMask,
          downloadProgress, stickerDv, stickerSelectedBox);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
