package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;

/**
 * The subtitle recognition indicator's views (R.layout.layout_subtitle_recognition_indicator,
 * inflated into the indicator itself): the cancel button (iconButton), the state icon
 * (imageView), the progress view and the state prompt (textView).
 */
public final class IconButtonBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final JDIconButton iconButton;

  @NonNull
  public final JDImageView imageView;

  @NonNull
  public final JDProgressView progressView;

  @NonNull
  public final TextView textView;

  public IconButtonBinding(@NonNull View rootView, @NonNull JDIconButton cancelBtn,
      @NonNull JDImageView indicatorIv, @NonNull JDProgressView progressView,
      @NonNull TextView statePromptTv) {
    this.rootView = rootView;
    this.iconButton = cancelBtn;
    this.imageView = indicatorIv;
    this.progressView = progressView;
    this.textView = statePromptTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
