/*
 * Extends the base item with a music material and four flags for download and playback state, each
 * with its own getter and setter.
 */
package com.iqiyi.fry.quick.bean;

import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;

public final class ObraVexMusicBean extends ObraVexBaseBean {

    /**
     * Each flag is set on its own; this class does not clear one when another changes, so callers
     * update every flag they rely on.
     */
    public boolean isDownloading;

    public boolean isDownloaded;

    public boolean isPlaying;

    public boolean isPaused;

    /**
     * Has no default and stays null until setMusicVO is called.
     */
    public MusicMaterialVO musicVO;

    public final boolean isDownloading() {
        return this.isDownloading;
    }

    public final boolean isDownloaded() {
        return this.isDownloaded;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    public final boolean isPaused() {
        return this.isPaused;
    }

    public final MusicMaterialVO getMusicVO() {
        return this.musicVO;
    }

    public final void setDownloading(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public final void setDownloaded(boolean isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public final void setPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    public final void setPaused(boolean isPaused) {
        this.isPaused = isPaused;
    }

    public final void setMusicVO(MusicMaterialVO musicVO) {
        this.musicVO = musicVO;
    }
}
