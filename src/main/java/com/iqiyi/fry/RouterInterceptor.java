/*
 * ARouter interceptor that stops navigation to a fixed set of page paths until LoginManager
 * reports that it is initialized, and passes every other route straight on. ARouter finds it
 * through the Interceptor annotation, and priority 8 sets its place among other interceptors.
 */
package com.iqiyi.fry;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

import app.editor.LoginManager;

import kotlin.collections.ArraysKt;

@Interceptor(name = "url interceptor", priority = 8)
public final class RouterInterceptor implements IInterceptor {
	// Pages that may only be opened once the SDK is initialized.
	public static final String[] pagePaths = {
			"/page/create_video",
			"/page/ai_lib",
			"/page/ai_mixcut_select",
			"/page/ai_mixcut_star",
			"/page/ai_mixcut_cartoon",
			"/page/ai_mixcut_plot",
	};

	@Override
	public void init(Context context) {

	}

	@Override
	public void process(Postcard postcard, InterceptorCallback callback) {
		// A null postcard, or one with no path, cannot match a guarded page, so it continues
		// unchanged.
		String path = postcard == null? null : postcard.getPath();
		if (path == null) {
			if (callback != null) {
				callback.onContinue(postcard);
			}
			return;
		}
		// The path must equal one of the listed entries exactly; a prefix or a longer path does
		// not match.
		if (ArraysKt.contains(pagePaths, path)) {
			if (LoginManager.INSTANCE.isInitialized()) {
				if (callback != null) {
					callback.onContinue(postcard);
				}
			} else {
				if (callback != null) {
					// Interrupting ends this navigation with the given error, so the page does not
					// open.
					callback.onInterrupt(new Throwable("SDK has not been initialized"));
				}
			}
		} else {
			if (callback != null) {
				callback.onContinue(postcard);
			}
		}
	}
}
