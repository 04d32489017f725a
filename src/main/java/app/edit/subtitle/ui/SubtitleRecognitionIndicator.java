/*
 * Status strip for subtitle recognition that inflates its own layout, binds four child views and
 * switches between a loading, a failed and a success look. setState swaps a progress view for a
 * result icon, loads the matching drawable with Glide and sets the prompt text; once a result
 * shows, it hides the cancel button. States are three singleton instances matched by equality, and
 * any other instance leaves the view unchanged. The binding is built in the constructor, so the
 * later null checks only catch an unset field.
 */
package app.edit.subtitle.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.fry.ui.widget.JDIconButton;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.ui.binding.IconButtonBinding;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SubtitleRecognitionIndicator extends ConstraintLayout {
    /**
     * Set at the end of the constructor; every method reading it throws
     * UninitializedPropertyAccessException when it is null.
     */
    public IconButtonBinding binding;

    public SubtitleRecognitionIndicator(Context context) {
        // Only this Context constructor exists, so the view has to be created in code; inflating
        // it from XML needs a constructor taking an AttributeSet.
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // Passing this as the parent attaches the inflated layout to this view, which the
        // findViewById calls below rely on.
        android.view.LayoutInflater.from(getContext()).inflate(R.layout.layout_subtitle_recognition_indicator, this);
        // Sets 15 dp of horizontal padding on both sides, no vertical padding, and an opaque
        // background color parsed from the hex string.
        setPadding(ActivityUtilsKt.dipToPx(15), 0, ActivityUtilsKt.dipToPx(15), 0);
        setBackgroundColor(Color.parseColor("#FF28292A"));

        // Children are looked up in a fixed order, and the first missing one names the exception.
        // With progressView absent the message is "Missing required view with ID: progressView".
        JDIconButton cancelBtn = (JDIconButton) findViewById(R.id.cancelBtn);
        String missingId;
        if (cancelBtn != null) {
            JDImageView indicatorIv = (JDImageView) findViewById(R.id.indicatorIv);
            if (indicatorIv != null) {
                JDProgressView progressView = (JDProgressView) findViewById(R.id.progressView);
                if (progressView != null) {
                    TextView statePromptTv = (TextView) findViewById(R.id.statePromptTv);
                    if (statePromptTv != null) {
                        IconButtonBinding inflate = new IconButtonBinding(this, cancelBtn, indicatorIv, progressView, statePromptTv);
                        Intrinsics.checkNotNullExpressionValue(inflate, "bind(this)");
                        binding = inflate;
                        // Returning here skips the throw, which is reached only when some view is
                        // missing.
                        return;
                    }
                    missingId = "statePromptTv";
                } else {
                    missingId = "progressView";
                }
            } else {
                missingId = "indicatorIv";
            }
        } else {
            missingId = "cancelBtn";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * setOnClickListener replaces any listener set earlier on the icon button, so only the latest
     * one receives cancel clicks.
     */
    public final void setOnCancelClickListener(View.OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        IconButtonBinding iconButtonBinding = binding;
        if (iconButtonBinding != null) {
            iconButtonBinding.iconButton.setOnClickListener(onClickListener);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * IndicatorState does not override equals, so areEqual compares identity with the three
     * singletons, and a state built with new leaves the view as it was. Each branch sets the
     * progress view, icon, prompt text and icon button, in that order.
     */
    public final void setState(final IndicatorState indicatorState) {
        Intrinsics.checkNotNullParameter(indicatorState, "state");
        // Loading shows the progress view, hides the icon and keeps the button clickable. It does
        // not make the icon button visible again, so after Failed or Success the button stays
        // gone.
        if (Intrinsics.areEqual(indicatorState, IndicatorState.Loading.LOADING)) {
            IconButtonBinding iconButtonBinding = binding;
            if (iconButtonBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDProgressView jDProgressView = iconButtonBinding.progressView;
            Intrinsics.checkNotNullExpressionValue(jDProgressView, "binding.progressView");
            // 0 is View.VISIBLE.
            jDProgressView.setVisibility(0);
            IconButtonBinding iconButtonBinding2 = binding;
            if (iconButtonBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDImageView jDImageView = iconButtonBinding2.imageView;
            Intrinsics.checkNotNullExpressionValue(jDImageView, "binding.indicatorIv");
            // 8 is View.GONE, so the icon also gives up its layout space.
            jDImageView.setVisibility(8);
            IconButtonBinding iconButtonBinding3 = binding;
            if (iconButtonBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            iconButtonBinding3.textView.setText(R.string.subtitle_recognizing);
            IconButtonBinding iconButtonBinding4 = binding;
            if (iconButtonBinding4 != null) {
                // Clickable while loading, so a click reaches the listener set through
                // setOnCancelClickListener.
                iconButtonBinding4.iconButton.setClickable(true);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (Intrinsics.areEqual(indicatorState, IndicatorState.Failed.FAILED)) {
            // Failed hides the progress view, shows the icon with the failure drawable and the
            // failure text, and removes the icon button.
            IconButtonBinding iconButtonBinding5 = binding;
            if (iconButtonBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDProgressView jDProgressView2 = iconButtonBinding5.progressView;
            Intrinsics.checkNotNullExpressionValue(jDProgressView2, "binding.progressView");
            jDProgressView2.setVisibility(8);
            IconButtonBinding iconButtonBinding6 = binding;
            if (iconButtonBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDImageView jDImageView2 = iconButtonBinding6.imageView;
            Intrinsics.checkNotNullExpressionValue(jDImageView2, "binding.indicatorIv");
            jDImageView2.setVisibility(0);
            IconButtonBinding iconButtonBinding7 = binding;
            if (iconButtonBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Glide loads the drawable resource asynchronously, tied to the view's lifecycle. into
            // replaces any earlier request on the same view, such as a previous success image.
            RequestBuilder failureRequest = Glide.with(iconButtonBinding7.imageView).load(Integer.valueOf(R.drawable.edit_text_failure));
            IconButtonBinding iconButtonBinding8 = binding;
            if (iconButtonBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            failureRequest.into(iconButtonBinding8.imageView);
            IconButtonBinding iconButtonBinding9 = binding;
            if (iconButtonBinding9 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            iconButtonBinding9.textView.setText(R.string.subtitle_recognition_failed);
            IconButtonBinding iconButtonBinding10 = binding;
            if (iconButtonBinding10 != null) {
                JDIconButton jDIconButton = iconButtonBinding10.iconButton;
                Intrinsics.checkNotNullExpressionValue(jDIconButton, "binding.cancelBtn");

                // GONE rather than disabled: the button disappears and frees its layout space.
                jDIconButton.setVisibility(8);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else if (Intrinsics.areEqual(indicatorState, IndicatorState.Success.SUCCESS)) {
            // Success follows the same steps as Failed, with the success drawable and text.
            IconButtonBinding iconButtonBinding11 = binding;
            if (iconButtonBinding11 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDProgressView jDProgressView3 = iconButtonBinding11.progressView;
            Intrinsics.checkNotNullExpressionValue(jDProgressView3, "binding.progressView");
            jDProgressView3.setVisibility(8);
            IconButtonBinding iconButtonBinding12 = binding;
            if (iconButtonBinding12 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            JDImageView jDImageView3 = iconButtonBinding12.imageView;
            Intrinsics.checkNotNullExpressionValue(jDImageView3, "binding.indicatorIv");
            jDImageView3.setVisibility(0);
            IconButtonBinding iconButtonBinding13 = binding;
            if (iconButtonBinding13 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            RequestBuilder successRequest = Glide.with(iconButtonBinding13.imageView).load(Integer.valueOf(R.drawable.edit_text_success));
            IconButtonBinding iconButtonBinding14 = binding;
            if (iconButtonBinding14 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            successRequest.into(iconButtonBinding14.imageView);
            IconButtonBinding iconButtonBinding15 = binding;
            if (iconButtonBinding15 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            iconButtonBinding15.textView.setText(R.string.subtitle_recognition_successfully);
            IconButtonBinding iconButtonBinding16 = binding;
            if (iconButtonBinding16 != null) {
                JDIconButton jDIconButton2 = iconButtonBinding16.iconButton;
                Intrinsics.checkNotNullExpressionValue(jDIconButton2, "binding.cancelBtn");

                // As with Failed, a shown result leaves no cancel button.
                jDIconButton2.setVisibility(8);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
    }

    /**
     * Base of the three states; its constructor ignores the marker argument, and each subclass
     * passes null.
     */
    public static abstract class IndicatorState {

        public static final class Loading extends IndicatorState {
            /**
             * Pass these instances to setState; equality is by identity, so a fresh Loading does
             * not match.
             */
            public static final IndicatorState.Loading LOADING = new Loading();

            public Loading() {
                super(null);
            }
        }

        public static final class Failed extends IndicatorState {
            /**
             * The single Failed instance that setState recognizes.
             */
            public static final IndicatorState.Failed FAILED = new Failed();

            public Failed() {
                super(null);
            }
        }

        public static final class Success extends IndicatorState {
            /**
             * The single Success instance that setState recognizes.
             */
            public static final IndicatorState.Success SUCCESS = new Success();

            public Success() {
                super(null);
            }
        }

        public IndicatorState(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
