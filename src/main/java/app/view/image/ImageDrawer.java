package app.view.image;

import android.graphics.Canvas;

public interface ImageDrawer {

    /**
     * Single drawing callback; the canvas is the draw target.
     */
    void draw(Canvas canvas);

}
