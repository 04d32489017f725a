/*
 * Pushes each animation frame's value into the pull-down view's offset.
 */
package app.ui.widget;

import android.animation.ValueAnimator;

import org.velreren.basecore.widget.VerticalPullDownLayoutView;

public class PullDownUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    public final VerticalPullDownLayoutView pullDownView;

    public PullDownUpdateListener(VerticalPullDownLayoutView pullDownView)
    {
        this.pullDownView = pullDownView;
    }

    public void onAnimationUpdate(ValueAnimator animation)
    {
        // The animator must produce Float values, as ValueAnimator.ofFloat does; any other type
        // makes this cast throw.
        float animatedValue = ((Float) animation.getAnimatedValue()).floatValue();
        this.pullDownView.setOffset(animatedValue);
    }
}
