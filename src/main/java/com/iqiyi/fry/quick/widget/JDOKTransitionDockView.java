/*
 * A dark dock that inflates its own layout and passes click handling to an inner button. Click
 * listeners from callers are attached to the binding's button, so tapping that button, or calling
 * performDockClick, runs them. Through this class's setOnClickListener, the dock itself gets only
 * NoOpClickListener instances, which take taps on its background and do nothing. The child views
 * are looked up lazily, the first time the button is needed.
 */
package com.iqiyi.fry.quick.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.ButtonBinding;
import com.iqiyi.jiandan.R;
import common.view.ViewUtils2;

import kotlin.Lazy;

import kotlin.LazyKt;

public final class JDOKTransitionDockView extends ConstraintLayout
{
    /**
     * This must stay lazy: BindingFactory's lookups would throw if they ran before the constructor
     * inflates the layout.
     */
    public final Lazy<ButtonBinding> binding = LazyKt.lazy(new BindingFactory(this));

    public JDOKTransitionDockView(Context context)
    {
        this(context, null);
    }

    public JDOKTransitionDockView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public JDOKTransitionDockView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.layout_ok_transition_dock_view, this);
        setBackgroundResource(R.color.background_dark_2);
        // Setting a listener makes the dock clickable, so taps on its background are consumed here
        // instead of reaching views behind it.
        setOnClickListener(new NoOpClickListener());
    }

    /**
     * Marker listener that is set on the dock itself; any other listener goes to the binding's view.
     */
    public static final class NoOpClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
        }
    }

    /**
     * Does the same setup as the three-argument constructor and also passes defStyleRes to the
     * superclass.
     */
    public JDOKTransitionDockView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        ViewUtils2.getLayoutInflater(this).inflate(R.layout.layout_ok_transition_dock_view, this);
        setBackgroundResource(R.color.background_dark_2);
        setOnClickListener(new NoOpClickListener());
    }

    private ButtonBinding getBinding()
    {
        return binding.getValue();
    }

    public final void performDockClick()
    {
        // Simulates a tap on the inner button, which runs the listener passed to
        // setOnClickListener.
        getBinding().button.performClick();
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener)
    {
        // Any other listener, null included, goes to the inner button. Reading the binding here
        // runs the child lookups if they have not run yet.
        if (listener instanceof NoOpClickListener)
        {
            super.setOnClickListener(listener);
        }
        else
        {
            getBinding().button.setOnClickListener(listener);
        }
    }
}
