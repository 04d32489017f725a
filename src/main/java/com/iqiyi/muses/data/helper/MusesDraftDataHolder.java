/*
 * Holds the current album template draft for the whole process in a static field. A read while the
 * field is empty creates and stores a new bean whose id comes from the current time.
 */
package com.iqiyi.muses.data.helper;

import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.utils.ext.CommonExtensionsKt;

/**
 * 存放用户草稿的不同模式的数据类型
 */
public final class MusesDraftDataHolder {

    public static AlbumTemplateBean albumTemplateEditData;

    public static final MusesDraftDataHolder INSTANCE = new MusesDraftDataHolder();

    /**
     * A read never returns null: on a miss it stores the bean it creates, so repeated reads return
     * the same instance.
     */
    public final AlbumTemplateBean getAlbumTemplateEditData() {
        AlbumTemplateBean instance = albumTemplateEditData;
        if (instance == null) {
            long now = CommonExtensionsKt.getNow();
            AlbumTemplateBean data = new AlbumTemplateBean();
            data.id = String.valueOf(now);
            albumTemplateEditData = data;
            instance = data;
        }
        return instance;
    }

    /**
     * Passing null clears the draft, and the next get then creates a new bean.
     */
    public final synchronized void setAlbumTemplateEditData(AlbumTemplateBean albumTemplateEditData) {
        MusesDraftDataHolder.albumTemplateEditData = albumTemplateEditData;
    }
}
