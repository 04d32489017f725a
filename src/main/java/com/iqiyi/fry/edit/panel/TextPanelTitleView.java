/*
 * Builds a text-panel header from an inflated layout. It has an apply-all icon that fires the
 * onApplyAll callback and a radio group of tabs whose checked button is turned into an index for
 * onTabChanged. All four constructors run the same inflate, bind and listener setup, so any change
 * there must be made in each of them. setCoverEdit hides the apply-all group and the animation
 * tab, leaving the other tabs in place.
 */
package com.iqiyi.fry.edit.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.iqiyi.jiandan.R;

import app.ui.binding.TextStylePanelBinding;

import common.view.ViewUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class TextPanelTitleView extends ConstraintLayout {
    /**
     * Final and set in every constructor, so it is non-null in all methods.
     */
    public final TextStylePanelBinding binding;
    /**
     * Both callbacks may be null; taps and tab changes are then ignored.
     */
    public Function0<Unit> onApplyAll;
    public Function1<? super Integer, Unit> onTabChanged;

    public static final void onApplyAllClick(TextPanelTitleView textPanelTitleView, View view) {
        Intrinsics.checkNotNullParameter(textPanelTitleView, "this$0");
        Function0<Unit> listener = textPanelTitleView.getOnApplyAll();
        if (listener != null) {
            listener.invoke();
        }
    }

    /**
     * Maps checked IDs to indices: textStyle to 0, textShader to 1 and textAnimation to 2. Any
     * other ID calls nothing, such as the -1 that RadioGroup reports when the check is cleared.
     */
    public static final void onTabCheckedChanged(TextPanelTitleView textPanelTitleView, RadioGroup radioGroup, int checkedId) {
        Intrinsics.checkNotNullParameter(textPanelTitleView, "this$0");
        if (checkedId != R.id.textAnimation) {
            if (checkedId != R.id.textShader) {
                if (checkedId == R.id.textStyle) {
                    Function1<Integer, Unit> listener = textPanelTitleView.getOnTabChanged();
                    if (listener != null) {
                        listener.invoke(0);
                        return;
                    }
                    return;
                }
                return;
            }
            Function1<Integer, Unit> listener = textPanelTitleView.getOnTabChanged();
            if (listener != null) {
                listener.invoke(1);
                return;
            }
            return;
        }
        Function1<Integer, Unit> listener = textPanelTitleView.getOnTabChanged();
        if (listener != null) {
            listener.invoke(2);
        }
    }

    public final Function0<Unit> getOnApplyAll() {
        return this.onApplyAll;
    }

    /**
     * A stored callback may accept any supertype of Integer, so exposing it as accepting Integer
     * matches how onTabCheckedChanged invokes it.
     */
    public final Function1<Integer, Unit> getOnTabChanged() {
        return (Function1<Integer, Unit>) this.onTabChanged;
    }

    /**
     * True hides both views with GONE (8), so they take no space; false makes them VISIBLE (0).
     * The checked tab is not changed here.
     */
    public final void setCoverEdit(boolean coverEdit) {
        View group = this.binding.applyAllGroup;
        Intrinsics.checkNotNullExpressionValue(group, "mBinding.applyAllGroup");
        group.setVisibility(coverEdit ? 8 : 0);
        View textAnimation = this.binding.textAnimation;
        Intrinsics.checkNotNullExpressionValue(textAnimation, "mBinding.textAnimation");
        textAnimation.setVisibility(coverEdit ? 8 : 0);
    }

    public final void setOnApplyAll(Function0<Unit> onApplyAll) {
        this.onApplyAll = onApplyAll;
    }

    public final void setOnTabChanged(Function1<? super Integer, Unit> onTabChanged) {
        this.onTabChanged = onTabChanged;
    }

    /**
     * Used when the view is created from code; with no attribute set, only the layout defines the
     * children.
     */
    public TextPanelTitleView(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflates with this view as root, so the children are attached before
        // TextStylePanelBinding.bind looks them up.
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.text_panel_title_view, this);
        TextStylePanelBinding bind = TextStylePanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        // Listeners call static helpers with this view, so the callback fields are read when the
        // event fires, not when the listener is made.
        this.binding.applyAllIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPanelTitleView.onApplyAllClick(TextPanelTitleView.this, view);
            }
        });
        // The listener is set after bind, so a check already applied by the layout does not fire
        // onTabChanged during construction.
        this.binding.tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                TextPanelTitleView.onTabCheckedChanged(TextPanelTitleView.this, radioGroup, checkedId);
            }
        });
    }

    /**
     * Used for XML inflation; the setup is identical to the other constructors apart from the
     * superclass call.
     */
    public TextPanelTitleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.text_panel_title_view, this);
        TextStylePanelBinding bind = TextStylePanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        this.binding.applyAllIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPanelTitleView.onApplyAllClick(TextPanelTitleView.this, view);
            }
        });
        this.binding.tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                TextPanelTitleView.onTabCheckedChanged(TextPanelTitleView.this, radioGroup, checkedId);
            }
        });
    }

    /**
     * Passes defStyleAttr to the superclass; the rest matches the other constructors.
     */
    public TextPanelTitleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.text_panel_title_view, this);
        TextStylePanelBinding bind = TextStylePanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        this.binding.applyAllIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPanelTitleView.onApplyAllClick(TextPanelTitleView.this, view);
            }
        });
        this.binding.tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                TextPanelTitleView.onTabCheckedChanged(TextPanelTitleView.this, radioGroup, checkedId);
            }
        });
    }

    /**
     * Also passes defStyleRes; the setup is otherwise identical.
     */
    public TextPanelTitleView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkNotNullParameter(context, "context");
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.text_panel_title_view, this);
        TextStylePanelBinding bind = TextStylePanelBinding.bind(this);
        Intrinsics.checkNotNullExpressionValue(bind, "bind(this)");
        this.binding = bind;
        this.binding.applyAllIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TextPanelTitleView.onApplyAllClick(TextPanelTitleView.this, view);
            }
        });
        this.binding.tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                TextPanelTitleView.onTabCheckedChanged(TextPanelTitleView.this, radioGroup, checkedId);
            }
        });
    }
}
