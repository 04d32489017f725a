package com.iqiyi.muses.core.callback;

import com.iqiyi.muses.model.EditorStruct;

/**
 * 字幕事件回调
 */
public interface IMusesEditorEventDataCallback {

    /**
     * 收到新的字幕事件指令
     *
     * @param index  第几个字幕指令
     * @param status 状态
     * @param rect   字幕参数
     * @param time   时间
     */
    void onSubtitleRect(int index, int status, EditorStruct.OverlayRect rect, float time);
}
