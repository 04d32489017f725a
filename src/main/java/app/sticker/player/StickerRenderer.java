/*
 * Contract for drawing a sticker into an ImageView, reporting its duration, seeking within it and
 * freeing its resources.
 */
package app.sticker.player;

import android.widget.ImageView;

import app.edit.effect.StickerItem;

public interface StickerRenderer {
    void loadSticker(ImageView stickerView, StickerItem sticker);

    int getDuration();

    void seekTo(int progress);

    void release();
}
