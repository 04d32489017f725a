/*
 * Renders an animated GIF sticker. loadSticker decodes the file at the sticker's path into a
 * GifDrawable, shows it and stops playback, so frames change only through seekTo. getDuration and
 * seekTo delegate to that drawable, and release stops and recycles it.
 */
package app.sticker.player;

import android.widget.ImageView;

import pl.droidsonroids.gif.GifDrawable;


import app.edit.effect.StickerItem;

/**
 * Gif贴纸渲染，初始化的时候，把path加载到gif drawable,然后把这个drawable放到stickerView.setImageDrawable(gifDrawable)
 */
public final class GifStickerRenderer implements StickerRenderer {
    /**
     * Null until loadSticker succeeds, so getDuration and seekTo need a prior successful load.
     */
    public GifDrawable stickerDrawable;

    public GifStickerRenderer() {
    }

    /**
     * 加载效果的到stickerView.setImageDrawable中
     */
    @Override
    public void loadSticker(ImageView imageView, StickerItem sticker) {
        try {
            stickerDrawable = new GifDrawable(sticker.path); // path是gif文件路径
        } catch (java.io.IOException e) {
            // An unreadable gif fails the load, as the file-path constructor reports it.
            throw new java.io.UncheckedIOException(e);
        }

        imageView.setImageDrawable(stickerDrawable);
        stickerDrawable.stop();
    }

    @Override
    public int getDuration() {
        return this.stickerDrawable.getDuration();
    }

    @Override
    public void seekTo(int progress) {
        this.stickerDrawable.seekTo(progress);
    }

    @Override
    public void release() {
        if (stickerDrawable != null) {
            stickerDrawable.stop();
            stickerDrawable.recycle();
        }
    }
}
