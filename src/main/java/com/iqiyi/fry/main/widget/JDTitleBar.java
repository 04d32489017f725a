/*
 * Builds a title bar by inflating a fixed layout into itself, then looking up a title TextView,
 * optional left and right styled buttons, and left, right and middle FrameLayout slots. Every
 * constructor ends in init, which wires the button clicks and then applies styled attributes for
 * the title text, the title appearance, and each button's icon and visibility. A click on either
 * button goes through a static handler. That handler first runs the matching Function0 action, if
 * one is set, and then notifies the shared OnTitleBarClickListener. Setters used after
 * construction change the title, button icons, text and enabled state, or swap a custom view into
 * a side container.
 */
package com.iqiyi.fry.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.jiandan.R;

import app.config3.StyleableRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class JDTitleBar extends RelativeLayout {
    /**
     * Assigned once in init and read through getMTitleTextView, which throws if it is still null.
     */
    public TextView titleTextView;
    public OnTitleBarClickListener onTitleBarClickListener;

    /**
     * The buttons are looked up without a null check, so the layout may lack them; every method
     * that touches them skips the call when the field is null.
     */
    public JDStyledButton leftButton;
    public FrameLayout leftContainer;

    public JDStyledButton rightButton;
    public FrameLayout rightContainer;

    public FrameLayout middleLayout;
    /**
     * Optional per-button actions, one for each side; each click handler runs its action before
     * notifying onTitleBarClickListener, so one click can trigger both.
     */
    public Function0<Unit> rightClickAction;
    public Function0<Unit> leftClickAction;

    /**
     * Delegates down to the three-argument constructor with null attributes and defStyleAttr 0, so
     * init still runs; the context check happens only after delegation returns.
     */
    public JDTitleBar(Context context) {
        this(context, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public JDTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * Passes defStyleRes to both the superclass and obtainStyledAttributes, so a style resource
     * can supply defaults when no theme attribute does.
     */
    public JDTitleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this as the root attaches the layout's views as children, which must
        // happen before any findViewById below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this);
        View findViewById = findViewById(R.id.messageTv);
        // The title view, the middle slot and both containers are required, so a missing id fails
        // here during construction instead of later.
        Intrinsics.checkNotNullExpressionValue(findViewById, "this.findViewById(R.id.messageTv)");
        setMTitleTextView((TextView) findViewById);
        this.leftButton = (JDStyledButton) findViewById(R.id.leftLayout);
        this.rightButton = (JDStyledButton) findViewById(R.id.rightLayout);
        View findViewById2 = findViewById(R.id.middleLayout);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.middleLayout)");
        this.middleLayout = (FrameLayout) findViewById2;
        View findViewById3 = findViewById(R.id.leftContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(R.id.leftContainer)");
        this.leftContainer = (FrameLayout) findViewById3;
        View findViewById4 = findViewById(R.id.rightContainer);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(R.id.rightContainer)");
        this.rightContainer = (FrameLayout) findViewById4;
        // Click listeners are attached before attributes are read; both forward to the static
        // handlers with this bar as the first argument.
        JDStyledButton jDStyledButton = this.leftButton;
        if (jDStyledButton != null) {
            jDStyledButton.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    JDTitleBar.onLeftButtonClick(JDTitleBar.this, view);
                }
            });
        }
        JDStyledButton jDStyledButton2 = this.rightButton;
        if (jDStyledButton2 != null) {
            jDStyledButton2.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    JDTitleBar.onRightButtonClick(JDTitleBar.this, view);
                }
            });
        }
        // Attribute indices used below: 0 left icon, 1 left visible, 2 right icon, 3 right
        // visible, 4 title text appearance, 5 title text.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableRes.JDTitleBar, defStyleAttr, defStyleRes);
        getMTitleTextView().setText(obtainStyledAttributes.getString(5));
        // A resource id of 0 means no appearance was given; the single-argument setTextAppearance
        // exists only from API 23, so older devices keep the layout's text style.
        int resourceId = obtainStyledAttributes.getResourceId(4, 0);
        if (resourceId != 0 && Build.VERSION.SDK_INT >= 23) {
            getMTitleTextView().setTextAppearance(resourceId);
        }
        JDStyledButton jDStyledButton3 = this.leftButton;
        if (jDStyledButton3 != null) {
            jDStyledButton3.setButtonIcon(obtainStyledAttributes.getResourceId(0, 0));
        }
        JDStyledButton jDStyledButton4 = this.leftButton;
        if (jDStyledButton4 != null) {
            // Visibility 0 is VISIBLE and 8 is GONE: the left button is shown when the attribute
            // is absent, while the right one below is hidden by default.
            jDStyledButton4.setVisibility(obtainStyledAttributes.getBoolean(1, true) ? 0 : 8);
        }
        JDStyledButton jDStyledButton5 = this.rightButton;
        if (jDStyledButton5 != null) {
            jDStyledButton5.setButtonIcon(obtainStyledAttributes.getResourceId(2, 0));
        }
        JDStyledButton jDStyledButton6 = this.rightButton;
        if (jDStyledButton6 != null) {
            jDStyledButton6.setVisibility(obtainStyledAttributes.getBoolean(3, false) ? 0 : 8);
        }
        // Recycling returns the TypedArray to its pool, so no attribute may be read after this.
        obtainStyledAttributes.recycle();
    }

    /**
     * When leftClickAction is set it runs first, and control then continues to onLeftClick, so an
     * action does not replace the listener.
     */
    public static final void onLeftButtonClick(JDTitleBar titleBar, View v) {
        Intrinsics.checkNotNullParameter(titleBar, "this$0");
        Function0<Unit> function0 = titleBar.leftClickAction;
        if (function0 != null) {
            if (function0 != null) {
                function0.invoke();
            } else {
                return;
            }
        }
        OnTitleBarClickListener onTitleBarClickListener = titleBar.getOnTitleBarClickListener();
        if (onTitleBarClickListener != null) {
            onTitleBarClickListener.onLeftClick();
        }
    }

    /**
     * Mirrors onLeftButtonClick for the right side: the right action runs first, then
     * onRightClick.
     */
    public static final void onRightButtonClick(JDTitleBar titleBar, View v) {
        Intrinsics.checkNotNullParameter(titleBar, "this$0");
        Function0<Unit> function0 = titleBar.rightClickAction;
        if (function0 != null) {
            if (function0 != null) {
                function0.invoke();
            } else {
                return;
            }
        }
        OnTitleBarClickListener onTitleBarClickListener = titleBar.getOnTitleBarClickListener();
        if (onTitleBarClickListener != null) {
            onTitleBarClickListener.onRightClick();
        }
    }

    /**
     * Behaves like a Kotlin lateinit getter: it returns the view once assigned, and otherwise
     * throws UninitializedPropertyAccessException naming mTitleTextView.
     */
    public final TextView getMTitleTextView() {
        TextView textView = this.titleTextView;
        if (textView != null) {
            return textView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mTitleTextView");
        throw null;
    }

    public final void setMTitleTextView(TextView textView) {
        Intrinsics.checkNotNullParameter(textView, "<set-?>");
        this.titleTextView = textView;
    }

    public final OnTitleBarClickListener getOnTitleBarClickListener() {
        return this.onTitleBarClickListener;
    }

    public final void setOnTitleBarClickListener(OnTitleBarClickListener onTitleBarClickListener) {
        this.onTitleBarClickListener = onTitleBarClickListener;
    }

    /**
     * All three setTitle overloads write straight to the title view; the int overload treats its
     * argument as a string resource id.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        getMTitleTextView().setText(title);
    }

    public final void setTitle(SpannableStringBuilder title) {
        Intrinsics.checkNotNullParameter(title, "title");
        getMTitleTextView().setText(title);
    }

    public final void setTitle(int resId) {
        getMTitleTextView().setText(resId);
    }

    /**
     * Button setters delegate to JDStyledButton and do nothing when the button was not found in
     * the layout.
     */
    public final void setLeftButtonIcon(int resId) {
        JDStyledButton jDStyledButton = this.leftButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonIcon(resId);
        }
    }

    public final void setLeftButtonText(int resId) {
        JDStyledButton jDStyledButton = this.leftButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonText(resId);
        }
    }

    public final void setLeftButtonText(CharSequence title) {
        Intrinsics.checkNotNullParameter(title, "text");
        JDStyledButton jDStyledButton = this.leftButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonText(title);
        }
    }

    /**
     * Clears the left container before adding, so it holds only the given view; unlike the button
     * setters, a null container throws instead of being skipped.
     */
    public final void setLeftCustomView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FrameLayout frameLayout = this.leftContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLeftContainer");
        throw null;
    }

    public final void setRightButtonIcon(int resId) {
        JDStyledButton jDStyledButton = this.rightButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonIcon(resId);
        }
    }

    public final void setRightButtonText(int resId) {
        JDStyledButton jDStyledButton = this.rightButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonText(resId);
        }
    }

    public final void setRightButtonText(CharSequence title) {
        Intrinsics.checkNotNullParameter(title, "text");
        JDStyledButton jDStyledButton = this.rightButton;
        if (jDStyledButton != null) {
            jDStyledButton.setButtonText(title);
        }
    }

    /**
     * Same replace-all behavior as setLeftCustomView, applied to the right container.
     */
    public final void setRightCustomView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FrameLayout frameLayout = this.rightContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
            frameLayout.addView(view);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRightContainer");
        throw null;
    }

    /**
     * The enabled state goes only to the button view itself; the click handlers do not check it.
     */
    public final void setRightEnabled(boolean enabled) {
        JDStyledButton jDStyledButton = this.rightButton;
        if (jDStyledButton != null) {
            jDStyledButton.setEnabled(enabled);
        }
    }

    public final void setLeftEnabled(boolean enabled) {
        JDStyledButton jDStyledButton = this.leftButton;
        if (jDStyledButton != null) {
            jDStyledButton.setEnabled(enabled);
        }
    }

    /**
     * Shared by both buttons; each click notifies it after any per-button action has run.
     */
    public interface OnTitleBarClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
