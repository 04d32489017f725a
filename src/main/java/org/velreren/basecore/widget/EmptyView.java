/*
 * Builds, in code, a full-page placeholder made of a looping Lottie image, a centered message and
 * an optional button, and switches it among no-content, page-error and network-error states. Most
 * show methods follow one path: cancel any running animation, pick a JSON asset, play it on
 * repeat, sometimes set text, then call setNetError. setNetError(true) styles and shows a refresh
 * button that forwards taps to this view's performClick, and turns the message into a tip with a
 * clickable tail. isForceDark, networkDiagnoseEnable and the net-error text color are read only
 * when those later calls run, so set them first.
 */
package org.velreren.basecore.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import log.core.DebugLog2;
import base.core.res.Colors;
import base.core.res.Drawables;
import base.core.res.Strings;
import base.core.res.Styleables;
import base.core.res.ViewIds;
import app.theme.NightModeUtils;

import java.lang.ref.WeakReference;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

import app.display.DensityUtils;
import app.display.ScreenUtils;

import fingerprint.core.FingerPrintUtils;

/**
 * 空页面控件，用于无内容、网络异常、页面异常等错误提示
 */

public class EmptyView extends RelativeLayout {

    /**
     * Color of the network-error tip text. The field initializer can call getContext() because the
     * superclass constructor has already run. setTextClickableSpan reads it unless isForceDark
     * overrides it.
     */
    public int mNetErrorTxtColor = ContextCompat.getColor(getContext(), Colors.base_level3_CLR);
    public Button mEmptyButton;
    public LottieAnimationView mEmptyImg;
    public TextView mEmptyText;
    /**
     * Not read by this class except inside the tip span's click. That click casts it to the web
     * panel's net-error-tips listener and uses that listener's owner panel. A null listener makes
     * the click do nothing.
     */
    public TipsClickListener mTipsClickListener;

    /**
     * When true, setTextClickableSpan takes the tip from a string resource and spans characters 5
     * to 9, instead of characters 8 to 14 of the built-in tip.
     */
    public boolean networkDiagnoseEnable = false;

    /**
     * 为 true 时强制使用深色样式
     */
    public boolean isForceDark = false;

    public EmptyView(Context context) {
        super(context);

        initViews(context, null);
        // Re-reads the same color resource that the field initializer used.
        mNetErrorTxtColor = ContextCompat.getColor(context, Colors.base_level3_CLR);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initViews(context, attrs);
    }

    /**
     * Creates the view tree without XML: a container holding the image, the text below it and the
     * button below the text. The RelativeLayout BELOW rules and the later findViewById calls in
     * initViews both depend on the ids set here, so each id must be set before it is referenced.
     */
    private View createRootView(Context context) {
        if (DebugLog2.enabled) {
            DebugLog2.debug("X2C", String.format("===> use X2C inflate layout : R.layout.empty_view_page"));
        }

        Resources res = context.getResources();
        RelativeLayout rootView = new RelativeLayout(context);
        rootView.setId(ViewIds.empty_page_container);

        // A SafeLottieView, so initViews can cast the view found by id to LottieAnimationView.
        ImageView image = new SafeLottieView(context);
        // Height is 48% of the shorter screen side, so it is the same in portrait and landscape.
        // For example, on a 1080x2340 screen, 1080 × 0.48 = 518.4, which truncates to 518 px.
        int mImgHeight = (int) (Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context)) * 0.48F);
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mImgHeight);
        image.setId(ViewIds.empty_image);
        // -1 is RelativeLayout.TRUE, the value that turns on a rule that takes no anchor view.
        imageLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        // Converting 0 dip gives 0 px at any density. The imgMarginBottom attribute or
        // setImageMargin can overwrite it.
        imageLp.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, res.getDisplayMetrics());
        image.setLayoutParams(imageLp);
        rootView.addView(image);

        TextView text = new TextView(context);
        RelativeLayout.LayoutParams textLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text.setId(ViewIds.empty_text);
        textLp.addRule(RelativeLayout.BELOW, ViewIds.empty_image);
        textLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        text.setGravity(Gravity.CENTER);
        text.setText(Strings.empty_nothing);
        text.setTextColor(ContextCompat.getColor(getContext(), Colors.base_level3_CLR));
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        text.setLayoutParams(textLp);
        rootView.addView(text);

        Button button = new Button(context);
        RelativeLayout.LayoutParams buttonLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        button.setId(ViewIds.empty_btn);
        buttonLp.addRule(RelativeLayout.BELOW, ViewIds.empty_text);
        buttonLp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        buttonLp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, res.getDisplayMetrics());
        button.setText(Strings.empty_login);
        button.setTextColor(Color.parseColor("#0FD651"));
        // Hidden by default. initViews shows it only when the showBtn attribute is true, and
        // setNetError(true) shows it at run time.
        button.setVisibility(GONE);
        button.setLayoutParams(buttonLp);
        rootView.addView(button);

        return rootView;
    }

    private void initViews(Context context, AttributeSet attributeSet) {
        // The built tree is the only child. Its ids are looked up next, so this must run before
        // any findViewById.
        addView(createRootView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mEmptyImg = (LottieAnimationView) findViewById(ViewIds.empty_image);
        // The listener cancels the animation on any frame where the image is no longer visible.
        final LottieUpdateListener mAnimationListener = new LottieUpdateListener(mEmptyImg);
        mEmptyImg.addAnimatorUpdateListener(mAnimationListener);
        mEmptyText = (TextView) this.findViewById(ViewIds.empty_text);
        mEmptyButton = (Button) this.findViewById(ViewIds.empty_btn);

        // Views created from code pass null and keep the defaults set in createRootView.
        if (null != attributeSet) {
            TypedArray ta = context.obtainStyledAttributes(attributeSet, Styleables.EmptyView);

            if (ta.hasValue(Styleables.EmptyView_imgSrc)) {
                Drawable drawable = ta.getDrawable(Styleables.EmptyView_imgSrc);
                mEmptyImg.setImageDrawable(drawable);
            }

            // 图片外边距，运行时也可通过 setImageMargin 修改
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();
            if (ta.hasValue(Styleables.EmptyView_imgMarginTop)) {
                int imgMarginTop = ta.getDimensionPixelSize(Styleables.EmptyView_imgMarginTop, 280);
                if (null != imgLayoutParams) {
                    imgLayoutParams.topMargin = imgMarginTop;
                }
            }
            if (ta.hasValue(Styleables.EmptyView_imgMarginBottom)) {
                int imgMarginBottom = ta.getDimensionPixelSize(Styleables.EmptyView_imgMarginBottom, 14);
                if (null != imgLayoutParams) {
                    imgLayoutParams.bottomMargin = imgMarginBottom;
                }
            }
            // The margin params are reapplied so that any margin changed above takes effect.
            mEmptyImg.setLayoutParams(imgLayoutParams);

            // Lottie attributes only take effect when a file name is given, so auto-play is
            // ignored without one. The image folder is set before setAnimation so the animation's
            // bitmaps resolve against it.
            if (ta.hasValue(Styleables.EmptyView_lottieFileName)) {
                if (ta.hasValue(Styleables.EmptyView_lottieImageAssetsFolder)) {
                    String lottieImageAssetsFolder = ta.getString(Styleables.EmptyView_lottieImageAssetsFolder);
                    mEmptyImg.setImageAssetsFolder(lottieImageAssetsFolder);
                }
                String lottieFileName = ta.getString(Styleables.EmptyView_lottieFileName);
                mEmptyImg.setAnimation(lottieFileName);

                if (ta.hasValue(Styleables.EmptyView_lottieLoop)) {
                    Boolean lottieLoop = ta.getBoolean(Styleables.EmptyView_lottieLoop, true);
                    mEmptyImg.loop(lottieLoop);
                }

                if (ta.hasValue(Styleables.EmptyView_lottieAutoPlay)) {
                    Boolean lottieAutoPlay = ta.getBoolean(Styleables.EmptyView_lottieAutoPlay, false);
                    if (lottieAutoPlay) {
                        mEmptyImg.playAnimation();
                    }
                }
            }

            if (ta.hasValue(Styleables.EmptyView_text)) {
                CharSequence text = ta.getText(Styleables.EmptyView_text);
                mEmptyText.setText(text);
            }
            if (ta.hasValue(Styleables.EmptyView_textColor)) {
                int textColor = ta.getColor(Styleables.EmptyView_textColor, Color.parseColor("#8b8b8b"));
                mEmptyText.setTextColor(textColor);
            }

            // When attributes are present but showBtn is not, the button is hidden explicitly.
            boolean showBtn = false;
            if (ta.hasValue(Styleables.EmptyView_showBtn)) {
                showBtn = ta.getBoolean(Styleables.EmptyView_showBtn, false);
            }
            mEmptyButton.setVisibility(showBtn ? VISIBLE : GONE);
            if (ta.hasValue(Styleables.EmptyView_btnBackground)) {
                Drawable btnBackground = ta.getDrawable(Styleables.EmptyView_btnBackground);
                mEmptyButton.setBackground(btnBackground);
            }
            if (ta.hasValue(Styleables.EmptyView_btnText)) {
                CharSequence buttonText = ta.getText(Styleables.EmptyView_btnText);
                mEmptyButton.setText(buttonText);
            }
            if (ta.hasValue(Styleables.EmptyView_btnTextColor)) {
                int buttonTextColor = ta.getColor(Styleables.EmptyView_btnTextColor, Color.parseColor("#0FD651"));
                mEmptyButton.setTextColor(buttonTextColor);
            }
            // Returns the TypedArray to the system pool; it must not be read after this.
            ta.recycle();
        }
    }

    public Button getButton() {
        return mEmptyButton;
    }

    /**
     * Returns the same object as getLottieView, with a looser type.
     */
    public ImageView getImageView() {
        return mEmptyImg;
    }

    public LottieAnimationView getLottieView() {
        return mEmptyImg;
    }

    public TextView getTextView() {
        return mEmptyText;
    }

    /**
     * Plays the generic empty animation from assets, looping. It does not touch the text or the
     * button, and unlike the show methods it does not cancel a running animation first.
     */
    public void playDefaultLottie() {
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        lottieView.setImageAssetsFolder("images/");
        lottieView.setAnimation("empty_animation.json");
        lottieView.loop(true);
        lottieView.playAnimation();
    }

    public void setDefaultImageView() {
        // Shows the network-error animation and the refresh state.
        showErrorWithAnimation(true);
    }

    /**
     * 强制设置为黑暗模式
     */
    public void setForceDarkModel() {
        // Affects only later calls. The animation choice, the refresh-button styling and the tip
        // text color read isForceDark when those calls run.
        isForceDark = true;
    }

    /**
     * 动态修改EmptyView中ImageView的上下外边距
     *
     * @param marginTop    单位是px
     * @param marginBottom 单位是px
     */
    public void setImageMargin(int marginTop, int marginBottom) {
        if (null == mEmptyImg) {
            return;
        }
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();
        if (null != imgLayoutParams) {
            imgLayoutParams.topMargin = marginTop;
            imgLayoutParams.bottomMargin = marginBottom;
            mEmptyImg.setLayoutParams(imgLayoutParams);
        }
    }

    /**
     * 设置EmptyView中错误图片的上边距，单位为px
     *
     * @param marginTop 单位是px
     */
    public void setImageMarginTop(int marginTop) {
        if (null == mEmptyImg) {
            return;
        }
        RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) mEmptyImg.getLayoutParams();
        if (null != imgLayoutParams) {
            imgLayoutParams.topMargin = marginTop;
            mEmptyImg.setLayoutParams(imgLayoutParams);
        }
    }

    /**
     * @param isNetError true为网络错误，false非网络错误
     */
    public void setNetError(boolean isNetError) {
        // true shows and styles the refresh button, replaces the message with the clickable tip,
        // and makes this view not clickable, so touches on it do not fire its listener. The button
        // still reaches that listener through performClick. false hides the button and lets a tap
        // anywhere on the view fire its click listener.
        if (isNetError) {
            setEmptyButton();
            setTextClickableSpan(mEmptyText);
            setClickable(false);
        } else {
            // The text is not reset here, so a tip span left by an earlier true call stays until a
            // caller sets new text.
            mEmptyButton.setVisibility(GONE);
            setClickable(true);
        }
    }

    /**
     * 设置网络错误提示文本的颜色
     */
    public void setNetErrorTxtColor(int color) {
        mNetErrorTxtColor = color;
    }

    /**
     * 设置网络错误提示是否使用网络诊断文案
     */
    public void setNetworkDiagnoseEnable(boolean enable) {
        this.networkDiagnoseEnable = enable;
    }

    public void setOnButtonClickListener(OnClickListener listener) {
        if (null == mEmptyButton) {
            throw new IllegalStateException("empty button is not initial");
        }

        // This replaces the refresh listener only until setEmptyButton runs again. For example,
        // setNetError(false) followed by setNetError(true) takes the button from hidden to visible
        // and reinstalls the refresh listener, discarding this one.
        mEmptyButton.setOnClickListener(listener);
    }

    public void setTipsClickListener(TipsClickListener listener) {
        mTipsClickListener = listener;
    }

    public void showDefaultError(boolean netError) {
        // Delegates unchanged; no non-animated variant exists.
        showDefaultErrorWithAnimation(netError);
    }

    public void showDefaultErrorWithAnimation(boolean netError) {
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        // 返回值未使用，动画只按 isForceDark 选择
        NightModeUtils.isNightModeActive(getContext());
        boolean nightMode = isForceDark;
        // For example, netError true with isForceDark false picks net_error.json, and netError
        // false with isForceDark true picks page_error_dark.json.
        String animation = netError ?
                (nightMode ? "net_error_dark.json" : "net_error.json") :
                (nightMode ? "page_error_dark.json" : "page_error.json");
        lottieView.setAnimation(animation);
        // A repeat count of -1 is Lottie's infinite repeat, so the animation loops until it is
        // cancelled or paused.
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();

        // This text stays only when netError is false, because setNetError(true) below replaces it
        // with the clickable tip.
        if (mEmptyText != null) {
            mEmptyText.setText(Strings.empty_and_retry);
        }

        setNetError(netError);
    }

    public void showError(String errorMsg, TipsClickListener listener) {
        // Any exception in this sequence is logged and swallowed, leaving the view in whatever
        // state it had reached.
        try {
            setTipsClickListener(listener);
            setNetError(true);

            // Runs after setNetError(true), so errorMsg replaces the clickable tip as plain text
            // while the refresh button stays visible. The link movement method set for the tip
            // remains on the TextView.
            getTextView().setText(errorMsg);

            LottieAnimationView lottieView = getLottieView();
            if (lottieView == null) {
                return;
            }

            if (lottieView.isAnimating()) {
                lottieView.cancelAnimation();
            }

            lottieView.setImageAssetsFolder("images/");
            lottieView.setAnimation("empty_animation.json");
            lottieView.loop(true);
            lottieView.playAnimation();

        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }

    /**
     * 加载失败动画
     */
    public void showErrorWithAnimation(boolean netError) {
        // Picks the animation the same way as showDefaultErrorWithAnimation but never sets retry
        // text. In the page-error case, the previous message therefore stays.
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        // 返回值未使用，动画只按 isForceDark 选择
        NightModeUtils.isNightModeActive(getContext());
        boolean nightMode = isForceDark;
        String animation = netError ?
                (nightMode ? "net_error_dark.json" : "net_error.json") :
                (nightMode ? "page_error_dark.json" : "page_error.json");
        lottieView.setAnimation(animation);
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();

        setNetError(netError);
    }

    public void showErrorWithAnimation(String animationForDark, boolean changeClickable) {
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        lottieView.setAnimation(animationForDark);
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();

        // changeClickable is passed as isNetError, so true gives the network-error state with the
        // refresh button and the tip.
        setNetError(changeClickable);
    }

    public void showErrorWithAnimationAndText(String animationForDark, boolean changeClickable, String msg) {
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        lottieView.setAnimation(animationForDark);
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();

        setNetError(changeClickable);

        if (mEmptyText != null) {
            // Set after setNetError, so msg replaces the tip when changeClickable is true.
            mEmptyText.setText(msg);
        }
    }

    @Keep
    public void showNoPageContentAnimation(String text) {
        LottieAnimationView lottieView = getLottieView();
        if (lottieView == null) {
            return;
        }

        if (lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }

        // Set before setAnimation so the animation's bitmaps load from images/.
        lottieView.setImageAssetsFolder("images/");
        // 返回值未使用，动画只按 isForceDark 选择
        NightModeUtils.isNightModeActive(getContext());
        boolean nightMode = isForceDark;
        lottieView.setAnimation(nightMode ? "no_page_content_dark.json" : "no_page_content.json");
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
        if (mEmptyText != null) {
            mEmptyText.setText(text);
        }

        setNetError(false);
    }

    /**
     * 根据参数恢复或暂停动画
     */
    public void toggleAnimation(boolean isPlaying) {
        // Resumes only when stopped and pauses only when running, so repeated calls with the same
        // flag do nothing. Resume continues from the paused frame. Exceptions are logged, not
        // thrown.
        try {
            if (mEmptyImg != null) {
                if (isPlaying && !mEmptyImg.isAnimating()) {
                    mEmptyImg.resumeAnimation();
                } else if (!isPlaying && mEmptyImg.isAnimating()) {
                    mEmptyImg.pauseAnimation();
                }
            }
        } catch (Exception e) {
            FingerPrintUtils.logException(e);
        }
    }

    private void setEmptyButton() {
        // Styles the button only while it is not visible. A second setNetError(true) therefore
        // keeps the first styling, even if isForceDark has changed since.
        if (null != mEmptyButton && mEmptyButton.getVisibility() != VISIBLE) {
            mEmptyButton.setTextColor(isForceDark ? 0xE6FFFFFF : mEmptyButton.getResources().getColor(Colors.base_level1_CLR));
            mEmptyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mEmptyButton.setText("刷新页面");
            mEmptyButton.setHeight(DensityUtils.dip2pxWithoutContext(30));
            mEmptyButton.setBackgroundResource(isForceDark ? Drawables.empty_btn_bg_dark : Drawables.empty_btn_bg);
            mEmptyButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mEmptyButton.setVisibility(VISIBLE);

            // Runs last because the helper attaches its listener only to a visible button.
            setOnRefreshButtonClickListener();
        }
    }

    private void setOnRefreshButtonClickListener() {
        if (null != mEmptyButton && mEmptyButton.getVisibility() == VISIBLE) {
            mEmptyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to this EmptyView's own click listener. Callers can handle retry
                    // with one listener on the view, even though setNetError(true) made the view
                    // itself not clickable.
                    performClick();
                }
            });
            mEmptyButton.setClickable(true);
        }
    }

    private void setTextClickableSpan(TextView textView) {
        String tips = "网络遇到问题了，查看解决方案";
        if (networkDiagnoseEnable) {
            tips = getContext().getString(Strings.network_problem_click_to_solve);
        }
        SpannableString spannableString = new SpannableString(tips);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (null == mTipsClickListener) {
                    return;
                }
                // The stored listener must be the web panel's net-error-tips listener. Its owner
                // panel supplies the current URL and the context used to open the tips page
                // through the router.
                QYWebviewCorePanel.NetErrorTipsListener panelListener = (QYWebviewCorePanel.NetErrorTipsListener) mTipsClickListener;
                if (panelListener == null) {
                    throw null;
                }

                QYIntent qyIntent = new QYIntent("iqiyi://router/net_error_tips");
                qyIntent.withParams("url", panelListener.owner.getCurrentUrl());
                ActivityRouter.getInstance().start(panelListener.owner.getContext(), qyIntent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Colors the clickable part with base_green2_CLR and removes the underline and
                // shadow that link styling would otherwise give.
                ds.setColor(ContextCompat.getColor(getContext(), Colors.base_green2_CLR));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };

        // The span bounds index into tips. The built-in tip has 14 characters, and 8 to 14 covers
        // its last six, 查看解决方案. The resource text must have at least 9 characters for 5 to 9, or
        // setSpan throws IndexOutOfBoundsException.
        int start = 8;
        int end = 14;
        if (networkDiagnoseEnable) {
            start = 5;
            end = 9;
        }
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what routes taps on a ClickableSpan to its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Text outside the span is 30%-alpha white under forced dark, and mNetErrorTxtColor
        // otherwise.
        textView.setTextColor(isForceDark ? 0x4DFFFFFF : mNetErrorTxtColor);
        textView.setText(spannableString);
        // A transparent highlight means tapping the span shows no selection background.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Has no methods. The span's click needs the stored instance to also be the web panel's
     * net-error-tips listener.
     */
    public interface TipsClickListener {
    }

    public static class LottieUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        /**
         * A weak reference, so this listener, registered on the view, does not itself keep the
         * view reachable.
         */
        public WeakReference<LottieAnimationView> animationViewRef;

        public LottieUpdateListener(LottieAnimationView animationView) {
            animationViewRef = new WeakReference<>(animationView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            LottieAnimationView animationView = animationViewRef.get();
            // Does nothing while the view is visible or after it has been collected. If the view
            // is hidden or gone, its running animation is cancelled on the next frame.
            if (null == animationView || animationView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (animationView.isAnimating()) {
                animationView.cancelAnimation();
            }
        }
    }

    public static class SafeLottieView extends LottieAnimationView {
        public SafeLottieView(Context context) {
            super(context);
        }

        public SafeLottieView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SafeLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // In release, any Throwable from drawing is swallowed and the frame is skipped. With
            // debug logging on, it is rethrown.
            try {
                super.onDraw(canvas);
            } catch (Throwable t) {
                if (DebugLog2.enabled) {
                    throw t;
                }
            }
        }
    }
}
