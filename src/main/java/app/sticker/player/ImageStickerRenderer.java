/*
 * Shows a still sticker by letting Glide load the file at the sticker's path into the ImageView.
 * Its duration of 0 means there is nothing to seek, and seekTo and release do nothing.
 */
package app.sticker.player;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.edit.effect.StickerItem;

public final class ImageStickerRenderer implements StickerRenderer {

    public ImageStickerRenderer() {
    }

    @Override
    public void loadSticker(ImageView imageView, StickerItem sticker) {
        Glide.with(imageView).load(sticker.path).into(imageView);
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public void seekTo(int progress) {
    }

    @Override
    public void release() {
    }
}
