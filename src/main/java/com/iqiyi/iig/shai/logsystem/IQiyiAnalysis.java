/*
 * Collects analytics events and hands them to the upload queues. init must run first: it stores
 * the device id, an event id and the app version in static fields and starts AnalysisService.
 * LogQos and LogSession then build beans whose common fields come from fillBaseFields. QoS timings
 * go into QoSQueue and one session record per feature goes into SessionQueue, and the service
 * drains both periodically. The identity fields are static, so every instance and caller shares
 * them.
 */
package com.iqiyi.iig.shai.logsystem;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.logsystem.bean.AnalysisBaseBean;
import com.iqiyi.iig.shai.logsystem.bean.AnalysisQoSBean;
import com.iqiyi.iig.shai.logsystem.bean.AnalysisSessionBean;
import com.iqiyi.iig.shai.logsystem.queue.QoSQueue;
import com.iqiyi.iig.shai.logsystem.queue.SessionQueue;
import com.iqiyi.iig.shai.util.APKVersionCodeUtils;
import com.iqiyi.iig.shai.util.DeviceUtils;

import java.util.Iterator;
import java.util.Set;

public class IQiyiAnalysis {

    /**
     * Empty until init or a setter runs; beans built before that carry empty strings.
     */
    public static String deviceId = "";
    public static String eventId = "";
    public static String container = "";
    public static String buName = "";
    public static String packageName = "";
    public static String appVersion = "";
    public static final IQiyiAnalysis instance = new IQiyiAnalysis();
    public static boolean initialized = false;

    /**
     * Guarded by the static initialized flag, which is set only after the service has started, so
     * a second call returns at once.
     */
    public void init(Context context) {
        if (initialized)
            return;
        String key = "QYAR_LOG";
        SharedPreferences named = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        // The device id is kept in the private "QYAR_LOG" preferences so it stays the same across
        // launches; a new one is generated only when none is stored, and commit writes it
        // synchronously.
        String id = named.getString("deviceId", "");
        if(TextUtils.isEmpty(id)) {
            id = DeviceUtils.generateDeviceId(context);
            SharedPreferences.Editor editor = named.edit();
            editor.putString("deviceId", id);
            editor.commit();
        }

        deviceId = id;
        // The event id is the init time in milliseconds, so it changes with each process launch
        // and is stamped on every bean as de.
        eventId = "" + System.currentTimeMillis();
        appVersion = APKVersionCodeUtils.getVerName(context);
        packageName = context.getPackageName();
        AnalysisService.getInstance().start(context);
        initialized = true;
    }

    public static IQiyiAnalysis getInstance() {
        return instance;
    }

    public static String getmBuName() {
        return buName;
    }

    public static String getmContainer() {
        return container;
    }

    public static String getmDeviceId() {
        return deviceId;
    }

    public static String getmEventID() {
        return eventId;
    }

    public static void setmBuName(String mBuName) {
        buName = mBuName;
    }

    public static void setmContainer(String mContainer) {
        container = mContainer;
    }

    public static void setmDeviceId(String mDeviceId) {
        deviceId = mDeviceId;
    }

    public static void setmEventID(String mEventID) {
        eventId = mEventID;
    }

    /**
     * Drops the sample when the feature is null or the time is zero or negative; QoSQueue repeats
     * the time check and merges samples per feature into averages.
     */
    public void LogQos(DetectionFeature detectionFeature, int currentTime) {
        if (detectionFeature == null) {
            return;
        }
        if (currentTime <= 0) {
            return;
        }

        AnalysisQoSBean qos = new AnalysisQoSBean();
        fillBaseFields(qos);
        qos.t = "9";
        qos.tm = "0";
        qos.currentTime = currentTime;
        qos.feature = detectionFeature;
        QoSQueue.getInstance().insert(qos);
    }

    /**
     * Writes one session bean per feature in the set; a null or empty set logs nothing.
     */
    public void LogSession(Set<DetectionFeature> detectionFeatureSet, String fr, boolean call) {
        if (detectionFeatureSet == null || detectionFeatureSet.size() <= 0)
            return;
        Iterator iterator = detectionFeatureSet.iterator();
        while(iterator.hasNext()) {
            DetectionFeature detectionFeature = (DetectionFeature)iterator.next();
            AnalysisSessionBean sessionBean = new AnalysisSessionBean();
            fillBaseFields(sessionBean);
            sessionBean.cl = packageName;
            sessionBean.t = "3";
            sessionBean.tm = "0";
            sessionBean.fe = detectionFeature.getName();
            if(!call) {
                sessionBean.fr = fr;
            } else {
                sessionBean.fr = "0";
            }
            sessionBean.fr = getmContainer();
            SessionQueue.getInstance().insert(sessionBean);
        }
    }

    /**
     * Called by both log methods before the type-specific fields are set. rn is the current time
     * in milliseconds and stime is the same moment in whole seconds, both as strings; os and model
     * come from the platform Build constants.
     */
    public final void fillBaseFields(AnalysisBaseBean base) {
        base.u = deviceId;
        base.rn = "" + System.currentTimeMillis();
        base.v = appVersion;
        base.de = eventId;
        base.stime = System.currentTimeMillis() / 1000 + "";
        base.os = "android " + Build.VERSION.SDK_INT + "";
        base.model = Build.MODEL + "_" + Build.BRAND;
        base.re = "1024*768";
    }

}
