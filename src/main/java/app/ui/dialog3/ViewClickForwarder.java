/*
 * View click listener that forwards each click, with the clicked view, to the wrapped listener.
 */
package app.ui.dialog3;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public final View.OnClickListener listener;

    public ViewClickForwarder(View.OnClickListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The wrapped listener must be non-null; it is called with no check.
        this.listener.onClick(view);
    }
}
