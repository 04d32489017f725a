package com.iqiyi.muses.camera.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Provides extensions to use [MusesCamera] easier.
 */

public final class FrameDataKt {

	/**
	 * Binds frame callback to MusesCamera.
	 */
	public static final void bindCallback(MusesCamera camera, MusesFrameCallback callback) {
		// After both checks, this is the same as camera.setMusesFrameCallback(callback).
		Intrinsics.checkNotNullParameter(camera, "camera");
		Intrinsics.checkNotNullParameter(callback, "callback");
		camera.setMusesFrameCallback(callback);
	}
}
