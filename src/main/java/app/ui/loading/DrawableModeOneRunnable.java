/*
 * Holds a drawable so that running this Runnable calls startAnimation(1) on it; constructing it
 * starts nothing.
 */
package app.ui.loading;

public class DrawableModeOneRunnable implements Runnable {
    public final ArcLoadingDrawable drawable;

    public DrawableModeOneRunnable(ArcLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.startAnimation(1);
    }
}
