package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The poster share dialog's poster (R.layout.poster_share_dialog): cover, author avatar and name,
 * detail text, app logo and the QR code with its logo.
 */
public final class PosterShareDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView avatarImg;

  @NonNull
  public final TextView textNickName;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView logoInQrCode;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final ImageView qrCode;

  public PosterShareDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgCover,
      @NonNull ImageView avatarImg,
      @NonNull TextView textNickName,
      @NonNull ImageView imgLogo,
      @NonNull ImageView logoInQrCode,
      @NonNull TextView textDetail,
      @NonNull ImageView qrCode) {
    this.root = rootView;
    this.imgCover = imgCover;
    this.avatarImg = avatarImg;
    this.textNickName = textNickName;
    this.imgLogo = imgLogo;
    this.logoInQrCode = logoInQrCode;
    this.textDetail = textDetail;
    this.qrCode = qrCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PosterShareDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterShareDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poster_share_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views under rootView; the first missing view is named in the exception. */
  @NonNull
  public static PosterShareDialogBinding bind(@NonNull View rootView) {
    String missingId;
    missing: {
      missingId = "imgCover";
      ImageView imgCover = rootView.findViewById(R.id.imgCover);
      if (imgCover == null) {
        break missing;
      }
      missingId = "avatarImg";
      ImageView avatarImg = rootView.findViewById(R.id.avatarImg);
      if (avatarImg == null) {
        break missing;
      }
      missingId = "textNickName";
      TextView textNickName = rootView.findViewById(R.id.textNickName);
      if (textNickName == null) {
        break missing;
      }
      missingId = "imgLogo";
      ImageView imgLogo = rootView.findViewById(R.id.imgLogo);
      if (imgLogo == null) {
        break missing;
      }
      missingId = "logoInQrCode";
      ImageView logoInQrCode = rootView.findViewById(R.id.logoInQrCode);
      if (logoInQrCode == null) {
        break missing;
      }
      missingId = "textDetail";
      TextView textDetail = rootView.findViewById(R.id.textDetail);
      if (textDetail == null) {
        break missing;
      }
      missingId = "qrCode";
      ImageView qrCode = rootView.findViewById(R.id.qrCode);
      if (qrCode == null) {
        break missing;
      }
      return new PosterShareDialogBinding((LinearLayout) rootView, imgCover, avatarImg, textNickName, imgLogo, logoInQrCode, textDetail, qrCode);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

