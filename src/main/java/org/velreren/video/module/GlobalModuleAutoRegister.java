/*
 * Registers the app's communication modules under their own names in two module managers, either
 * on the calling thread or spread over worker threads. registerModules adds a fixed set of four
 * modules through register, which writes each one into both managers. registerModulesAsync runs
 * stub 0 on the caller and stubs 1 to 3 on three named worker threads, then blocks the caller for
 * at most 600 ms until the workers finish.
 */
package org.velreren.video.module;

import android.content.Context;

import androidx.annotation.Keep;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleBean;
import org.velreren.video.module.utils.ThreadUtils;

import app.fingerprint.FingerprintModule;
import app.passport.bridge.PassportExtraModule2;
import app.passport.bridge.PassportModuleImpl;

@Keep
public class GlobalModuleAutoRegister {
    public static void registerModulesStub0(final Context context, final String processName) {
    }

    public static void registerModulesStub3(final Context context, final String processName) {
    }

    public static void registerModulesStub2(final Context context, final String processName) {
    }

    public static void registerModulesStub1(final Context context, final String processName) {
    }

    /**
     * The modules the app holds, each under the name its callers ask for, in the module table
     * (ModuleManager.getModule by interface) and in the business module manager (getModule by
     * name, getPassportModule...).
     */
    public static void registerModules(final Context context, String processName) {
        register(new PassportModuleImpl());
        register(PassportExtraModule2.Holder.instance);
        register(FingerprintModule.getInstance());
        register(new share.ShareModule());
    }

    /**
     * Reads the name once per manager, so both tables hold the same module under whatever
     * getModuleName returns; a module added to only one manager could be found by only that lookup
     * path.
     */
    private static void register(ICommunication<? extends ModuleBean> module) {
        org.velreren.video.module.v2.ModuleManager.registerModule(module.getModuleName(), module);
        org.velreren.video.module.icommunication.ModuleManager.getInstance().registerModule(module.getModuleName(), module);
    }

    /**
     * register modules in a async way
     *
     * @param context     application context
     * @param processName current process name
     */
    public static void registerModulesAsync(final Context context, final String processName) {
        // The count of 3 matches the three worker tasks started below, so the await can return
        // early only when each of them has counted down.
        final CountDownLatch countDownLatch = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            // Copies the loop variable into a final local because the anonymous Runnable can only
            // capture effectively final values.
            final int stub = i;
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Worker i runs stub i+1: thread #0 runs stub 1, #1 runs stub 2 and #2
                        // runs stub 3, leaving stub 0 for the caller.
                        switch (stub) {
                            case 0:
                                registerModulesStub1(context, processName);
                                break;
                            case 1:
                                registerModulesStub2(context, processName);
                                break;
                            case 2:
                                registerModulesStub3(context, processName);
                                break;
                        }
                    } finally {
                        // Counting down in finally releases the latch even if a stub throws, so a
                        // failing stub does not hold the caller for the full timeout.
                        countDownLatch.countDown();
                    }
                }
            }, ("mm-register-thread#" + i));
        }
        // Stub 0 runs on the calling thread while the three workers run, so the caller does useful
        // work before it waits.
        registerModulesStub0(context, processName);
        try {
            // The boolean result of await is dropped, so after 600 ms the method returns even if
            // some worker is still registering modules.
            countDownLatch.await(600, TimeUnit.MILLISECONDS);// wait at most 600ms
        } catch (InterruptedException e) {
            // Catching the exception clears the thread's interrupt status and the method returns
            // normally without waiting further.
            e.printStackTrace();
        }
    }
}
