package com.iqiyi.webview.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bridge.Bridge;

/**
 * The navigation bar of a web container: back (goes back in the page history, else closes the
 * page), close, the page title, a right-side menu and a bottom line.
 */
public class WebNavigation extends RelativeLayout implements IWebWidget {
    public Bridge bridge;
    public final ImageView backButton;
    public final ImageView closeButton;
    public final TextView titleView;
    public final View bottomLine;
    public RelativeLayout rightMenuLayout;
    public LinearLayout rightMenuItems;
    public PopupWindow moreItemPopWindow;
    public boolean shouldLockTitle;

    public WebNavigation(Context context) {
        super(context);
        int height = dp(48);
        setMinimumHeight(height);
        setBackgroundColor(Color.WHITE);

        backButton = new ImageView(context);
        backButton.setId(View.generateViewId());
        backButton.setImageResource(android.R.drawable.ic_media_previous);
        backButton.setContentDescription("返回");
        LayoutParams backParams = new LayoutParams(height, height);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backButton, backParams);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackOrFinish();
            }
        });

        closeButton = new ImageView(context);
        closeButton.setId(View.generateViewId());
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription("关闭");
        closeButton.setVisibility(GONE);
        LayoutParams closeParams = new LayoutParams(height, height);
        closeParams.addRule(RIGHT_OF, backButton.getId());
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        titleView = new TextView(context);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(Color.parseColor("#222222"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.leftMargin = height * 2;
        titleParams.rightMargin = height * 2;
        addView(titleView, titleParams);

        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#E6E6E6"));
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Under the back button: aligned to the parent's bottom, the wrap_content bar would grow
        // to all the height its parent offers.
        lineParams.addRule(ALIGN_BOTTOM, backButton.getId());
        addView(bottomLine, lineParams);
    }

    @Override
    public View init(Bridge bridge) {
        this.bridge = bridge;
        return this;
    }

    /** The view to add to the container; subclasses add their own parts first. */
    public View buildContent(Context context) {
        return this;
    }

    public final int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void goBackOrFinish() {
        WebView webView = bridge != null ? bridge.getWebView() : null;
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finishActivity();
        }
    }

    public void finishActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    public ImageView getFinishButton() {
        return backButton;
    }

    public void showCloseButton(boolean show) {
        closeButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShouldLockTitle(boolean lock) {
        shouldLockTitle = lock;
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setTitleTextTypeface(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setTitleTextSize(int unit, float size) {
        titleView.setTextSize(unit, size);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void showBottomLine(boolean show) {
        bottomLine.setVisibility(show ? VISIBLE : GONE);
    }

    public void setImageViewColorFilter(ImageView imageView, int color) {
        if (imageView != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    /** Creates the right-side menu area once and returns it. */
    public RelativeLayout initRightMenuLayout() {
        if (rightMenuLayout == null) {
            rightMenuLayout = new RelativeLayout(getContext());
            rightMenuItems = new LinearLayout(getContext());
            rightMenuItems.setOrientation(LinearLayout.HORIZONTAL);
            rightMenuItems.setGravity(Gravity.CENTER_VERTICAL);
            rightMenuLayout.addView(rightMenuItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
            params.addRule(ALIGN_PARENT_RIGHT);
            addView(rightMenuLayout, params);
        }
        return rightMenuLayout;
    }

    public void showRightMenu(boolean show) {
        initRightMenuLayout().setVisibility(show ? VISIBLE : GONE);
    }

    public void showRightMenuIcon(View icon) {
        clearRightMenu();
        if (icon != null) {
            rightMenuItems.addView(icon);
        }
    }

    public void setMoreItemPopWindow(PopupWindow popWindow) {
        moreItemPopWindow = popWindow;
    }

    /** Shows the "more" icon; tapping it opens the popup window holding the items. */
    public void addRightMoreMenuItem(View[] items, final View moreIcon) {
        clearRightMenu();
        if (moreItemPopWindow != null) {
            LinearLayout list = new LinearLayout(getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackgroundColor(Color.WHITE);
            for (View item : items) {
                list.addView(item);
            }
            moreItemPopWindow.setContentView(list);
            moreItemPopWindow.setOutsideTouchable(true);
        }
        if (moreIcon != null) {
            rightMenuItems.addView(moreIcon);
            moreIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moreItemPopWindow != null) {
                        moreItemPopWindow.showAsDropDown(moreIcon);
                    }
                }
            });
        }
    }

    public void clearRightMenu() {
        initRightMenuLayout();
        rightMenuItems.removeAllViews();
    }

    public void setRightMenuBackground(Drawable background) {
        initRightMenuLayout().setBackground(background);
    }

    public int getRightMenuChildCount() {
        return rightMenuItems == null ? 0 : rightMenuItems.getChildCount();
    }

    public int getRightMenuHeight() {
        return rightMenuLayout == null ? 0 : rightMenuLayout.getHeight();
    }
}
