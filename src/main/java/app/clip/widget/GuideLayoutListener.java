/*
 * One-shot layout listener registered by GuideOverlayView.showGuide. After the overlay first lays
 * out, it measures the anchor's window position relative to the overlay's top and adds a 114x35 dp
 * move icon beside the anchor. position picks the side (0 left, 1 above, 2 right, 3 below), and
 * offsetX and offsetY shift the result.
 */
package app.clip.widget;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class GuideLayoutListener implements View.OnLayoutChangeListener {
    public final View anchor;
    public final Context context;
    public final GuideOverlayView overlay;
    public final int position;
    public final int offsetX;
    public final int offsetY;

    public GuideLayoutListener(View anchor, Context context, GuideOverlayView overlay, int position, int offsetX, int offsetY) {
        this.anchor = anchor;
        this.context = context;
        this.overlay = overlay;
        this.position = position;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        view.removeOnLayoutChangeListener(this);
        int[] rootPosition = new int[]{0, 0};
        view.getLocationInWindow(rootPosition);
        // Top of the overlay in window coordinates; subtracting it turns the anchor's window y
        // into a top margin inside the overlay. Only the y value is kept, so start margins use the
        // anchor's window x as it is.
        int parentTop = rootPosition[1];
        // 再拿到目标视图的上下基本信息
        this.anchor.getLocationInWindow(rootPosition);
        // 准备一些指示图标的信息
        Context context = this.context;
        Intrinsics.checkNotNullExpressionValue(context, "context");

        //定义新的指示图标
        JDImageView moveLogo = new JDImageView(context);
        moveLogo.setImageResId(R.drawable.tutorial_icon_move);
        int guideWidth = ActivityUtilsKt.dipToPx(114);
        int guideHeight = ActivityUtilsKt.dipToPx(35);
        // Measured size, which is 0 if the anchor has not been measured yet.
        int anchorWidth = this.anchor.getMeasuredWidth();
        int anchorHeight = this.anchor.getMeasuredHeight();
        // 限制指示图标的大小
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(guideWidth, guideHeight);
        // Example for position 0, anchor at window (300, 500), parentTop 100, anchor height 60,
        // icon 342x105 px at density 3: start margin 300 - 342 = -42, top margin 400 + 30 - 52 =
        // 378, plus offsets. Any other position leaves both margins at 0.
        switch (position) {
            case 0:
                params.setMarginStart(rootPosition[0] - guideWidth + offsetX);
                int y1 = rootPosition[1] - parentTop;
                params.topMargin = y1 + anchorHeight / 2 - guideHeight / 2 + offsetY;
                break;
            case 1:
                params.setMarginStart(rootPosition[0] + anchorWidth / 2 - guideWidth / 2 + offsetX);
                params.topMargin = rootPosition[1] - parentTop - guideHeight + offsetY;
                break;
            case 2:
                params.setMarginStart(rootPosition[0] + anchorWidth + offsetX);
                int y2 = rootPosition[1] - parentTop;
                params.topMargin = y2 + anchorHeight / 2 - guideHeight / 2 + offsetY;
                break;
            case 3:
                params.setMarginStart(rootPosition[0] + anchorWidth / 2 - guideWidth / 2 + offsetX);
                params.topMargin = rootPosition[1] - parentTop + anchorHeight + offsetY;
                break;
        }


        // 添加进容器
        this.overlay.addView(moveLogo, params);
    }
}
