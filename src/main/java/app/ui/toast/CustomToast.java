/*
 * Builds a styled Toast from fields the caller sets first: an icon with message text or else a
 * custom view, a background, duration, gravity and offsets. build inflates a template layout,
 * fills in the custom view or the message and icon, styles each view whose id has a key in
 * textKeys through a ViewTextStyler, and then applies text size, duration and position. Each call
 * to build creates a new Toast.
 */
package app.ui.toast;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.display.DensityUtils;
import app.theme.NightModeUtils;
import app.ui.widget.CompatToast;
import app.ui.widget.ToastUtils2;
import app.view.R;

public class CustomToast {

    public Context context;

    public Drawable iconDrawable = null;
    public CharSequence messageText;
    public View customView = null;
    public Drawable backgroundDrawable = null;

    public boolean isStyleDark = false;
    /**
     * 0 equals Toast.LENGTH_SHORT.
     */
    public int duration = 0;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    public int xOffset = 0;
    public int yOffset = 0;

    /**
     * Maps a view id to the style key handed to the styler; the constructor keys the message and
     * the container, so the icon is styled only if a caller adds a key for iconId.
     */
    public SparseArray<String> textKeys = new SparseArray<>();
    public ViewTextStyler styler = null;
    /**
     * Applied only when above 8, in scaled pixels (the unit setTextSize uses by default); the
     * default 0 keeps the layout's size.
     */
    public float textSize = 0;

    public Toast toast;
    public LinearLayout containerLayout;
    public ImageView iconView;
    public TextView messageView;

    public static final int messageId = R.id.message;
    public static final int iconId = R.id.icon;
    public static final int containerId = R.id.container;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    public CustomToast(Context context) {
        this.context = context;
        // Default lift of 75 dp from the bottom edge, converted to pixels as setGravity expects.
        yOffset = DensityUtils.dip2px(context, 75);
        textKeys.put(messageId, "base_view_toast_1_text");
        textKeys.put(containerId, "base_view_toast_1_bg");
    }

    /**
     * The instance styler takes precedence over ToastUtils2.current. Nothing happens without a
     * styler, with an empty key or when the view is not VISIBLE; isStyleDark alone chooses the
     * dark call, which receives the fixed string "dark". The toast's context, not the view's, is
     * passed to the styler.
     */
    public final void styleView(View view, String key) {
        ViewTextStyler activeStyler = this.styler != null ? this.styler : ToastUtils2.current;
        if (activeStyler != null && !TextUtils.isEmpty(key)) {
            boolean isVisible = view.getVisibility() == View.VISIBLE;
            if (isVisible) {
                if (isStyleDark) {
                    NightModeUtils.isNightModeActive(view.getContext());
                    activeStyler.setViewTextStyleByDark(context, view, key, "dark");
                } else {
                    activeStyler.setViewTextStyleByNormal(context, view, key);
                }
            }
        }
    }

    public Toast build() {
        // API level 25 gets a CompatToast; every other level gets a plain Toast.
        toast = Build.VERSION.SDK_INT == 25 ? new CompatToast(context) : new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(R.layout.stand_toast_temp, null);
        containerLayout = layout.findViewById(containerId);
        if (backgroundDrawable != null) {
            containerLayout.setBackgroundDrawable(backgroundDrawable);
        }
        if (customView != null) {
            // A custom view replaces all the template's children, so the message and the icon are
            // not set up.
            containerLayout.removeAllViews();
            containerLayout.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            messageView = layout.findViewById(messageId);
            messageView.setText(messageText);
            // Posted so the gravity is chosen after layout, when the line count is known.
            messageView.post(new GravityAdjuster(messageView));

            iconView = layout.findViewById(iconId);
            if (iconDrawable != null) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageDrawable(iconDrawable);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }

        if (containerLayout != null && !TextUtils.isEmpty(textKeys.get(containerId))) {
            styleView(containerLayout, textKeys.get(containerId));
        }
        if (messageView != null && !TextUtils.isEmpty(textKeys.get(messageId))) {
            styleView(messageView, textKeys.get(messageId));
        }
        if (iconView != null && !TextUtils.isEmpty(textKeys.get(iconId))) {
            styleView(iconView, textKeys.get(iconId));
        }
        if (messageView != null && textSize > 8) {
            messageView.setTextSize(textSize);
        }

        toast.setView(layout);
        toast.setDuration(duration);
        toast.setGravity(gravity, xOffset, yOffset);
        return toast;
    }
}
