/*
 * Builds and holds the popup's views. The constructor inflates the content layout, finds the
 * label, tips, logo and guide views, hides the guide, and wraps the content in a 28 dp tall
 * PopupWindow, using the anchor view's context. Other classes read its public view fields
 * directly, move the window with updatePosition and tint the container with setContainerColor.
 */
package app.taldenex;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.display.DensityUtils;

/** 封装与PopupWindow相关的UI操作 */
public class TaldeNexLayer {
    public LinearLayout container;
    public TextView labelView;
    public TextView tiebaLabelView;
    public ImageView logoView;
    public LinearLayout guideView;

    public String packageName;
    public PopupWindow popupWindow;
    public View contentView;
    public View anchorView;

    public Context context;

    public TaldeNexLayer(View anchorView, String packageName) {
        this.context = anchorView.getContext();
        this.anchorView = anchorView;
        this.packageName = packageName;
        contentView = LayoutInflater.from(context).inflate(R.layout.back_popupwindow_content, null);
        container = (LinearLayout) contentView.findViewById(R.id.popup_container);
        labelView = (TextView) contentView.findViewById(R.id.popup_content);
        tiebaLabelView = (TextView) contentView.findViewById(R.id.popup_tips);
        logoView = (ImageView) contentView.findViewById(R.id.popup_logo);
        guideView = (LinearLayout) contentView.findViewById(R.id.popup_guide);
        // The guide starts hidden; SlideGuideTask makes it visible only on its first qualifying
        // run.
        guideView.setVisibility(View.GONE);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                DensityUtils.dip2pxWithoutContext(28.0F));
        // Because the window is not focusable, key events stay with the underlying window, while
        // touches still reach the content.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Does nothing while the popup is hidden. Otherwise it moves the window and keeps its size (-1
     * means unchanged), then also shifts the content by offsetX, so a negative x slides the
     * content further left.
     */
    public void updatePosition(int offsetX, int offsetY) {
        if (isPopupShowing()) {
            popupWindow.update(offsetX, offsetY, -1, -1, true);
            popupWindow.getContentView().setTranslationX(offsetX);
        }
    }

    /**
     * Only gradient and solid-color backgrounds are recolored; any other drawable is left as it
     * is.
     */
    public final void setContainerColor(int color) {
        Drawable bg = container.getBackground();
        if (bg instanceof GradientDrawable) {
            GradientDrawable gdrawable = ((GradientDrawable) bg);
            gdrawable.setColor(color);
        }
        else if (bg instanceof ColorDrawable) {
            ((ColorDrawable) bg).setColor(color);
        }
    }
}
