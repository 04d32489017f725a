package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.main.update.JDUpdateDialogHeaderView;
import com.iqiyi.fry.ui.widget.JDRectProgressBar;

/**
 * The update dialog's views (R.layout.update_dialog; CheckUpdateDialog looks them up and passes
 * them in the layout's order): version header, description, the later/now buttons and the
 * download progress that replaces them.
 */
public final class UpdateDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout updateBtnContainer;

  @NonNull
  public final JDRectProgressBar updateDownloadProgress;

  @NonNull
  public final TextView updateLaterBtn;

  @NonNull
  public final TextView updateNowBtn;

  @NonNull
  public final JDUpdateDialogHeaderView updateVersion;

  @NonNull
  public final TextView versionDescription;

  public UpdateDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout updateBtnContainer, @NonNull JDRectProgressBar updateDownloadProgress,
      @NonNull TextView updateLaterBtn, @NonNull TextView updateNowBtn,
      @NonNull JDUpdateDialogHeaderView updateVersion, @NonNull TextView versionDescription) {
    this.rootView = rootView;
    this.updateBtnContainer = updateBtnContainer;
    this.updateDownloadProgress = updateDownloadProgress;
    this.updateLaterBtn = updateLaterBtn;
    this.updateNowBtn = updateNowBtn;
    this.updateVersion = updateVersion;
    this.versionDescription = versionDescription;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
