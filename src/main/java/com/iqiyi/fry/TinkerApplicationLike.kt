/*
 * Bootstraps the app through Tinker's ApplicationLike delegate. When the base context attaches, it
 * installs MultiDex, initialises PatchManager and gives the real Application to FryContext. Later,
 * onCreate sets up and starts the Fry SDK only when it reports enabled, and onTerminate stops it.
 */
package com.iqiyi.fry

import android.app.Application
import android.content.Context
import android.content.Intent
import com.tencent.tinker.entry.ApplicationLike
import androidx.multidex.MultiDex
import lib.fry.core.FryContext
import lib.fry.core.FrySDK
import lib.fry.core.patch.PatchManager

class TinkerApplicationLike(
	application: Application?, tinkerFlags: Int, tinkerLoadVerifyFlag: Boolean,
	applicationStartElapsedTime: Long, applicationStartMillisTime: Long,
	tinkerResultIntent: Intent?
) :
	ApplicationLike(application, tinkerFlags, tinkerLoadVerifyFlag,
		applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent) {
	
	override fun onBaseContextAttached(base: Context?) {
		// MultiDex is installed first so that classes in secondary dex files can be loaded by the
		// calls that follow.
		MultiDex.install(base);
		super.onBaseContextAttached(base)
		PatchManager.init(this);
		// The flag is set only after init returns, so it stays unset if init throws.
		PatchManager.sInit = true
		FryContext.initApplication(this.application)
	}
	
	
	override fun onCreate() {
		super.onCreate();
		if (FrySDK.getInstance(application).isEnabled()) {
			// Setup runs before start.
			FrySDK.getInstance(application).setup();
			FrySDK.getInstance(application).start();
		}
	}
	
	override fun onTerminate() {
		super.onTerminate()
		// Stop is called whether or not the SDK was enabled and started.
		FrySDK.getInstance(application).stop()
	}
	
	companion object {
		const val TAG = "TinkerApplicationLike"
	}
	
	fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
		application.registerActivityLifecycleCallbacks(callback)
	}
}
