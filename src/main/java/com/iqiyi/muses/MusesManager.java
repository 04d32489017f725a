/*
 * Acts as the process-wide entry point of the SDK: a lazily created singleton whose getters mostly
 * forward to MusesBaseConfig.INSTANCE. Game, sticker, filter, vlog and jump-type values come
 * instead from two public callback fields that callers fill through setters; those fields are read
 * at each call and fall back to "", 0 or false while null. init wires up statistics, context,
 * notes, preferences, model loading and dummy effects in a fixed order. Deprecated setters wrap
 * the older MuseAppInfoCallback and IMusesAccountInfo types into the current callback interfaces
 * and hand them to MusesBaseConfig.
 */
package com.iqiyi.muses;

import android.app.Application;
import android.content.Context;

import com.iqiyi.muses.base.MusesAccountCallback;
import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.base.MusesConfigCallback;
import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.base.MusesTraceCallback;
import com.iqiyi.muses.base.account.IMusesAccountInfo;
import com.iqiyi.muses.corefile.MusesCoreFileManager;
import com.iqiyi.muses.data.local.MusesNote;
import com.iqiyi.muses.data.local.MusesPreferences;
import com.iqiyi.muses.manager.MusesEffectPreprocessor;
import com.iqiyi.muses.manager.MusesLibFileManager;
import com.velreren.security.fingerprint.FingerPrintManager;

import org.velreren.context.QyContext;

/**
 * Muses主管理类
 */
public class MusesManager {

    /**
     * Null until the first getInstance call; being public, it can also be read or replaced
     * directly without taking the lock.
     */
    public static MusesManager manager;

    /**
     * The whole method is synchronized, so two threads racing on the first call still get one
     * instance; every later call takes the lock too.
     */
    public static synchronized MusesManager getInstance() {
        if (null == manager)
            manager = new MusesManager();
        return manager;
    }

    /**
     * Pingback中的公参 platform_id
     */
    public String getPlatformId() {
        return MusesBaseConfig.INSTANCE.getPlatformId();
    }

    /**
     * platform_id 为 "5" 时返回 "2"，否则返回 "1"
     */
    @Deprecated
    public String getBaselineBizType() {
        // For example platform id "5" gives "2" and "3" gives "1"; equals is called on the
        // returned id, so a null platform id throws here.
        return getPlatformId().equals("5") ? "2" : "1";
    }

    /**
     * Pingback中的公参 P1
     */
    public String getP1() {
        return MusesBaseConfig.INSTANCE.getP1();
    }

    /**
     * Pingback中的公参 qyId
     *
     * @return 设备id
     */
    public String getQyId() {
        // Resolved through QyContext from the app context on every call; nothing is cached in this
        // class.
        return QyContext.getQiyiId(getAppContext());
    }

    /**
     * Pingback中的公参 pid
     */
    @Deprecated
    public String getPid() {
        return MusesBaseConfig.INSTANCE.getPid();
    }

    /**
     * 来源标记
     */
    public String getSource() {
        return MusesBaseConfig.INSTANCE.getSource();
    }

    /**
     * 关联视频id，未设置回调时返回空串
     */
    public String getGameId() {
        return videoEffectShareDataCallback != null ? videoEffectShareDataCallback.getGameId() : "";
    }

    /**
     * 贴纸id，未设置回调时返回0
     */
    public int getStickerId() {
        return videoEffectShareDataCallback != null ? videoEffectShareDataCallback.getStickerId() : 0;
    }

    /**
     * 滤镜id，未设置回调时返回0
     */
    public int getFilterId() {
        return videoEffectShareDataCallback != null ? videoEffectShareDataCallback.getFilterId() : 0;
    }

    public void setJumpFromTypeCallback(JumpFromTypeCallback jumpFromTypeCallback) {
        this.jumpFromTypeCallback = jumpFromTypeCallback;
    }

    /**
     * Nullable and read at call time, so a new setter call changes getJumpFromType results at
     * once.
     */
    public JumpFromTypeCallback jumpFromTypeCallback;

    /**
     * 视频编辑的入口类型
     */
    public String getJumpFromType() {
        return jumpFromTypeCallback != null ? jumpFromTypeCallback.getFromType() : "";
    }

    /**
     * 当前是否是vlog业务
     */
    public boolean isVlog() {
        // The && stops before the callback is touched when it is null, yielding false.
        return videoEffectShareDataCallback != null && videoEffectShareDataCallback.isVlog();
    }

    public boolean isLogin() {
        return MusesBaseConfig.INSTANCE.isLogin();
    }

    /**
     * 代理type
     */
    public String getAgentType() {
        return MusesBaseConfig.INSTANCE.getAgentType();
    }

    /**
     * 当前应用渠道
     */
    public String getAppChannel() {
        return MusesBaseConfig.INSTANCE.getAppChannel();
    }

    /**
     * 当前应用版本
     */
    public String getAppVersion(){
        return MusesBaseConfig.INSTANCE.getAppVersion();
    }

    /**
     * 授权文件路径
     */
    public String getLicencePath(){
        return MusesBaseConfig.INSTANCE.getLicencePath();
    }


    /**
     * 用户ID
     */
    public String getUserId() {
        return MusesBaseConfig.INSTANCE.getUserId();
    }

    /**
     * 用户Name
     */
    public String getUserName() {
        return MusesBaseConfig.INSTANCE.getUserName();
    }

    /**
     * @return 用户授权cookie
     */
    public String getAuthCookie() {
        return MusesBaseConfig.INSTANCE.getAuthCookie();
    }

    /**
     * 获取缓存的设备指纹
     */
    public String getFingerPrint() {
        // Uses the singleton's app context rather than this, which is the same object when called
        // on getInstance(); the value comes from FingerPrintManager's cache.
        return FingerPrintManager.getInstance().getCachedFingerPrint(MusesManager.getInstance().getAppContext());
    }

    /**
     * Older all-in-one config interface; setMuseAppInfoCallback adapts it to MusesConfigCallback.
     */
    @Deprecated
    public interface MuseAppInfoCallback {

        String getPlatformId();

        String getP1();

        String getPid();

        String getSource();

        String getAgentType();

        String getAppChannel();

        String getAppVersion();

        boolean isAppDebug();

        boolean isStandaloneApp();

        String getSignKey();

        String getLicencePath();

    }

    @Deprecated
    public void setMuseAppInfoCallback(final MuseAppInfoCallback museAppInfoCallback) {
        // The anonymous adapter keeps the passed object and forwards each getter at call time, so
        // a null argument is accepted here and only fails when a getter is later used.
        setMusesConfigCallback(new MusesConfigCallback() {
            @Override
            public String getAgentType() {
                return museAppInfoCallback.getAgentType();
            }

            @Override
            public String getAppChannel() {
                return museAppInfoCallback.getAppChannel();
            }

            @Override
            public String getAppVersion() {
                return museAppInfoCallback.getAppVersion();
            }

            @Override
            public String getLicencePath() {
                return museAppInfoCallback.getLicencePath();
            }

            @Override
            public String getP1() {
                return museAppInfoCallback.getP1();
            }

            @Override
            public String getPid() {
                 return museAppInfoCallback.getPid();
            }

            @Override
            public String getPlatformId() {
                return museAppInfoCallback.getPlatformId();
            }

            @Override
            public String getSignKey() {
                return museAppInfoCallback.getSignKey();
            }

            @Override
            public String getSource() {
                return museAppInfoCallback.getSource();
            }

            @Override
            public boolean isAppDebug() {
                return museAppInfoCallback.isAppDebug();
            }

            // The old interface has no environment getter, so configuration set through this path
            // always reports the production environment.
            @Override
            public boolean isProdEnv() {
                return true;
            }
        });
    }

    public interface VideoEffectShareDataCallback {
        String getGameId();

        int getStickerId();

        int getFilterId();

        boolean isVlog();
    }

    public interface JumpFromTypeCallback{
        String getFromType();
    }

    /**
     * Source for getGameId, getStickerId, getFilterId and isVlog; while null those return "", 0, 0
     * and false.
     */
    public VideoEffectShareDataCallback videoEffectShareDataCallback;

    public void setVideoEffectShareDataCallback(VideoEffectShareDataCallback videoEffectShareDataCallback) {
        this.videoEffectShareDataCallback = videoEffectShareDataCallback;
    }

    /**
     * 是否为独立应用，固定返回true
     */
    public boolean isStandaloneApp() {
        return true;
    }


    /**
     * Comes from QyContext, a separate source from the context that init binds into MusesContext.
     */
    public Context getAppContext() {
        return QyContext.getAppContext();
    }

    /**
     * 初始化
     */
    public void init(Application application) {
        // The steps run in this order on the calling thread; an exception in one stops the ones
        // after it.
        MusesCoreFileManager.INSTANCE.initMusesStatistic(application);
        // Only this step receives getApplicationContext(); the others get the Application itself.
        MusesContext.INSTANCE.bindContext(application.getApplicationContext());
        MusesNote.INSTANCE.init(application);
        MusesPreferences.INSTANCE.init(application);
        MusesLibFileManager.INSTANCE.loadHighLevelModel();
        MusesEffectPreprocessor.INSTANCE.initDummyEffect(application);
    }

    /**
     * 设置账号相关Callback
     */
    public void setMusesAccountCallback(MusesAccountCallback callback) {
        MusesBaseConfig.INSTANCE.setAccountCallback(callback);
    }

    /**
     * 设置账号相关Callback
     */
    @Deprecated
    public void setMusesAccountCallback(IMusesAccountInfo account) {
        // The adapter reads account state at each call, so login changes show through without
        // registering again.
        MusesAccountCallback callback = new MusesAccountCallback() {
            @Override
            public String getAuthCookie() {
                return account.getAuthCookie();
            }

            @Override
            public String getUserId() {
                return account.getUserId();
            }

            @Override
            public String getUserName() {
                return account.getUserName();
            }

            @Override
            public boolean isLogin() {
                return account.isLogin();
            }
        };
        // The local variable's static type is MusesAccountCallback, so this resolves to the
        // non-deprecated overload rather than recursing.
        setMusesAccountCallback(callback);
    }

    /**
     * 设置配置相关Callback
     */
    public void setMusesConfigCallback(MusesConfigCallback callback) {
        MusesBaseConfig.INSTANCE.setConfigCallback(callback);
    }

    /**
     * 设置APM相关Callback
     */
    public void setMusesTraceCallback(MusesTraceCallback callback) {
        MusesBaseConfig.INSTANCE.setApmTraceCallback(callback);
    }

    @Deprecated
    public boolean isAppDebug() {
        return MusesBaseConfig.INSTANCE.isAppDebug();
    }
}
