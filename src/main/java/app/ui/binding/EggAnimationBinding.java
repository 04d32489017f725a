/*
 * Holds a RelativeLayout root and the LottieAnimationView for the egg animation. bind looks up two
 * animation views by ID, throws naming the first one absent, and otherwise passes both to the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.jiandan.R;

public final class EggAnimationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView eggAnimation;

  public EggAnimationBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView eggAnimation, @NonNull LottieAnimationView textAnimation) {
    this.rootView = rootView;
    this.eggAnimation = eggAnimation;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EggAnimationBinding bind(@NonNull View rootView) {
    // Each lookup records its ID name first, so a failed lookup reports that name.
    String missingId;
    missing: {
      missingId = "eggLottieAnimationView";
      LottieAnimationView eggAnimation =
          (LottieAnimationView) rootView.findViewById(R.id.eggLottieAnimationView);
      if (eggAnimation == null) {
        break missing;
      }

      // bind succeeds only when textLottieAnimationView is present too; its absence fails exactly
      // like the egg view's.
      missingId = "textLottieAnimationView";
      LottieAnimationView textAnimation =
          (LottieAnimationView) rootView.findViewById(R.id.textLottieAnimationView);
      if (textAnimation == null) {
        break missing;
      }

      // The cast to RelativeLayout runs after both lookups; any other root type throws
      // ClassCastException.
      return new EggAnimationBinding((RelativeLayout) rootView, eggAnimation, textAnimation);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
