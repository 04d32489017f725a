/*
 * Lazily creates the panel's view binding by inflating the text-animation layout, attaching it to
 * the panel and wrapping the root and its three required child views in a FilterPanelBinding. It
 * runs once, through the panel's Lazy, during construction. A missing child makes it throw a
 * NullPointerException naming that view's id.
 */
package com.iqiyi.fry.edit.panel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FilterPanelBinding;

import com.iqiyi.fry.widget.JDTransitionRangeSeekBar;

import common.view.ViewUtils2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BindingInflater extends Lambda implements Function0 {
    public final TextAnimationPanelView panel;

    @Override
    public Object invoke() {
        LayoutInflater inflater = ViewUtils2.getLayoutInflater(this.panel);
        ViewGroup parent = (ViewGroup) this.panel;
        // The layout is inflated with attachToRoot false and then added explicitly, so the
        // returned view is the layout root rather than the panel; the binding needs that root as
        // its ConstraintLayout.
        View view = inflater.inflate(com.iqiyi.zenvaro.R.layout.layout_text_animation, parent, false);
        parent.addView(view);
        RecyclerView enterAniRv = (RecyclerView) view.findViewById(com.iqiyi.zenvaro.R.id.enterAniRv);
        String missingId;
        // The views are checked in the order enterAniRv, textAniTab, textAnimationSeekBar, and
        // only the first missing one is named in the exception.
        if (enterAniRv != null) {
            RadioGroup textAniTab = (RadioGroup) view.findViewById(com.iqiyi.zenvaro.R.id.textAniTab);
            if (textAniTab != null) {
                JDTransitionRangeSeekBar textAnimationSeekBar = (JDTransitionRangeSeekBar) view.findViewById(com.iqiyi.zenvaro.R.id.textAnimationSeekBar);
                if (textAnimationSeekBar != null) {
                    FilterPanelBinding binding = new FilterPanelBinding((ConstraintLayout) view, enterAniRv, textAniTab, textAnimationSeekBar);
                    Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            lay…           true\n        )");
                    return binding;
                } else {
                    missingId = "textAnimationSeekBar";
                }
            } else {
                missingId = "textAniTab";
            }
        } else {
            missingId = "enterAniRv";
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public BindingInflater(TextAnimationPanelView panel) {
        super(0);
        this.panel = panel;
    }
}
