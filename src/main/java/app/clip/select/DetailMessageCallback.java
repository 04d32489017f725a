/*
 * Routes every Message a Handler receives to the fragment's static animation handler.
 */
package app.clip.select;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息交给 SyntheticPlotFragment 处理
 */
public final class DetailMessageCallback implements Handler.Callback {
    private final SyntheticPlotFragment presenter;

    public DetailMessageCallback(SyntheticPlotFragment syntheticPlotFragment) {
        this.presenter = syntheticPlotFragment;
    }

    public final boolean handleMessage(Message message) {
        SyntheticPlotFragment.handleAnimationMessage(this.presenter, message);
        // Returning true marks the message as handled, so the Handler's own handleMessage is not
        // called afterwards.
        return true;
    }
}
