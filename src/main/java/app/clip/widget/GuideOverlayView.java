/*
 * Full-screen guide overlay attached to the activity's content container. showGuide replaces any
 * earlier overlay, adds this one, and waits for its first layout before GuideLayoutListener places
 * the icon. A touch down removes the overlay from its parent without intercepting the gesture.
 */
package app.clip.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.iqiyi.jiandan.R;

import kotlin.jvm.internal.Intrinsics;

public final class GuideOverlayView extends RelativeLayout {
    public GuideOverlayView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // showGuide finds an earlier guide in the content container by this id.
        setId(R.id.guide_container);
    }

    public final void showGuide(View anchorView, int position, int offsetX, int offsetY) {
        Context context = this.getContext();
        // Does nothing when the context is not an Activity, so no overlay is shown.
        if (context instanceof Activity) {
            // 确认上下文可用
            final Activity activity = ((Activity) context);

            // 拿到内容容器
            final FrameLayout contentView = activity.findViewById(android.R.id.content);
            // 如果之前有，先删除之前的
            GuideOverlayView oldGuideOverlayView = contentView.findViewById(R.id.guide_container);
            // Found through the guide_container id that every overlay sets, so at most one guide
            // stays in the container; if this overlay is already attached, it is removed and added
            // again.
            if (oldGuideOverlayView != null) {
                contentView.removeView(oldGuideOverlayView);
            }
            // 找到当前内容容器添加自己
            contentView.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // 等待自己布局成功后（确保容器大小有了），再开始执行添加引导界面
            this.addOnLayoutChangeListener(new GuideLayoutListener(anchorView, context, this, position, offsetX, offsetY));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = this.getParent();
            if (parent instanceof ViewGroup) {
                //点击事件 移除指示页面
                ((ViewGroup) parent).removeView(this);
            }
        }
        // Returns false, so the overlay never takes the gesture for itself.
        return false;
    }
}
