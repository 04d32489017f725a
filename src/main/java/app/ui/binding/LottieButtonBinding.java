/*
 * Binds a RelativeLayout root that holds a Lottie animation view and a text view. bind looks up
 * btnLottieAnimationView and then textView, throws NullPointerException naming the first one
 * missing, and on success casts the root to RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;
import androidx.viewbinding.ViewBinding;

public final class LottieButtonBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView lottieView;

  public LottieButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.lottieView = lottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieButtonBinding bind(@NonNull View rootView) {
    String missingId;
    // The label has the same name as the String variable; Java keeps labels and variables in
    // separate namespaces, so break missingId leaves the block with the variable holding the
    // failed id.
    missingId: {
      missingId = "btnLottieAnimationView";
      LottieAnimationView lottieView = rootView.findViewById(R.id.btnLottieAnimationView);
      if (lottieView == null) {
        break missingId;
      }

      missingId = "textView";
      TextView textView = rootView.findViewById(R.id.textView);
      if (textView == null) {
        break missingId;
      }

      return new LottieButtonBinding((RelativeLayout) rootView, lottieView, textView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
