package com.iqiyi.iig.shai.util;

import android.content.Context;
import android.util.Log;

import com.iqiyi.iig.shai.util.bean.ConfigType;

public class Config {
    public static  String HUMAN_VERSION = "12.11.5.2";       // 版本号
    /**
     * Only QYAR_SLAM_SO is handled: the named class is loaded reflectively and initEvvivoSo is
     * called with json. Other keys return 0; a missing class or method, or a failing call, returns
     * 1.
     */
    public static int initConfig(int key, String json, Context context) {
        Log.e("qyar", "init conifg = " + key + " : " + json);
        try {
            if(key == ConfigType.QYAR_SLAM_SO.id()) {
                Class<?> object = Class.forName("com.iqiyi.iig.shai.slam.SlamManager", true, context.getClassLoader());
                java.lang.reflect.Method method = object.getDeclaredMethod("initEvvivoSo", String.class);
                // Passing the Class as receiver works only for a static method, and the result
                // must unbox to int; otherwise the catch returns 1.
                return (int)method.invoke(object, json);
            }
            Log.e("qyar", "dont support config " + key + " json = " + json);
            return 0;
        } catch (Exception e) {
            Log.e("qyar", "dont support config " + key + " json = " + json);
            return 1;
        }
    }
}
