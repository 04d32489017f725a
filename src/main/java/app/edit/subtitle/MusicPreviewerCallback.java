/*
 * Preview callback handed to the editing engine at initialization; it ignores every state,
 * progress and error event.
 */
package app.edit.subtitle;

import com.iqiyi.muses.core.callback.IMusePreviewerCallback;

/** 音乐预览回调，需要初始化编辑引擎 */
public final class MusicPreviewerCallback implements IMusePreviewerCallback {

    @Override
    public void videoStateChanged(int state) { }

    @Override
    public void videoPlayProgress(int progress) { }

    @Override
    public void handlerError(int errorCode, String message) { }

}
