/*
 * Native-library backend for face features, built on two components. For one-shot face presence
 * checks, a lazily created DetectionManager runs on a background thread. Those detections are
 * serialized on this object, and each one opens and closes the detector. For the switch-face
 * session, startSwitchFace builds a config and opens a SwitchFaceManager, switchFace runs landmark
 * detection on raw frame bytes, and stopSwitchFace closes it and clears the fields. Both paths
 * point the library loader at libqyar_human_analysis.so and the baseline model directory. Each
 * failure is caught, wrapped as a Kotlin Result.Failure, logged, and turned into a false or null
 * result.
 */
package com.iqiyi.muses.ai.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionMode;
import com.iqiyi.iig.shai.detect.DetectionUtil;
import com.iqiyi.iig.shai.detect.ParseDetectResult;
import com.iqiyi.iig.shai.detect.bean.DetectConfig;
import com.iqiyi.iig.shai.detect.bean.DetectionConfig;
import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.switchface.SwitchFaceManager;
import com.iqiyi.iig.shai.switchface.bean.SwitchFaceConfig;
import com.iqiyi.muses.ai.image.api.IMusesDetectionApi;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceConfig;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceDetectConfig;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SmileArDetectionManager implements IMusesDetectionApi {

	public static final String TAG = "SmileArDetectionManager";

	/**
	 * Empty companion that only holds a constructor.
	 */
	public static final Companion Companion = new Companion(null);

	public static final class Companion {
		public Companion() {
			super();
		}

		public Companion(DefaultConstructorMarker defaultConstructorMarker) {
			this();
		}
	}

	/**
	 * Built on the first detection and reused afterwards. It stays null when creation fails, so
	 * the next detection tries again.
	 */
	public DetectionManager detectionManager;
	/**
	 * Non-null only while a switch-face session is open or being opened. startSwitchFace skips all
	 * setup while it is set.
	 */
	public SwitchFaceConfig switchFaceConfig;
	public SwitchFaceManager switchFaceManager;

	public SmileArDetectionManager() {
		super();
	}

	@Override
	public void detectFace(Context context, Bitmap bitmap, MusesAiImageManager.AiFaceCallback aiFaceCallback) {
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(bitmap, "bitmap");
		Intrinsics.checkNotNullParameter(aiFaceCallback, "callback");
		// Starts a non-daemon thread with default priority and returns at once. The callback runs
		// on that thread.
		ThreadsKt.thread(true, false, null, null, -1, new DetectFaceTask(context, bitmap, aiFaceCallback));
	}

	@Override
	public void startSwitchFace(Context context, MusesAiSwitchFaceConfig config, MusesAiImageManager.AiSwitchFaceInitCallback aiSwitchFaceInitCallback) throws JSONException {

		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(aiSwitchFaceInitCallback, "callback");
		// Reuses an existing manager, and makes one only when none exists.
		if (switchFaceManager == null) {
			switchFaceManager = new SwitchFaceManager(context);
		}
		// With a config already in place, the method returns without calling the callback, so a
		// second start on an open session gets no reply.
		if (switchFaceConfig == null) {
			SwitchFaceConfig mConfig = new SwitchFaceConfig();
			// Tells the library where its models live and which native library file to load, by
			// name and absolute path.
			mConfig.modelPath = MusesStorageKt.getBaselineArModelFilesDir(context).getAbsolutePath();
			JSONObject libJson = new JSONObject();
			JSONArray files = new JSONArray();
			JSONObject file = new JSONObject();
			file.put("name", "qyar_human_analysis");
			file.put("path", FileExtensionsKt.child(MusesStorageKt.getBaselineBasicSoFilesDir(context), "libqyar_human_analysis.so").getAbsolutePath());
			files.put(file);
			libJson.put("files", files);
			mConfig.libJson = libJson.toString();
			// Copies the caller's thresholds into the native config.
			mConfig.mouthThresh = config.getMouthThresh();
			mConfig.faceScoreThresh = config.getFaceScoreThresh();
			mConfig.headThresh = config.getHeadThresh();
			switchFaceConfig = mConfig;
			SwitchFaceManager switchFaceManager = SmileArDetectionManager.this.switchFaceManager;
			// switchFaceManager is never null at this point because it was assigned above, so open
			// always runs.
			SwitchFaceManager.SwitchFaceStatus switchFaceStatus = switchFaceManager != null ? switchFaceManager.open(mConfig) : null;
			// Maps each known status to a callback string. A status other than these four produces
			// no callback.
			if (switchFaceStatus != null) {
				if (switchFaceStatus == SwitchFaceManager.SwitchFaceStatus.OK) {
					aiSwitchFaceInitCallback.onResult(true, "OK");
				} else if (switchFaceStatus == SwitchFaceManager.SwitchFaceStatus.LIB_NULL) {
					aiSwitchFaceInitCallback.onResult(false, "LIB_NULL");
				} else if (switchFaceStatus == SwitchFaceManager.SwitchFaceStatus.LIB_INIT_ERROR) {
					aiSwitchFaceInitCallback.onResult(false, "LIB_INIT_ERROR");
				} else if (switchFaceStatus == SwitchFaceManager.SwitchFaceStatus.MODEL_PATH_ERROR) {
					aiSwitchFaceInitCallback.onResult(false, "MODEL_PATH_ERROR");
				}
			}

			// On any non-OK status both fields are cleared, so the next startSwitchFace rebuilds
			// the config and opens again.
			if (switchFaceStatus != SwitchFaceManager.SwitchFaceStatus.OK) {
				SmileArDetectionManager.this.switchFaceManager = null;
				SmileArDetectionManager.this.switchFaceConfig = null;
			}

		}
	}

	@Override
	public void stopSwitchFace() {
		// With no open session this only clears the fields. Otherwise it closes the native session
		// first.
		SwitchFaceManager switchFaceManager = SmileArDetectionManager.this.switchFaceManager;
		if (switchFaceManager != null) {
			switchFaceManager.close();
		}
		SmileArDetectionManager.this.switchFaceManager = null;
		switchFaceConfig = null;
	}

	@Override
	public void switchFace(byte[] picData, MusesAiSwitchFaceDetectConfig config, MusesAiImageManager.AiSwitchFaceCallback callback) {
		Intrinsics.checkNotNullParameter(picData, "picData");
		Intrinsics.checkNotNullParameter(config, "config");
		Intrinsics.checkNotNullParameter(callback, "callback");
		SwitchFaceManager switchFaceManager = SmileArDetectionManager.this.switchFaceManager;
		// Without an open session the method returns without ever calling the callback.
		if (switchFaceManager == null) {
			return;
		}
		// t ends up holding either the landmark list or a Result.Failure wrapping the throwable,
		// the same pattern as Kotlin's runCatching.
		Object t;
		try {
			DetectConfig detectConfig = new DetectConfig();
			detectConfig.data = picData;
			detectConfig.width = config.getWidth();
			detectConfig.height = config.getHeight();
			detectConfig.detctJson = config.getDetectJson();
			// The stage is passed to the library as its numeric id.
			detectConfig.stage = config.getStage().getId();
			t = switchFaceManager.detect(detectConfig);
		} catch (Throwable it) {
			t = ResultKt.createFailure(it);
		}
		Object msg = t;
		// A failure is logged and leads to a null result. Past the session check, the callback is
		// always called exactly once.
		Throwable e = (msg instanceof Result.Failure ? ((Result.Failure) msg).exception : null);
		if (e != null) {
			MusesLoggerKt.warn(TAG, "switchFace", e);
		}
		// On success the raw detect return value is passed through unchanged, so it can still be
		// null.
		List<Face106Bean> res = msg instanceof Result.Failure ? null : (List<Face106Bean>) msg;
		callback.onFinish(res);
	}

	/**
	 * Loads the native library and checks the licence file "licence.file" in the model directory.
	 * Any throwable is logged and returns null, which the caller treats as "no face".
	 */
	private final DetectionManager createDetectionManager(Context context) {
		Object t;
		t = new DetectionManager();
		try {
			DetectionManager mDetectionManager = (DetectionManager) t;

			JSONObject libJson = new JSONObject();
			JSONArray files = new JSONArray();
			JSONObject file = new JSONObject();
			file.put("name", "qyar_human_analysis");
			file.put("path", FileExtensionsKt.child(MusesStorageKt.getBaselineBasicSoFilesDir(context), "libqyar_human_analysis.so").getAbsolutePath());
			files.put(file);
			libJson.put("files", files);

			mDetectionManager.initLibrary(libJson.toString());
			mDetectionManager.checkLicence(FileExtensionsKt.child(MusesStorageKt.getBaselineArModelFilesDir(context),"licence.file").getAbsolutePath());
		} catch (Throwable it) {
			t = ResultKt.createFailure(it);
		}
		Throwable e = (t instanceof Result.Failure ? ((Result.Failure) t).exception : null);
		if (e != null) {
			MusesLoggerKt.warn(TAG, "initDetectManager", e);
		}
		return t instanceof Result.Failure ? null : (DetectionManager) t;

	}

	/**
	 * The thread body for detectFace. It captures the inputs and runs one detection while holding
	 * the outer object's lock.
	 */
	private final class DetectFaceTask extends Lambda implements Function0 {
		final Context context;
		final Bitmap bitmap;
		final MusesAiImageManager.AiFaceCallback callback;

		DetectFaceTask(Context context, Bitmap bitmap, MusesAiImageManager.AiFaceCallback callback) {
			super(0);
			this.context = context;
			this.bitmap = bitmap;
			this.callback = callback;
		}

		@Override
		public Object invoke() {
			// Locking the outer instance stops two detections from creating the detector lazily at
			// the same time. It also stops them from opening and closing the one shared detector
			// at the same time.
			synchronized (SmileArDetectionManager.this) {
				detectImage();
			}
			return Unit.INSTANCE;
		}

		private final void detectImage() {
			// Creation happens at most once while it succeeds. After a failure the field stays
			// null and this call reports false.
			if (SmileArDetectionManager.this.detectionManager == null) {
				SmileArDetectionManager.this.detectionManager = SmileArDetectionManager.this.createDetectionManager(context);
			}
			DetectionManager detectionManager = SmileArDetectionManager.this.detectionManager;
			if (detectionManager == null) {
				callback.onFinish(false);
				return;
			}
			Intrinsics.checkNotNull(detectionManager);
			Object t;
			t = detectionManager;
			try {
				DetectionManager manager = (DetectionManager) t;

				// Each detection opens the detector here and closes it after parsing. The full
				// setup below is therefore repeated on every call.
				manager.Open(context);

				DetectionConfig detectionConfig = new DetectionConfig();
				detectionConfig.faceScale = 20;
				detectionConfig.faceTrackNum = 6;

				detectionManager.setDetectionConfig(detectionConfig);
				// Single-image mode with only the base face feature enabled.
				detectionManager.setDetectionMode(DetectionMode.IMAGE);
				detectionManager.setLogLevel(3);
				detectionManager.setModelDir(MusesStorageKt.getBaselineArModelFilesDir(context).getAbsolutePath());

				HashSet features = new HashSet();
				features.add(DetectionFeature.QYAR_HUMAN_FACE_BASE);
				detectionManager.setDetectionFeatures(features);

				detectionManager.enable(true);

				String json = DetectionUtil.getJsonPara(bitmap.getWidth(), bitmap.getHeight(), false, false, true);
				// rowBytes times height covers every row, including any row padding. For example,
				// a 100x50 ARGB_8888 bitmap has 400 row bytes, giving a 20000-byte buffer.
				ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
				bitmap.copyPixelsToBuffer(byteBuffer);
				String result = detectionManager.detectSync(byteBuffer.array(), json);
				Intrinsics.checkNotNullExpressionValue(result, "detectSync(byteValue, json)");
				// The library's JSON output is parsed into a HumanDetectResult.
				t = ParseDetectResult.getHuamDetectResult(result);
			} catch (Throwable it) {
				t = ResultKt.createFailure(it);
			}
			Object msg = t;
			Throwable e = (msg instanceof Result.Failure ? ((Result.Failure) msg).exception : null);
			if (e != null) {
				MusesLoggerKt.warn(TAG, "detectFace", e);
			}
			HumanDetectResult result = msg instanceof Result.Failure ? null : (HumanDetectResult) msg;
			// The detector is closed whether detection succeeded or failed, leaving it ready for
			// the next Open.
			DetectionManager currentManager = SmileArDetectionManager.this.detectionManager;
			if (currentManager != null) {
				currentManager.Close();
			}
			// Reports true only for a non-null result with at least one face. Zero faces, or any
			// failure, gives false.
			callback.onFinish((result != null ? result.faces : null) != null && result.faces.size() > 0);
		}
	}
}
