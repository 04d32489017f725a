/*
 * A state overlay for the mix-clip screen that binds an empty-state text, a progress view, and a
 * network-error block with a retry action. The constructor inflates and binds these four children
 * and fails with the first missing ID. After that, callers switch each part with showNetworkError,
 * setNetworkErrorVisible, showLoading and hideLoading. Tapping retry hides the error block and
 * then runs the callback stored by setOnErrorRetry, if there is one.
 */
package com.iqiyi.fry.quick.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ProgressActionBinding;
import com.iqiyi.fry.ui.widget.JDProgressView;
import com.iqiyi.jiandan.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 混剪状态 视图
 */
public final class ObraVexStateView extends ConstraintLayout
{
    public ObraVexStateView(Context context)
    {
        this(context, null);
    }

    public ObraVexStateView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    @SuppressLint("Recycle")
    public ObraVexStateView(
            Context context,
            AttributeSet attrs, int defStyleAttr
    )
    {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_mix_clip_state, this, false);
        addView(root);
        // The view with the emptyLayout ID becomes the binding's titleText, which
        // setNetworkErrorVisible shows and hides.
        TextView titleText = (TextView) root.findViewById(R.id.emptyLayout);
        String missingId;
        if (titleText != null)
        {
            JDProgressView progressView = (JDProgressView) root.findViewById(R.id.loadingLayout);
            if (progressView != null)
            {
                LinearLayout networkErrorLayout = (LinearLayout) root.findViewById(R.id.networkErrorLayout);
                if (networkErrorLayout != null)
                {
                    TextView actionText = (TextView) root.findViewById(R.id.tryAgain);
                    if (actionText != null)
                    {
                        ProgressActionBinding binding = new ProgressActionBinding((ConstraintLayout) root,
                                titleText, progressView, networkErrorLayout, actionText);
                        viewBinding = binding;

                        // The callback is read when the click happens, so a callback set after
                        // construction is still used. The error block is hidden before the
                        // callback runs, so the callback can show it again.
                        binding.actionText.setOnClickListener(clicked -> {
                            viewBinding.networkErrorLayout.setVisibility(View.GONE);
                            Function0<Unit> retry = getOnErrorRetry();
                            if (retry != null)
                            {
                                retry.invoke();
                            }
                        });
                        return;
                    }
                    missingId = "tryAgain";
                }
                else
                {
                    missingId = "networkErrorLayout";
                }
            }
            else
            {
                missingId = "loadingLayout";
            }
        }
        else
        {
            missingId = "emptyLayout";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Assigned only on the successful construction path, before the retry listener can ever fire.
     */
    public ProgressActionBinding viewBinding;

    /**
     * When null, a retry tap only hides the error block.
     */
    public Function0<Unit> onErrorRetry;

    /**
     * 显示错误界面
     */
    public final void showNetworkError(boolean show)
    {
        // Showing the error also hides titleText, so the error block and the empty text are never
        // visible together. Hiding the error leaves titleText as it was.
        viewBinding.networkErrorLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show)
        {
            setNetworkErrorVisible(false);
        }
    }

    public final void setNetworkErrorVisible(boolean visible)
    {
        viewBinding.titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final Function0<Unit> getOnErrorRetry()
    {
        return onErrorRetry;
    }

    public final void setOnErrorRetry(Function0<Unit> retry)
    {
        onErrorRetry = retry;
    }

    public final void showLoading()
    {
        // showLoading and hideLoading pair the progress view's visibility with start and stop.
        // They leave the error block and titleText unchanged.
        viewBinding.progressView.setVisibility(View.VISIBLE);
        viewBinding.progressView.start();
    }

    public final void hideLoading()
    {
        viewBinding.progressView.setVisibility(View.GONE);
        viewBinding.progressView.stop();
    }
}
