/*
 * Wraps one ARSession and forwards each camera, preview, capture, effect and detection call to it,
 * most of them after a debug log line under the shared ArSessionProxy tag. Kotlin-style null
 * checks reject null object arguments before the session is touched. Frame and statistics events
 * reach an ArCallback through an adapter that setArCallback installs on the session. startPreview
 * translates its argument, mapping PreviewSize constants onto the session's preview presets, while
 * the other methods pass their values through unchanged.
 */
package com.iqiyi.muses.camera.core;

import android.content.Context;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ArSessionProxy {

	/**
	 * The wrapped session, fixed at construction; every method of this class delegates to it.
	 */
	public final ARSession session;

	/**
	 * The last listener given to setArCallback, read back by getArCallback. Reassigning this field
	 * directly does not change what the session reaches, because the installed adapter holds its
	 * own reference to the argument.
	 */
	public ArCallback arCallback;

	public ArSessionProxy(ARSession session) {
		// Fails fast on a null session, so the delegating methods never dereference a null.
		Intrinsics.checkNotNullParameter(session, "session");
		this.session = session;
	}

	public final void activeCameraInterestPoint(int x, int y) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "activeCameraInterestPoint("+x+")("+y+")");
		// Coordinates are passed through unchanged; no range check happens here.
		session.activeCameraInterestPont(x, y);
	}

	public final void addEffectLayer(int layer, String path) {
		Intrinsics.checkNotNullParameter(path, "path");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "addEffectLayer("+layer+", "+path+")");
		session.addEffectLayer(layer, path);
	}

	public final boolean changeEffectContent(String itemPath) {
		Intrinsics.checkNotNullParameter(itemPath, "itemPath");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "changeEffectContent, path: "+itemPath);
		// Returns the session's boolean result as-is.
		return session.changeEffectContent(itemPath);
	}

	public final void close() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "close");
		session.close();
	}

	/**
	 * Does the same session call as setCommand; the two differ only in their log text.
	 */
	public final String command(String command, String jsonParam) {
		Intrinsics.checkNotNullParameter(command, "command");
		Intrinsics.checkNotNullParameter(jsonParam, "jsonParam");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "command: "+command+" -> "+jsonParam);
		String result = session.command(command, jsonParam);
		return result;
	}

	public final void disableEffectContent() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "disableEffectContent");
		session.disableEffectContent();
	}

	public final void setArCallback(final ArCallback arCallback) {
		// A fresh adapter is installed on each call. It captures the parameter, so passing null
		// still registers an adapter, one that answers every frame with true.
		session.SetCallback(new ARSession.IARCallback() {
			@Override
			public boolean OnGotFrame(byte[] imageData, String result) {
				if (arCallback != null) {
					return arCallback.onGotFrame(imageData, result);
				}
				// With no listener, every frame gets true as its answer to the session.
				return true;
			}

			@Override
			public void OnStats(String data) {
				if (arCallback != null) {
					arCallback.onStats(data);
				}
			}
		});
		// Stored only after the session call, so if SetCallback throws, the field keeps the
		// previous listener.
		this.arCallback = arCallback;
	}

	public final void setCameraFocusMode(ARSession.FocusMode fm, int x, int y) {
		Intrinsics.checkNotNullParameter(fm, "fm");
		// The focus mode is not logged, only the coordinates.
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setCameraFocusMode("+x+")("+y+")");
		session.setCameraFocusMode(fm, x, y);
	}

	public final void setCameraZoomLevel(float level) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setCameraZoomLevel: " + level);
		session.setCameraZoomLevel(level);
	}

	public final String setCommand(String command, String jsonParam) {
		Intrinsics.checkNotNullParameter(command, "command");
		Intrinsics.checkNotNullParameter(jsonParam, "jsonParam");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setCommand cmd: " + command + ", param: " + jsonParam);
		return session.command(command, jsonParam);
	}

	public final void setDetectFeature(Set<? extends DetectionFeature> features) {
		Intrinsics.checkNotNullParameter(features, "features");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setDetectFeature("+features+")");
		// An unchecked raw cast drops the wildcard type; the set's elements go to the session as
		// they are.
		session.setDetectFeature((Set) features);
	}

	public final void setDetectJson(String detectJson) {
		Intrinsics.checkNotNullParameter(detectJson, "detectJson");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setDetectJson: " + detectJson);
		session.setDetectJson(detectJson);
	}

	public final void setDisplayFilter(String path) {
		Intrinsics.checkNotNullParameter(path, "path");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setDisplayFilter, path: "+path);
		session.setDisplayFilter(path);
	}

	public final void setEffectLayerIntensity(int layer, int option) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setEffectLayerIntensity("+layer+", "+option+")");
		session.setEffectLayerIntensity(layer,option);
	}

	public final void setGlobalClarityLevel(int level) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setGlobalClarityLevel: " + level);
		session.setGlobalClarityLevel(level);
	}

	/**
	 * 设定日志级别
	 */
	public final void setLogLevel(int level) {
		// Unlike most setters here, no debug line is written; the two directory setters below
		// behave the same way.
		session.setLogLevel(level);
	}

	public final void setRenderResourceDirectoryPath(String value) {
		Intrinsics.checkNotNullParameter(value, "value");
		session.setRenderResourceDirectoryPath(value);
	}

	public final void setRootDirectoryPath(String value) {
		Intrinsics.checkNotNullParameter(value, "value");
		session.setRootDirectoryPath(value);
	}

	public final boolean startCapture(String captureFilePath, boolean useAudio, float recordSpeed,
									  int targetWidth, int targetHeight, int destFPS, int destBitrate,
									  int audioBitrate, boolean enable_mirror, String audioFile,
									  int effectAudioBitrate, boolean needSaveToAlbum) {
		// Only the path is null-checked, so audioFile may be null. All twelve arguments reach the
		// session in the same order.
		Intrinsics.checkNotNullParameter(captureFilePath, "captureFilePath");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "startCapture, captureFilePath: "+captureFilePath+", audioFile: "+audioFile+", recordSpeed: "+recordSpeed);
		return session.startCapture(captureFilePath, useAudio, recordSpeed, targetWidth, targetHeight, destFPS, destBitrate, audioBitrate, enable_mirror, audioFile, effectAudioBitrate, needSaveToAlbum);
	}

	public final boolean startPreview(PreviewSize size) {
		Intrinsics.checkNotNullParameter(size, "size");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "startPreview: "+size);
		ARSession.PreviewPresets previewPresets;
		// Each PreviewSize constant maps to the preset with the same two dimensions, e.g.
		// H1280_W720 maps to PreviewPreset_1280x720.
		switch (size) {
			case H1920_W1080: previewPresets = ARSession.PreviewPresets.PreviewPreset_1920x1080; break;
			case H1280_W720: previewPresets = ARSession.PreviewPresets.PreviewPreset_1280x720; break;
			case H640_W480: previewPresets = ARSession.PreviewPresets.PreviewPreset_640x480; break;
			case H3840_W2160: previewPresets = ARSession.PreviewPresets.PreviewPreset_3840x2160; break;
			case H1280_W960: previewPresets = ARSession.PreviewPresets.PreviewPreset_1280x960; break;
			case H960_W540: previewPresets = ARSession.PreviewPresets.PreviewPreset_960x540; break;
			case H720_W480: previewPresets = ARSession.PreviewPresets.PreviewPreset_720x480; break;
			case H720_W540: previewPresets = ARSession.PreviewPresets.PreviewPreset_720x540; break;
			// Reached only for a PreviewSize constant not listed above, and thrown before any
			// session call.
			default: throw new NoWhenBranchMatchedException();
		}
		return session.startPreview(previewPresets);
	}

	public final boolean stopCapture() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "stopCapture");
		return session.stopCapture();
	}

	public final void stopPreview() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "stopPreview");
		session.stopPreview();
	}

	public final int getEffectLayerIntensity(int layer) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "getEffectLayerIntensity("+layer+")");
		return session.getEffectLayerIntensity(layer);
	}

	public final void removeEffectLayer(int layer) {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "removeEffectLayer("+layer+")");
		session.removeEffectLayer(layer);
	}

	public final void pausePreview() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "pausePreview ");
		session.pausePreview();
	}

	public final void resumePreview() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "resumePreview");

		session.resumePreview();
	}

	public final void sendEffectLayerCommand(int layer, String command, String jsonParam) {
		Intrinsics.checkNotNullParameter(command, "command");
		Intrinsics.checkNotNullParameter(jsonParam, "jsonParam");
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "sendEffectLayerCommand("+layer+")("+command+")("+jsonParam+")");
		session.sendEffectLayerCommand(layer, command, jsonParam);
	}

	public final float getCameraFps() {
		// These frame-rate and clarity getters write no log line, unlike getCameraZoomLevel.
		return session.getCameraFPS();
	}

	public final float getFps() {
		return session.getFPS();
	}

	public final float getDetectFps() {
		return session.getDetectFPS();
	}

	public final int getGlobalClarityLevel() {
		return session.getGlobalClarityLevel();
	}

	public final float getCameraZoomLevel() {
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "getCameraZoomLevel");
		return session.getCameraZoomLevel();
	}

	public final void setDisplayFilter(String path0, String path1, int value) {
		Intrinsics.checkNotNullParameter(path0, "path0");
		Intrinsics.checkNotNullParameter(path1, "path1");
		// The int is logged as a percent; it is forwarded unchanged together with both filter
		// paths.
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "setDisplayFilter, path0: "+path0+", path1: "+path1+", percent: "+value);
		session.setDisplayFilter(path0, path1, value);
	}

	public final boolean open(Context context, DetectionConfig config) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(config, "config");

		// These fields are read only to build the log line; the whole config goes to the session
		// unchanged.
		String json = config.mLibraryJson;
		String model = config.mModelPath;
		Set<DetectionFeature> types = config.mFeatures;
		// A limit of -1 means joinToString does not truncate, so every feature is listed.
		MusesCameraLoggerKt.debug(ArSessionProxyKt.TAG, "open, json: " + json + ", model: " + model + ", features: ["+CollectionsKt.joinToString(types, ", ", "", "", -1, "...", null)+"]");

		return session.open(context, config);
	}

	public final ARSession getSession() {
		return session;
	}

	public final ArCallback getArCallback() {
		return arCallback;
	}

	public final boolean isOpen() {
		return session.isOpen();
	}

	public final String getModelDirectoryPath() {
		String modelDirectoryPath = session.getModelDirectoryPath();
		// Throws if the session returns null, so callers always get a non-null path; the two
		// getters below apply the same check.
		Intrinsics.checkNotNullExpressionValue(modelDirectoryPath, "session.modelDirectoryPath");
		return modelDirectoryPath;
	}

	public final String getRenderResourceDirectoryPath() {
		String renderResourceDirectoryPath = session.getRenderResourceDirectoryPath();
		Intrinsics.checkNotNullExpressionValue(renderResourceDirectoryPath, "session.renderResourceDirectoryPath");
		return renderResourceDirectoryPath;
	}

	public final String getRootDirectoryPath() {
		String rootDirectoryPath = session.getRootDirectoryPath();
		Intrinsics.checkNotNullExpressionValue(rootDirectoryPath, "session.rootDirectoryPath");
		return rootDirectoryPath;
	}
}
