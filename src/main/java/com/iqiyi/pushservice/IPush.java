package com.iqiyi.pushservice;

import android.content.Context;

import java.util.List;

/** The push service: its set-up, channels, token and start/stop. */
public interface IPush {
    @Deprecated
    void db(boolean isDebug);

    void init(Context context, BasicPushParam pushParam);

    void setPushType(List<PushType> pushTypes);

    List<PushType> getPushType();

    void initSpecifiedPush(PushType pushType);

    void startWork(Context context);

    void stopWork();

    void enableNotification(boolean enable);

    String getIqiyiToken(Context context);

    boolean isAresAccessible();

    boolean isSupportVivo();

    void setPECListener(Object listener);

    void setPermissionRequest(boolean granted, Object listener);
}
