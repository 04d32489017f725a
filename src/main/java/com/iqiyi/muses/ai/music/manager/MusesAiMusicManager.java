/*
 * Deprecated entry point that asks QiyuanMusicService for music suited to a video and relays the
 * outcome to a listener. A success result is serialized to JSON with Gson, and a failure is passed
 * on with its message and, when present, the cause wrapped in an HttpRequestException. One lazily
 * created instance is reached through getInstance.
 */
package com.iqiyi.muses.ai.music.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.iqiyi.muses.ai.data.entity.AiMusicResult;
import com.iqiyi.muses.ai.qiyuan.QiyuanMusicService;
import com.iqiyi.muses.utils.MusesCoroutineCallback;

import app.net.error.HttpRequestException;

/**
 * 音乐检测入口
 *
 */
@Deprecated
public class MusesAiMusicManager {

    /**
     * Public and not final, so other code can replace or clear it; getInstance creates a new
     * object whenever it is null.
     */
    public static MusesAiMusicManager _Holder;

    /**
     * 获取单例对象
     */
    public static MusesAiMusicManager getInstance() {
        if (_Holder == null) {
            _Holder = new MusesAiMusicManager();
        }
        return _Holder;
    }

    /**
     * 该函数会根据传入的视频判断其内容，并返回适合该视频的音乐相关信息
     * @param inputVideoPath 输入视频文件路径
     * @param listener 相关回调
     */
    @Deprecated
    public void getAiRecommendMusicList(String appid, String fc, String dfp, String uid, Context context, String inputVideoPath, MusesAiMusicManagerListener listener) {

        QiyuanMusicService qys = new QiyuanMusicService();
        qys.getAiMusicList(inputVideoPath, new MusesCoroutineCallback<AiMusicResult>() {

            @Override
            public void onFailure(Throwable e) {
                // Defaults to an empty string so a null Throwable still yields a message argument;
                // getMessage itself may still return null.
                String errorMessage = "";
                if (e != null) {
                    errorMessage = e.getMessage();
                }
                // The processor name is always null here, and the exception is wrapped only when a
                // cause exists.
                listener.onError(null, errorMessage, e != null ? new HttpRequestException(e) : null);
            }

            @Override
            public void onSuccess(AiMusicResult e) {
                // The whole AiMusicResult is turned into a JSON string with a fresh Gson before
                // reaching the listener.
                listener.onInitComplete(new Gson().toJson(e));
            }
        });
    }

    @Deprecated
    public interface MusesAiMusicManagerListener {
        /**
         * 初始化结果
         * @param initJsonString json字符串
         */
        void onInitComplete(String initJsonString);

        /**
         * 异常回调
         * @param ai_processor ai算子信息
         * @param message 错误信息
         * @param exception 异常
         */
        void onError(String ai_processor, String message, HttpRequestException exception);
    }
}
