package com.iqiyi.muses.ai.image.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.iqiyi.muses.ai.image.MusesAiImageManager;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceConfig;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceDetectConfig;

import org.json.JSONException;

/**
 * 抽象接口，定义各种需要检测的功能
 */
public interface IMusesDetectionApi {

    /**
     * 人脸检测
     * @param context   Context 上下文
     * @param srcImage  Bitmap  原始图片
     * @param cb        AiFaceCallback AI回调函数
     */
    void detectFace(Context context, Bitmap srcImage, MusesAiImageManager.AiFaceCallback cb);

    /**
     * switchface初始化
     * @param config  MusesAiSwitchFaceConfig
     * @param cb  AiSwitchFaceInitCallback AI回调函数
     */
    void startSwitchFace(Context context, MusesAiSwitchFaceConfig config, MusesAiImageManager.AiSwitchFaceInitCallback cb)  throws JSONException;


    /**
     * 真正执行换脸动作
     * @param input : rgb raw byte array
     * @param config : MusesAiSwitchFaceDetectConfig
     * @param cb    ：AiSwitchFaceCallback
     */
    void switchFace( byte[] input, MusesAiSwitchFaceDetectConfig config, MusesAiImageManager.AiSwitchFaceCallback cb);
    void stopSwitchFace();

}
