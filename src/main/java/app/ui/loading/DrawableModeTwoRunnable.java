/*
 * Holds a drawable so that running this Runnable calls startAnimation(2) on it; constructing it
 * starts nothing.
 */
package app.ui.loading;

public class DrawableModeTwoRunnable implements Runnable {
    public final ArcLoadingDrawable drawable;

    public DrawableModeTwoRunnable(ArcLoadingDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void run() {
        drawable.startAnimation(2);
    }
}
