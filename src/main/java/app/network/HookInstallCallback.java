/*
 * Receives the parsed cloud config, stores it, and on the first success may start activity and
 * touch tracking. A random draw against the config's dynamic_switch percentage decides this; if
 * chosen, it finds the Application, wraps the current activity's window callback and registers the
 * shared lifecycle callbacks. Failures are only logged.
 */
package app.network;

import android.app.Application;

import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.lang.reflect.Method;
import java.util.Random;

import app.tracking.ActivityRegistrar;
import app.tracking.LifecycleCallbacks;
import fingerprint.core.FingerPrintUtils;

public final class HookInstallCallback implements ResultCallback {

    @Override
    public void onFailure(String reason) {
        FpDebugLog.log(reason);
    }

    @Override
    public void onSuccess(Object result) {
        FingerPrintUtils.cloudConfig = (ConfigResult) result;

        if (FingerPrintUtils.isEnabled) {
            // The flag is cleared before the draw, so later config results never try again, even
            // when this draw lost.
            FingerPrintUtils.isEnabled = false;

            // dynamic_switch acts as a percentage: with 30, nextInt(100) yields 0..99 and tracking
            // starts for draws 0..29, about 30 percent of runs.
            CloudConfigBean.ContentBean.DfpConfigBean config = FingerPrintUtils.dfpConfig;
            // 按云控配置的比例随机开启
            if (config != null && config.getDynamic_switch() > new Random().nextInt(100)) {
                ActivityRegistrar registrar = ActivityRegistrar.Holder.INSTANCE;
                if (FingerPrintUtils.application == null) {
                    // 通过反射获取当前Application
                    try {
                        Class<?> clazz = Class.forName("android.app.ActivityThread");
                        Method method = clazz.getMethod("currentApplication");
                        FingerPrintUtils.application = (Application) method.invoke(null, new Object[0]);
                    } catch (Exception e) {
                        // On failure application stays null and nothing is registered.
                        e.printStackTrace();
                    }
                }

                Application application = FingerPrintUtils.application;
                if (application != null) {
                    registrar.registerTouchCallback(FingerPrintUtils.getCurrentActivity());
                    if (FingerPrintUtils.getCurrentActivity() != null) {
                        // The current activity has already started, so the count begins at 1 and
                        // its later stop brings it to 0, which LifecycleCallbacks treats as going
                        // to background.
                        ActivityRegistrar.startedCount = 1;
                    }

                    // The callbacks object is created once and reused.
                    if (registrar.lifecycleCallbacks == null) {
                        registrar.lifecycleCallbacks = new LifecycleCallbacks(registrar);
                    }
                    application.registerActivityLifecycleCallbacks(registrar.lifecycleCallbacks);
                }
            }
        }
    }
}
