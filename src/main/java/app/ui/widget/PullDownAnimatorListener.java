/*
 * Animator listener that, when a pull-down animation ends, closes the host of the view's
 * PullDownHandler with code 3 if dismissOnEnd was set. Start, cancel and repeat events are
 * ignored.
 */
package app.ui.widget;

import android.animation.Animator;

import app.share.popup.PullDownHandler;
import org.velreren.basecore.widget.VerticalPullDownLayoutView;

public class PullDownAnimatorListener implements Animator.AnimatorListener
{
    public final VerticalPullDownLayoutView pullDownView;
    public final boolean dismissOnEnd;

    public PullDownAnimatorListener(VerticalPullDownLayoutView pullDownView, boolean dismissOnEnd)
    {
        this.pullDownView = pullDownView;
        this.dismissOnEnd = dismissOnEnd;
    }

    public void onAnimationEnd(Animator animation)
    {
        VerticalPullDownLayoutView.TriggerListener triggerListener = this.pullDownView.triggerListener;
        if (triggerListener != null)
        {
            // The trigger listener must be a PullDownHandler here, or the cast throws
            // ClassCastException. Nothing happens when no listener is attached.
            if (this.dismissOnEnd)
            {
                ((PullDownHandler) triggerListener).host.close(3);
            }
        }
    }

    public void onAnimationStart(Animator animation)
    {

    }

    public void onAnimationCancel(Animator animation)
    {

    }

    public void onAnimationRepeat(Animator animation)
    {

    }
}
