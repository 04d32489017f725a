/*
 * Builds the ImageButtonBinding for a JDStyledButton by finding its icon and text children.
 * JDStyledButton wraps this in a lazy delegate, so it runs on the first getBinding() call, after
 * the constructor has inflated the layout that holds both IDs.
 */
package com.iqiyi.fry.main.widget;

import android.view.View;
import android.widget.Button;

import app.core.ui.binding.ImageButtonBinding;

import com.iqiyi.fry.widget.JDImageView;
import com.iqiyi.jiandan.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda implements Function0 {

    public final JDStyledButton owner;

    @Override
    public Object invoke() {
        View view = this.owner;
        // The icon is checked before the text, so when both are missing the exception names
        // defaultIconBtn.
        Object iconView = view.findViewById(R.id.defaultIconBtn);
        if (iconView != null) {
            JDImageView imageView = (JDImageView) iconView;
            Object textView = view.findViewById(R.id.defaultTextBtn);
            if (textView != null) {
                return new ImageButtonBinding(view, imageView, (Button) textView);
            }

            throw new NullPointerException("Missing required view with ID: ".concat("defaultTextBtn"));
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat("defaultIconBtn"));
        }
    }

    public BindingInitializer(JDStyledButton owner) {
        // The argument 0 is the lambda's arity: invoke takes no arguments.
        super(0);
        this.owner = owner;
    }
}
