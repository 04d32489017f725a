/*
 * Wraps an ARSession and passes each call straight to it with the same arguments, returning the
 * session's own result. Open, close, feature, capture, command, effect layer, interest point and
 * zoom calls also write a debug line under the ARSessionProxy tag first. The directory and log
 * level calls pass through without logging. The wrapper keeps no state beyond the session, so any
 * rule about call order comes from the session itself.
 */
package com.iqiyi.muses.camera.core

import android.content.Context

import com.iqiyi.iig.shai.detect.DetectionFeature
import com.iqiyi.iig.shai.detect.bean.DetectionConfig
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt.debug
import com.iqiyi.videoar.video_ar_sdk.ARSession

private const val TAG = "ARSessionProxy"

internal class ARSessionProxy(val session: ARSession) {
    /**
     * The library JSON, model path and features are only read for the log line. The whole config
     * object goes to the session, and the session's result comes back unchanged.
     */
    fun open(context: Context, config: DetectionConfig): Boolean {
        val json = config.mLibraryJson
        val model = config.mModelPath
        val features = config.mFeatures
        debug(
            TAG, "open, json: ${json}, model: ${model}, features: [${features.joinToString()}]")
        return session.open(context, config);
    }

    fun close() {
        debug(TAG, "close")
        session.close()
    }

    fun isOpen(): Boolean {
        return session.isOpen()
    }

    fun setRootDirectoryPath(value: String) {
        session.setRootDirectoryPath(value)
    }

    fun getRootDirectoryPath(): String {
        return session.getRootDirectoryPath()
    }

    fun getModelDirectoryPath(): String {
        return session.getModelDirectoryPath()
    }

    fun setRenderResourceDirectoryPath(value: String) {
        session.setRenderResourceDirectoryPath(value)
    }

    fun getRenderResourceDirectoryPath(): String {
        return session.getRenderResourceDirectoryPath()
    }

    /**
     * The feature set is logged and handed over whole, so the session receives the full current
     * selection, not a change to it.
     */
    fun setDetectFeature(features: Set<DetectionFeature?>): Boolean {
        debug(TAG, "setDetectFeature(${features})")
        return session.setDetectFeature(features)
    }

    fun setLogLevel(level: Int) {
        return session.setLogLevel(level);
    }

    /**
     * All twelve capture settings go to the session in the same order they arrive. Only the file
     * path, audio file and speed are logged.
     */
    fun startCapture(
        captureFilePath: String, recordAudio: Boolean, recordSpeed: Float, bitRate: Int,
        videoWidth: Int, videoHeight: Int, rotationDegrees: Int,
        fps: Int, allKeyFrame: Boolean,
        audioFile: String?, scaleMode: Int, enableAcousticEchoCanceler: Boolean,
    ) {
        debug(
            TAG, "startCapture, captureFilePath: $captureFilePath," +
                    " audioFile: $audioFile, recordSpeed: $recordSpeed"
        )
        session.startCapture(
            captureFilePath,
            recordAudio,
            recordSpeed,
            bitRate,
            videoWidth,
            videoHeight,
            rotationDegrees,
            fps,
            allKeyFrame,
            audioFile,
            scaleMode,
            enableAcousticEchoCanceler
        )
    }

    /**
     * Sends a named command with its JSON parameter string and returns the session's reply string
     * unchanged. Callers parse that reply themselves.
     */
    fun setCommand(command: String, jsonParam: String): String {
        debug(TAG, "setCommand ($command)($jsonParam)")
        return session.command(command, jsonParam)
    }

    /**
     * Effect layers are addressed by the index passed in. The same index is used later to set,
     * read or remove that layer's intensity.
     */
    fun addEffectLayer(index: Int, path: String) {
        debug(TAG, "addEffectLayer($index, $path)")
        session.addEffectLayer(index, path)
    }

    fun removeEffectLayer(index: Int) {
        debug(TAG, "removeEffectLayer($index)")
        session.removeEffectLayer(index)
    }

    fun setEffectLayerIntensity(index: Int, intensity: Int) {
        debug(TAG, "setEffectLayerIntensity($index, $intensity)")
        session.setEffectLayerIntensity(index, intensity)
    }

    fun getEffectLayerIntensity(index: Int): Int {
        debug(TAG, "getEffectLayerIntensity($index)")
        return session.getEffectLayerIntensity(index)
    }

    fun activeCameraInterestPoint(x: Int, y: Int) {
        debug(TAG, "activeCameraInterestPoint($x)($y)")
        return session.activeCameraInterestPont(x, y)
    }

    /**
     * Property form of the session's zoom. Each read and each write logs a line before reaching
     * the session.
     */
    var cameraZoomLevel: Float
        get() {
            debug(TAG, "getCameraZoomLevel")
            return session.getCameraZoomLevel()
        }

        set(level) {
            debug(TAG, "setCameraZoomLevel($level)")
            session.setCameraZoomLevel(level)
        }
}
