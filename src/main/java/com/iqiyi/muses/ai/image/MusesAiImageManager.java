/*
 * Entry point for portrait features. It detects whether an image contains a face, and it runs a
 * face-switch session that returns 106-point face landmarks. It also offers a deprecated
 * server-side image processing call. The face features all delegate to one
 * SmileArDetectionManager, which holds the switch-face session state. For that reason
 * startSwitchFace must come before switchFace, and stopSwitchFace ends the session. The image call
 * writes its results into a cache subfolder and reports them as a map from file name to absolute
 * path.
 */
package com.iqiyi.muses.ai.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.iqiyi.iig.shai.detect.bean.Face106Bean;
import com.iqiyi.muses.ai.image.api.IMusesDetectionApi;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceConfig;
import com.iqiyi.muses.ai.image.model.MusesAiSwitchFaceDetectConfig;
import com.iqiyi.muses.ai.qiyuan.api.QiyuanManager;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.MusesCoroutineCallback;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;

import java.io.File;
import java.io.FileDescriptor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

//人像变换
public class MusesAiImageManager {
	public static final String TAG = "MusesAiImageManager";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	public static MusesAiImageManager instance;

	public static MusesAiImageManager getInstance() {
		if (instance == null) {
			instance = new MusesAiImageManager();
		}
		return instance;
	}

	public interface AiFaceCallback {
		void onFinish(boolean hasFace);
	}

	public interface AiSwitchFaceInitCallback {
		void onResult(boolean initSuccess, String result);
	}

	public interface AiSwitchFaceCallback {
		void onFinish(List<Face106Bean> result);

		void onError(String error);
	}

	/**
	 * This single backend holds the switch-face session and the lazily built face detector, so
	 * every call on this manager shares them.
	 */
	public final IMusesDetectionApi mDetectionManager = new SmileArDetectionManager();

	/**
	 * start switch face
	 * 开启换脸准备工作
	 * @param context params
	 * @param switchFaceConfig data
	 * @param cb result
	 */
	public void startSwitchFace(Context context, MusesAiSwitchFaceConfig switchFaceConfig, AiSwitchFaceInitCallback cb) throws JSONException {
		// Opens the session that switchFace needs. If a session is already open, the backend
		// returns without invoking cb.
		mDetectionManager.startSwitchFace(context,switchFaceConfig,cb);
	}

	/**
	 * stop switch face
	 * 停止换脸
	 */
	public void stopSwitchFace() {
		// After this, switchFace returns without calling its callback until startSwitchFace
		// succeeds again.
		mDetectionManager.stopSwitchFace();

	}

	/**
	 * switch face
	 * 检测人脸关键点信息
	 * @param picData params
	 * @param cb result
	 */
	public void switchFace(byte[] picData, MusesAiSwitchFaceDetectConfig detectConfig, AiSwitchFaceCallback cb) {
		// Does nothing, and never calls cb, unless a switch-face session is open.
		mDetectionManager.switchFace(picData,detectConfig,cb);
	}


	/**
	 * detect face
	 * 检测图片中是否有人脸
	 * @param path params
	 * @param callback result
	 */
	public void detectFace(final Context context, final String path, final AiFaceCallback callback){
		// Decoding runs on a new thread so the caller is not blocked. If the file cannot be
		// decoded, decodeFile returns null and the backend's non-null check throws. That
		// throwable, like any other here, ends up as onFinish(false).
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					mDetectionManager.detectFace(context, bitmap, callback);
				} catch (Throwable e) {
					MusesLoggerKt.warn (TAG, "detectFace", e);
					callback.onFinish(false);
				}
			}
		}.start();
	}

	/**
	 * File-descriptor variant with the same threading and the same false-on-any-throwable rule.
	 */
	public void detectFace(final Context context, final FileDescriptor path, final AiFaceCallback callback){
		new Thread() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = BitmapFactory.decodeFileDescriptor(path);
					mDetectionManager.detectFace(context, bitmap, callback);
				} catch (Throwable e) {
					MusesLoggerKt.warn (TAG, "detectFace", e);
					callback.onFinish(false);
				}
			}
		}.start();
	}

	public interface AiImageCallback {
		void onSucceed(Map<String, String> fileGroup);

		void onFailed(String code, String message);
	}

	/**
	 * get ai process image
	 * 获取AI图片处理结果
	 *
	 * @param imagePath    image file path
	 * @param maskPath     mask file path
	 * @param imageSize    image size
	 * @param outputSize   output size
	 * @param positivePrompt 正向提示语
	 * @param negativePrompt 反向提示语
	 * @param seed           随机种子
	 * @param taskId         客户端本次请求ID，用于标记请求
	 * @param token          token
	 * @param callback       result
	 */
	@Deprecated
	public void getAiProcessedImage(String imagePath, String maskPath, int[] imageSize, int[] outputSize, String positivePrompt, String negativePrompt, String seed, String taskId, String token, Context context, AiImageCallback callback) {
		// Output goes to an "ai-processed-image" folder inside the Muses cache directory, which is
		// created if it is missing.
		File tempDir = new File(MusesStorageKt.getMusesCacheDir(context), "ai-processed-image");
		FileExtensionsKt.makeExist(tempDir);
		String outputDir = tempDir.getAbsolutePath();
		new QiyuanManager().processImage(imagePath, maskPath, imageSize, outputSize, outputDir, new MusesCoroutineCallback<File>() {
			@Override
			public void onSuccess(File result) {
				// A null result, or a listFiles that returns null, becomes an empty array, so
				// onSucceed still fires with an empty map. For example, a result folder holding
				// a.png yields {"a.png": "<folder>/a.png"}.
				File[] files = result != null ? result.listFiles() : new File[0];
				if (files == null) {
					files = new File[0];
				}
				Map<String, String> fileGroup = new HashMap<>();
				for (File file : files) {
					fileGroup.put(file.getName(), file.getAbsolutePath());
				}
				callback.onSucceed(fileGroup);
			}

			@Override
			public void onFailure(Throwable error) {
				// Every failure is reported with the fixed code "EL0001". The message is the
				// error's message, or an empty string when the error itself is null.
				callback.onFailed("EL0001", error != null?error.getMessage():"");
			}
		});
	}

}
