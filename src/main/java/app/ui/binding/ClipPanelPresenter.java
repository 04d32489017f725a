package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.iqiyi.jiandan.R;

/**
 * The activity poster of the poster share dialog (R.layout.poster_share_activity_dialog): the
 * page's image, the viewer's avatar and name, the app logo and the QR code with its logo.
 */
public final class ClipPanelPresenter implements ViewBinding {
  public final LinearLayout root;
  public final ImageView imgCover;
  public final ImageView avatarImg;
  public final TextView textNickName;
  public final ImageView imgLogo;
  public final ImageView logoInQrCode;
  public final ImageView qrCode;

  private ClipPanelPresenter(LinearLayout root) {
    this.root = root;
    this.imgCover = root.findViewById(R.id.imgCover);
    this.avatarImg = root.findViewById(R.id.avatarImg);
    this.textNickName = root.findViewById(R.id.textNickName);
    this.imgLogo = root.findViewById(R.id.imgLogo);
    this.logoInQrCode = root.findViewById(R.id.logoInQrCode);
    this.qrCode = root.findViewById(R.id.qrCode);
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }

  public static ClipPanelPresenter inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poster_share_activity_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ClipPanelPresenter((LinearLayout) root);
  }
}
