/*
 * Builds a panel header from an inflated layout with six required child views, then routes taps on
 * four of them to three replaceable callbacks: confirm, apply-all and a right-hand action. The
 * constructor binds the children, installs click listeners, and applies styled attributes. These
 * attributes set the title text, whether the apply-all group and the left button are shown, and
 * the left button's text and icon. Each callback is read when the tap happens, so it can be set or
 * swapped at any time after construction. A null callback makes the tap do nothing.
 */
package com.iqiyi.fry.edit.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.iqiyi.jiandan.R;

import app.android.ActivityUtilsKt;
import app.config3.StyleableRes;
import app.ui.binding.GroupItemBinding;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CommonPanelTitleView extends ConstraintLayout {
    /**
     * Holds the bound child views; it is assigned once in the constructor, before any listener or
     * attribute code touches it.
     */
    public GroupItemBinding binding;
    /**
     * Each callback may stay null; every click helper checks for null before invoking.
     */
    public Function0<Unit> onApplyAll;
    public Function0<Unit> onConfirm;
    /**
     * Fired by taps on binding.subtitleText, whether its listener came from the constructor or
     * from setLeftButtonEnabled.
     */
    public Function0<Unit> onRightClick;

    /**
     * Body of the confirm listener installed on binding.iconImage: it looks up onConfirm at tap
     * time and calls it if present.
     */
    public static final void onConfirmClick(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnConfirm();
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Invoked from the listener on binding.titleText. This and onApplyAllTap both fire onApplyAll,
     * so two child views trigger the same callback.
     */
    public static final void onApplyAllClick(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnApplyAll();
        if (listener != null) {
            listener.invoke();
        }
    }

    public static final void onApplyAllTap(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnApplyAll();
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Invoked from the listener the constructor puts on binding.subtitleText. onRightTap runs the
     * same callback for the listener that setLeftButtonEnabled installs.
     */
    public static final void onRightClick(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnRightClick();
        if (listener != null) {
            listener.invoke();
        }
    }

    public static final void onConfirmTap(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnConfirm();
        if (listener != null) {
            listener.invoke();
        }
    }

    public static final void onRightTap(CommonPanelTitleView commonPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(commonPanelTitleView, "this$0");
        Function0<Unit> listener = commonPanelTitleView.getOnRightClick();
        if (listener != null) {
            listener.invoke();
        }
    }

    public final Function0<Unit> getOnApplyAll() {
        return this.onApplyAll;
    }

    public final Function0<Unit> getOnConfirm() {
        return this.onConfirm;
    }

    public final Function0<Unit> getOnRightClick() {
        return this.onRightClick;
    }

    public final void setOnApplyAll(Function0<Unit> onApplyAll) {
        this.onApplyAll = onApplyAll;
    }

    public final void setOnConfirm(Function0<Unit> onConfirm) {
        this.onConfirm = onConfirm;
    }

    public final void setOnRightClick(Function0<Unit> onRightClick) {
        this.onRightClick = onRightClick;
    }

    /**
     * Replaces the title set from the styled attribute in the constructor; the text must not be
     * null.
     */
    public final void setTitle(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.binding.textView.setText(text);
    }

    /**
     * Delegates to the three-argument constructor with no attribute set and a default style
     * attribute of 0.
     */
    public CommonPanelTitleView(Context context) {
        this(context, null);
    }

    /**
     * When disabled, binding.subtitleText is shown at 26% opacity and its click listener is
     * removed, so taps do nothing. When enabled, it gets full opacity and a listener that calls
     * onRightClick. Either way, this replaces any listener installed before, including the one
     * from the constructor.
     */
    public final void setLeftButtonEnabled(boolean enabled) {
        this.binding.subtitleText.setAlpha(enabled ? 1.0f : 0.26f);
        if (enabled) {
            this.binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    CommonPanelTitleView.onRightTap(CommonPanelTitleView.this, view);
                }
            });
        } else {
            this.binding.subtitleText.setOnClickListener(null);
        }
    }

    public CommonPanelTitleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CommonPanelTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates with attachment to this view, which must happen before the findViewById lookups
        // below.
        ViewUtils2.inflate(this, R.layout.view_common_panel_title, true);
        // Every child view is required; the first missing one is reported by its ID name.
        View groupView = findViewById(R.id.applyAllGroup);
        String missingId = "applyAllGroup";
        if (groupView != null) {
            Group applyAllGroup = (Group) groupView;
            View iconView = findViewById(R.id.applyAllIcon);
            String iconId = "applyAllIcon";
            if (iconView != null) {
                ImageView applyAllIcon = (ImageView) iconView;
                View applyAllTextView = findViewById(R.id.applyAllTv);
                String applyAllTextId = "applyAllTv";
                if (applyAllTextView != null) {
                    TextView applyAllTv = (TextView) applyAllTextView;
                    View leftBtnView = findViewById(R.id.panelLeftBtn);
                    missingId = "panelLeftBtn";
                    if (leftBtnView != null) {
                        TextView panelLeftBtn = (TextView) leftBtnView;
                        View confirmView = findViewById(R.id.panelTitleConfirm);
                        missingId = "panelTitleConfirm";
                        if (confirmView != null) {
                            ImageView panelTitleConfirm = (ImageView) confirmView;
                            View titleTextView = findViewById(R.id.panelTitleText);
                            String titleTextId = "panelTitleText";
                            if (titleTextView != null) {
                                TextView panelTitleText = (TextView) titleTextView;
                                // The binding is built only after all six lookups succeed, so
                                // binding is never left half filled.
                                GroupItemBinding bind = new GroupItemBinding(this, applyAllGroup, applyAllIcon, applyAllTv, panelLeftBtn, panelTitleConfirm, panelTitleText);
                                Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
                                this.binding = bind;
                                // Each listener calls a static helper with this view, so the
                                // callback field is read at tap time rather than captured at
                                // construction.
                                this.binding.iconImage.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        CommonPanelTitleView.onConfirmClick(CommonPanelTitleView.this, view);
                                    }
                                });
                                this.binding.titleText.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        CommonPanelTitleView.onApplyAllClick(CommonPanelTitleView.this, view);
                                    }
                                });
                                this.binding.imageView.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        CommonPanelTitleView.onApplyAllTap(CommonPanelTitleView.this, view);
                                    }
                                });
                                this.binding.subtitleText.setOnClickListener(new View.OnClickListener() {
                                    public final void onClick(View view) {
                                        CommonPanelTitleView.onRightClick(CommonPanelTitleView.this, view);
                                    }
                                });
                                // Reads the CommonPanelTitleView attributes. Indices 0 to 4 below
                                // are positions in that styleable array, so reordering it changes
                                // which attribute each call reads.
                                TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableRes.CommonPanelTitleView);
                                try {
                                    TextView titleView = this.binding.textView;
                                    // A missing title attribute becomes an empty string, so the
                                    // title view is always either cleared or set.
                                    String string = obtainStyledAttributes.getString(4);
                                    if (string == null) {
                                        string = "";
                                    }
                                    titleView.setText(string);
                                    // The apply-all group is shown by default (VISIBLE, 0) and is
                                    // hidden with GONE (8) only when the attribute is false.
                                    boolean showApplyAll = obtainStyledAttributes.getBoolean(0, true);
                                    Group applyAllGroupView = this.binding.group;
                                    Intrinsics.checkNotNullExpressionValue(applyAllGroupView, "binding.applyAllGroup");
                                    applyAllGroupView.setVisibility(showApplyAll ? 0 : 8);
                                    // Unlike the apply-all group, the left button is hidden unless
                                    // the attribute is true.
                                    boolean showLeftBtn = obtainStyledAttributes.getBoolean(1, false);
                                    TextView leftButton = this.binding.subtitleText;
                                    Intrinsics.checkNotNullExpressionValue(leftButton, "binding.panelLeftBtn");
                                    leftButton.setVisibility(showLeftBtn ? 0 : 8);
                                    TextView leftButtonLabel = this.binding.subtitleText;
                                    String leftText = obtainStyledAttributes.getString(2);
                                    if (leftText == null) {
                                        leftText = "";
                                    }
                                    leftButtonLabel.setText(leftText);
                                    // setCompoundDrawables draws a drawable at its own bounds
                                    // without sizing it, so the icon is given explicit 16 dp
                                    // bounds. It is placed to the left of the text.
                                    Drawable drawable = obtainStyledAttributes.getDrawable(3);
                                    if (drawable != null) {
                                        drawable.setBounds(0, 0, ActivityUtilsKt.dipToPx(16), ActivityUtilsKt.dipToPx(16));
                                        this.binding.subtitleText.setCompoundDrawables(drawable, null, null, null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Recycles the TypedArray on every path, including after an
                                    // exception.
                                    obtainStyledAttributes.recycle();
                                }
                            } else {
                                throw new NullPointerException("Missing required view with ID: ".concat(titleTextId));
                            }
                        } else {
                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        }
                    } else {
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    }
                } else {
                    throw new NullPointerException("Missing required view with ID: ".concat(applyAllTextId));
                }
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(iconId));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
