/*
 * After one layout pass of the view it is registered on, makes the owner's localPic fill its
 * parent and centres it. It removes itself first, so it acts only once.
 */
package app.publish.cover;

import android.view.View;
import android.widget.RelativeLayout;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final CoverSelectFragment2 owner;

    public LayoutChangeListener(CoverSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.addRule(13);
        owner.getBinding().localPic.setLayoutParams(layoutParams);
    }
}
