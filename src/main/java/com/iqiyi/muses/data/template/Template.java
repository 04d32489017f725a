package com.iqiyi.muses.data.template;

import com.iqiyi.muses.data.base.BaseMusesEditData;

/**
 * 模板编辑数据的基类：剪辑模板（MuseTemplateBean.MuseTemplate）和相册模板（AlbumTemplateBean）
 * 都给出画布宽高，0 表示模板里没有有效的尺寸
 */
public abstract class Template extends BaseMusesEditData {

    public abstract int getWidth();

    public abstract int getHeight();
}
