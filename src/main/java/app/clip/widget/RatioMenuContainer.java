/*
 * Wraps a single JDOKRatioMenuLayout, created in code, in this FrameLayout. The layout gets full
 * width, content height and a background, and the type-selection listener is forwarded to it.
 */
package app.clip.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.iqiyi.fry.quick.widget.JDOKRatioMenuLayout;
import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class RatioMenuContainer extends FrameLayout {

    public JDOKRatioMenuLayout mRatioLayout;

    public RatioMenuContainer(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");

        initView(context);
    }

    private final void initView(Context context) {
        mRatioLayout = new JDOKRatioMenuLayout(context, null);
        // -1 and -2 are MATCH_PARENT for the width and WRAP_CONTENT for the height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);

        addView(mRatioLayout, params);

        if (mRatioLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRatioLayout");
            throw null;
        }
        mRatioLayout.setBackgroundResource(R.drawable.jd_ok_bg_ratio_layout);
    }

    /**
     * Replaces the listener on the inner layout. The layout exists from construction on, so the
     * listener can be set at any time afterwards.
     */
    public final void setOnTypeSelectedListener(JDOKRatioMenuLayout.TypeSelectedListener onTypeSelectedListener) {
        Intrinsics.checkNotNullParameter(onTypeSelectedListener, "onTypeSelectedListener");
        if (mRatioLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mRatioLayout");
            throw null;
        }
        mRatioLayout.setOnTypeSelectedListener(onTypeSelectedListener);
    }

}
