package app.brivatia;

/**
 * Task that dismisses the popup window of a {@link PopupHolder}.
 */
public class PopupDismissTask implements Runnable {
    public final PopupHolder holder;

    public PopupDismissTask(PopupHolder holder) {
        this.holder = holder;
    }

    /**
     * Delegates to PopupHolder.dismiss, which does nothing unless dismissal is possible.
     */
    @Override
    public void run() {
        holder.dismiss();
    }
}
