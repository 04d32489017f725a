/*
 * Splash-ad screen that shows an ad image, counts down and then moves on to MainActivity, passing
 * along its own arguments. If the arguments carry an adModel, onViewCreated loads the image,
 * starts a SplashCountDownTimer of adModel.duration seconds and wires the skip and ad taps. The
 * timer's end, the skip tap and the ad tap all lead to navigateToMain, which starts MainActivity
 * and finishes the host activity. The skip and ad taps first cancel the timer so it cannot
 * navigate a second time. An ad tap with a redirect URL also opens that URL in WebActivity.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.launcher.SplashADModel;
import com.iqiyi.fry.main.MainActivity;
import com.iqiyi.fry.main.WebActivity;
import com.iqiyi.fry.util.share.WebShareInfo;
import com.iqiyi.jiandan.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;

import app.helper.AppHelperKt;
import app.feed.share.BaseNotchFragment;
import app.ui.binding.TextImageItemBinding2;

import kotlin.jvm.internal.Intrinsics;

public final class SplashADFragment extends BaseNotchFragment {
    /**
     * Stays null until onViewCreated finds an adModel, which is why every cancel path checks it
     * first.
     */
    public CountDownTimer countDownTimer;
    public TextImageItemBinding2 binding;

    /**
     * Static tap handler for the ad. A null or empty redirectUrl means the tap does nothing and
     * the countdown keeps running.
     */
    public static final void onAdClicked(final SplashADModel adModel, SplashADFragment this$0, View v) {
        Intrinsics.checkNotNullParameter(adModel, "$adModel");
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String str = adModel.redirectUrl;
        if (str == null || str.length() == 0) {
            return;
        }
        CountDownTimer timer = this$0.countDownTimer;
        if (timer != null) {
            // Cancelling stops the timer's onFinish from calling navigateToMain a second time.
            timer.cancel();
        }
        this$0.navigateToMain();
        // The web page is started after MainActivity. If the fragment has no context at this
        // point, no web page is opened, although main navigation was already attempted.
        Context context = this$0.getContext();
        if (context != null) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("url", adModel.redirectUrl);
            intent.putExtra("dynamicTitle", true);
            intent.putExtra("shareInfo",
                    new WebShareInfo(AppHelperKt.shareTextFromUrl(adModel.redirectUrl), adModel.imageUrl, ""));
            this$0.startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Binds views by hand: each required view is looked up in turn, and the first one missing
        // is named in the thrown NullPointerException.
        View inflate = inflater.inflate(R.layout.fragment_splash_ad, container, false);
        TextView navigateToAd = (TextView) inflate.findViewById(R.id.navigateToAd);
        String missingId;
        if (navigateToAd != null) {
            ImageView splashADBackground = (ImageView) inflate.findViewById(R.id.splashADBackground);
            if (splashADBackground != null) {
                TextView splashCountDown = (TextView) inflate.findViewById(R.id.splashCountDown);
                if (splashCountDown != null) {
                    TextImageItemBinding2 itemBinding = new TextImageItemBinding2(
                            (ConstraintLayout) inflate, navigateToAd, splashADBackground, splashCountDown);
                    Intrinsics.checkNotNullExpressionValue(itemBinding, "inflate(inflater, container, false)");
                    Intrinsics.checkNotNullParameter(itemBinding, "<set-?>");
                    binding = itemBinding;
                    return getBinding().root;
                }
                missingId = "splashCountDown";
            } else {
                missingId = "splashADBackground";
            }
        } else {
            missingId = "navigateToAd";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or an adModel, the fragment shows the layout with no image, no timer
        // and no tap handlers, and nothing here navigates away.
        final Bundle arguments = getArguments();
        if (arguments != null) {
            final SplashADModel adModel = (SplashADModel) arguments.getParcelable("adModel");
            if (adModel != null) {
                // The Glide signature ties the cache entry to imageUrl, so the same localPath is
                // reloaded when the ad's URL changes.
                Glide.with(this).load(adModel.localPath).signature(new ObjectKey(adModel.imageUrl)).into(getBinding().iconImage);
                // duration is treated as seconds: 5 becomes 5000 ms. The timer ticks every 1000 ms
                // and calls onCountdownFinished when it ends.
                long duration = adModel.duration * 1000;
                countDownTimer = new SplashCountDownTimer(this, duration);
                countDownTimer.start();
                getBinding().subtitleText.setOnClickListener(v -> onSkipClicked(this, v));
                getBinding().titleText.setOnClickListener(v -> onAdClicked(adModel, this, v));
            }
        }
    }

    public final TextImageItemBinding2 getBinding() {
        TextImageItemBinding2 itemBinding = binding;
        if (itemBinding != null) {
            return itemBinding;
        }
        // Reading the binding before onCreateView sets it throws
        // UninitializedPropertyAccessException, so the following throw is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void navigateToMain() {
        // When the fragment is detached, no activity is started and nothing is finished.
        if (getContext() != null) {
            Context context = getContext();
            if (context != null) {
                Intent intent = new Intent(context, MainActivity.class);
                Bundle bundle = getArguments();
                if (bundle != null) {
                    // The fragment's arguments, including adModel, are forwarded to MainActivity
                    // as extras.
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
            Activity activity = getActivity();
            if (activity != null) {
                // Finishing the host activity removes the splash screen from the back stack.
                activity.finish();
            }
        }
    }

    public static final void onCountdownFinished(final SplashADFragment fragment) {
        fragment.navigateToMain();
    }

    public static final void onSkipClicked(SplashADFragment this$0, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Cancelling before navigating keeps the countdown from triggering navigateToMain again.
        CountDownTimer timer = this$0.countDownTimer;
        if (timer != null) {
            timer.cancel();
        }
        this$0.navigateToMain();
    }
}
