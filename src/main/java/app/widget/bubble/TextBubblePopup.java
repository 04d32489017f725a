/*
 * Text bubble that supplies both hooks of BubblePopupWindow. createContentView inflates one of
 * four layouts chosen by iconType and binds the text, icon, close button, click listener and
 * colours from the public fields. adjustLayout moves the big-icon bubble down by a top margin that
 * depends on the arrow orientation. Set the fields before the first show, because the base class
 * builds the content only once.
 */
package app.widget.bubble;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import org.velreren.basecore.widget.bubble.BubbleLinearLayout;

import app.theme.NightModeUtils;
import app.display.DensityUtils;

public class TextBubblePopup extends BubblePopupWindow {
    /**
     * 1 selects the small-icon layout, 2 the big-icon layout and 3 the wrap-icon layout; 0 or any
     * other value gives the text-only layout.
     */
    public int iconType = 0;
    /**
     * 0 hides the close view, and 1 and 2 pick one of two drawables. Any other value also ends
     * with the view hidden, because no drawable is found.
     */
    public int closeType = 0;

    public Drawable iconDrawable = null;
    /**
     * Used only when iconDrawable is null; when empty, no image is set.
     */
    public String iconUri = "";

    public CharSequence text;

    public boolean outsideTouchable;
    /**
     * Replaces autoDismissDelay only when it is positive; zero or a negative value keeps the base
     * default.
     */
    public long delay;

    /**
     * Applied in sp only when it is above 1, so 0 keeps the layout's own size.
     */
    public float textSize;

    public View.OnClickListener clickListener;

    /**
     * When true, textColor and arrowColor override the layout's colours; when false, both fields
     * are ignored.
     */
    public boolean darkTheme;

    public int textColor = 0xbfdfe3eb;
    public int arrowColor = 0xf0464f61;

    public TextView textView;
    public ImageView closeView;
    public ImageView iconView;

    public TextBubblePopup(Context context) {
        super(context);
    }

    @Override
    public void adjustLayout() {
        boolean isBigIcon = iconType == 2;
        if (isBigIcon) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bubbleLayout.getLayoutParams();
            int arrowDirection = computeArrowOrientation();
            // Code 3 covers TOP gravity and unknown gravities; it gets 35 dp, and every other
            // orientation gets 29 dp.
            if (arrowDirection == 3) {
                layoutParams.topMargin = DensityUtils.dip2px(context, 35.0f);
            } else {
                layoutParams.topMargin = DensityUtils.dip2px(context, 29.0f);
            }
            bubbleLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public View createContentView() {
        boolean hasIcon = iconType == 1 || iconType == 2 || iconType == 3;
        View view;
        if (hasIcon) {
            if (iconType == 2) {
                view = LayoutInflater.from(context).inflate(LayoutIds.stand_bubble_big_icon, null);
                // The negative offsetX moves the big-icon bubble 35 dp left of the position show()
                // computes.
                offsetX = DensityUtils.dip2px(context, -35.0f);
            } else if (iconType == 3) {
                view = LayoutInflater.from(context).inflate(LayoutIds.stand_bubble_wrap_icon, null);
            } else {
                view = LayoutInflater.from(context).inflate(LayoutIds.stand_bubble_small_icon, null);
            }
            iconView = (ImageView) view.findViewById(ResourceIds.icon_img);
            if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else if (!TextUtils.isEmpty(iconUri)) {
                iconView.setImageURI(Uri.parse(iconUri));
            }
        } else {
            view = LayoutInflater.from(context).inflate(LayoutIds.stand_bubble_text, null);
        }
        bubbleLayout = (BubbleLinearLayout) view.findViewById(ResourceIds.bubble_view);
        if (clickListener != null) {
            bubbleLayout.setOnClickListener(clickListener);
        }
        textView = (TextView) view.findViewById(ResourceIds.bubble_text);
        textView.setText(text);
        if (textSize > 1) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }

        closeView = (ImageView) view.findViewById(ResourceIds.bubble_close);

        if (closeType == 0) {
            closeView.setVisibility(View.GONE);
        } else {
            closeView.setVisibility(View.VISIBLE);
            Drawable drawable = null;
            if (closeType == 1) {
                drawable = context.getResources().getDrawable(DrawableIds.common_icon_close_white_icon);
            } else if (closeType == 2) {
                drawable = context.getResources().getDrawable(DrawableIds.common_icon_arrow_grey);
            }
            if (drawable != null) {
                // The tint uses the colour the text has at this point, before any darkTheme
                // override further down.
                DrawableCompat.wrap(drawable).setTint(textView.getCurrentTextColor());
                closeView.setImageDrawable(drawable);
            } else {
                closeView.setVisibility(View.GONE);
            }
        }

        // Only turns outside touch on; false leaves the base setting unchanged.
        if (outsideTouchable) {
            setOutsideTouchable(outsideTouchable);
        }
        if (delay > 0) {
            this.autoDismissDelay = delay;
        }

        if (darkTheme) {
            NightModeUtils.isNightModeActive(context);
            textView.setTextColor(textColor);
            bubbleLayout.setPaintColor(this.arrowColor);
        }
        return view;
    }
}
