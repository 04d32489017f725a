/*
 * Prepares the native editing engine for use. It creates working folders and checks that every
 * native library in the library config exists in the basic library folder. It then passes the
 * engine a JSON list of library paths and, on success, sets up logging, identity config, copied
 * resource files and global paths. The static isInitialized flag stops repeat setup and is cleared
 * by uninitialize. nleInitFailedLog is reset at the start of each attempt and collects the failure
 * text. Each outcome is a Result whose code is OK, SO_NOT_EXIST or an engine code shifted into the
 * 9000 range.
 */
package com.iqiyi.muses.nle;

import android.content.Context;
import android.text.TextUtils;

import app.identity.DeviceProfile;

import com.iqiyi.muses.base.MusesBaseConfig;
import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.corefile.MusesCoreFileManager;
import com.iqiyi.muses.corefile.config.So;
import com.iqiyi.muses.corefile.config.SoConfigKt;
import com.iqiyi.muses.corefile.utils.FileCopyKt;
import com.iqiyi.muses.data.local.MusesStorageKt;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.muses.utils.ext.FileExtensionsKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.NLEGlobal;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.velreren.context.QyContext;

/**
 * NLE环境初始化
 */
public final class NleInitializer {

	public static final String TAG = "NleInitializer";

	public static final NleInitializer INSTANCE = new NleInitializer();
	/**
	 * Shared static state with no synchronization, set only after InitDynamicSO returns 0, so a
	 * failed attempt can be retried.
	 */
	public static boolean isInitialized = false;
	/**
	 * Reused across attempts and emptied at the start of initNleGlobal, so it only holds text from
	 * the latest attempt.
	 */
	public static final StringBuffer nleInitFailedLog = new StringBuffer();

	private NleInitializer() {
	}

	public boolean isInitialized() {
		return isInitialized;
	}

	/**
	 * Returns null rather than a Result when no application context is available.
	 */
	public Result initialize() {
		Context appContext = MusesContext.INSTANCE.getAppContext();
		Result result = null;
		if (appContext != null) {
			result = initialize(appContext);
		}
		return result;
	}

	public Result initialize(Context appContext) {
		makeNleDirExist(appContext);
		return initNleGlobal(appContext, MusesStorageKt.getBaselineNleFilesDir(appContext).getAbsolutePath());
	}

	/**
	 * The flag is cleared along with the engine release, so a later initialize call runs the full
	 * setup again.
	 */
	public void uninitialize() {
		isInitialized = false;
		NLEGlobal.Uninitialize();
	}

	private String buildSoJsonDescription(String soPathPrefix) {
		try {
			// A null or blank prefix throws here and is caught below, so the caller gets an empty
			// string instead of an exception.
			boolean passed = soPathPrefix != null && !StringsKt.isBlank(soPathPrefix);
			if (!passed) {
				throw new IllegalStateException("Check failed.".toString()); // NOTE 行为等价于 check 异常
			}

			// 格式为 {"files":[{"type":"","version":"","name":"xxx","path":"xxx"}]}
			String soListString = CollectionsKt.joinToString(SoConfigKt.getNleSoList(),
					",",
					"[",
					"]",
					-1,
					"...",
					so -> {
						// {"type":"","version":"","name":"xxx","path":"xxx"}
						return new StringBuilder("{\"type\":\"\",\"version\":\"\",\"name\":\"")
								.append(so.getLibName())
								.append("\",\"path\":\"")
								.append(soPathPrefix + "/so/" + so.getFileName())
								.append("\"}")
								.toString();
					});

			// The limit of -1 means no entry is cut off. For one library named a with file liba.so
			// and prefix /p the result is
			// {"files":[{"type":"","version":"","name":"a","path":"/p/so/liba.so"}]}.
			return "{\"files\":" + soListString + "}";
		} catch (Throwable e) {
			return "";
		}
	}

	/**
	 * Stops at the first missing library file and returns false. An empty library list returns
	 * true.
	 */
	private boolean checkSO(Context context) {
		File nleSoPrefixDir = MusesStorageKt.getBaselineBasicSoFilesDir(context);
		for (So so : SoConfigKt.getNleSoList()) {
			File soFile = new File(nleSoPrefixDir, so.getFileName());
			if (!soFile.exists()) {
				MusesLoggerKt.warn(TAG, "checkSO, not existed: " + soFile.getAbsolutePath());
				return false;
			} else {
				MusesLoggerKt.debug(TAG, "checkSO, existed: " + soFile.getAbsolutePath());
			}
		}
		return true;
	}

	/**
	 * Reads the native version by reflection, so a missing or unlinked native method is caught as
	 * a Throwable. On failure it logs the Java-side version and returns an empty string.
	 */
	String getSoVersion() {
		String soVersion = "";
		Throwable soVersionErr = null;
		try {
			Method versionMethod = NLEGlobal.class.getDeclaredMethod("native_GetVersion");
			versionMethod.setAccessible(true);
			Object version = versionMethod.invoke(null);
			if (version != null) {
				String versionText = version.toString();
				if (versionText != null) {
					soVersion = versionText;
				}
			}
		} catch (Throwable e) {
			soVersionErr = e;
		}
		if (soVersionErr != null) {
			MusesLoggerKt.warn(TAG, "soVersion get(), jar: " + NLEGlobal.GetVersion() + ", so error: " + soVersionErr);
		}
		return soVersion;
	}

	private Result initNleGlobal(Context context, String nleFilePath) {
		// Cleared first so text from an earlier attempt does not mix into this one.
		nleInitFailedLog.setLength(0);
		nleInitFailedLog.append("initNleGlobal: ");
		MusesLoggerKt.debug(TAG, "initNleGlobal, isInitialized: " + isInitialized);
		// 确认元素 so 存在
		if (!checkSO(context)) {
			MusesLoggerKt.warn(TAG, "initNleGlobal, there is no so file, need download");
			nleInitFailedLog.append("so file not exist");
			sendErrorLog(nleInitFailedLog, context);
			return new Result(Result.SO_NOT_EXIST, "so file not exist");
		} else {
			// Reached only when all library files exist, so a missing file is reported as
			// SO_NOT_EXIST even if the engine was already initialized.
			if (isInitialized) {
				MusesLoggerKt.debug(TAG, "initNleGlobal, so has loaded, do not need init again");
				return new Result(Result.OK, "has loaded");
			}
		}
		String soJson = buildSoJsonDescription(nleFilePath);
		MusesLoggerKt.debug(TAG, "so json: " + soJson);

		// Only 0 counts as success. Any other value is handled as an engine failure code.
		int initRes = NLEGlobal.InitDynamicSO(soJson);
		MusesLoggerKt.debug(TAG, "initNleGlobal, initDynamicSO: " + initRes);
		if (initRes != 0) {
			// Shifts the engine code into the 9000 range. For example, an engine result of 1
			// becomes 9001, which errorReason maps to invalid JSON.
			initRes += Result.NLE_INNER_CODE_REGION;
			// 记录失败原因
			String errorReason = errorReason(initRes);
			MusesLoggerKt.warn(TAG, "initNleGlobal, errorReason: " + errorReason);
			nleInitFailedLog.append(errorReason).append(System.lineSeparator());
			nleInitFailedLog.append("NLE JAR: ").append(NLEGlobal.GetVersion()).append(", ");
			nleInitFailedLog.append("NLE SO: ").append(getSoVersion()).append(System.lineSeparator());
			nleInitFailedLog.append("info: ")
					.append(MusesCoreFileManager.INSTANCE.getSoFileInfo(context));
			sendErrorLog(nleInitFailedLog, context);
			return new Result(initRes, errorReason);
		}
		// Set before the remaining setup steps, so an exception thrown by any of them leaves the
		// flag true.
		isInitialized = true;
		// 初始化标志
		// Nle log
		EditEngine_Struct.OutputLogSetting outputLogSetting = new EditEngine_Struct.OutputLogSetting();
		outputLogSetting.FilePath = getOutputLogPath(context);
		// Debug builds log at DEBUG level and also write to the file from getOutputLogPath. Other
		// builds log at INFO level to console and memory only.
		if (MusesBaseConfig.INSTANCE.isAppDebug()) {
			outputLogSetting.OutputLogLevel_2 = EditEngine_Enum.OutputLogLevel.LogLevel_DEBUG;
			outputLogSetting.OutputLogSink_2 =
					EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue()
							+ EditEngine_Enum.OutputLogSink.LogSink_File.GetValue()
							+ EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue();
		} else {
			outputLogSetting.OutputLogLevel_2 = EditEngine_Enum.OutputLogLevel.LogLevel_INFO;
			outputLogSetting.OutputLogSink_2 = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue()
					+ EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue();
		}
		NLEGlobal.SetOutputLogInfo(outputLogSetting);
		EditEngine_Struct.ConfigParam configParam = new EditEngine_Struct.ConfigParam();
		configParam.BusinessUser = "mobile_android_player";
		configParam.QYID = QyContext.getQiyiId(context);
		configParam.PlatformCode = DeviceProfile.getDeviceCode(context);
		NLEGlobal.UpdateConfig(configParam);

		// Copy NLE required files
		FileCopyKt.copyNleModel(context);
		FileCopyKt.copyMusesEffect(context);
		FileCopyKt.copyAnalysisLicence(context);

		// Global Initialize
		EditEngine_Struct.GlobalInitializeParam globalInitializeParam = new EditEngine_Struct.GlobalInitializeParam();
		globalInitializeParam.BusinessUser = "mobile_android_player";
		globalInitializeParam.QYID = QyContext.getQiyiId(context);
		globalInitializeParam.PlatformCode = DeviceProfile.getDeviceCode(context);
		File nleFileManagerDir = MusesStorageKt.getBaselineNleFileManagerDir(context);
		// A folder that cannot be resolved is passed as an empty string, never null.
		globalInitializeParam.FileMangerPath = nleFileManagerDir == null ? "" : nleFileManagerDir.getAbsolutePath();
		File nleEffectResourceDir = MusesStorageKt.getBaselineNleEffectResourceDir(context);
		globalInitializeParam.EffectResourcePath = nleEffectResourceDir == null ? "" : nleEffectResourceDir.getAbsolutePath();
		File nleSdkFileRootDir = MusesStorageKt.getBaselineNleSdkFileRootDir(context);
		globalInitializeParam.SdkFileRootPath = nleSdkFileRootDir == null ? "" : nleSdkFileRootDir.getAbsolutePath();
		String arModelPath = checkSmileArModel(context);
		// Detection is set only when all three model files exist. Otherwise DetectionModulePath
		// and DetectionScale are left as the struct's defaults.
		if (!TextUtils.isEmpty(arModelPath)) {
			globalInitializeParam.DetectionModulePath = arModelPath;
			globalInitializeParam.DetectionScale = 9;
		}
		NLEGlobal.Initialize(globalInitializeParam, context);
		return new Result(Result.OK, "ok");
	}

	private void sendErrorLog(StringBuffer errorLog, Context context) {
		String source = MusesBaseConfig.INSTANCE.getSource();
		String qiyiId = QyContext.getQiyiId(context);
	}

	/**
	 * Takes the shifted code. Codes not listed here yield "unknown" without the number.
	 */
	private String errorReason(int code) {
		switch (code) {
			case Result.NLE_INVALID_FILE:
				return "[" + code + "] - invalid SO";
			case Result.NLE_INVALID_JSON:
				return "[" + code + "] - invalid JSON";
			case Result.NLE_INVALID_VERSION:
				return "[" + code + "] - invalid version";
			default:
				return "unknown";
		}
	}

	private void makeNleDirExist(Context context) {
		// Creates resources, sdkfile and logs under the external NLE folder. A null folder or null
		// child is skipped without error.
		for (String string : new String[]{"resources", "sdkfile", "logs"}) {
			File file = MusesStorageKt.getBaselineExternalNleDir(context);
			if (file != null) {
				File childFile = FileExtensionsKt.child(file, string);
				if (childFile != null) {
					FileExtensionsKt.makeExist(childFile);
				}
			}
		}
	}

	/**
	 * Runs the reflective version lookup on a new thread and logs only when a non-blank version
	 * comes back.
	 */
	public void printNleVersion() {
		// 在新线程中读取 so 版本并打印
		new Thread(() -> {
			String soVersion = getSoVersion();
			if (!StringsKt.isBlank(soVersion)) {
				MusesLoggerKt.debug(TAG, new StringBuilder("nle ver, jar: ")
						.append(NLEGlobal.GetVersion())
						.append(", so: ")
						.append(soVersion)
						.toString());
			}
		}).start();
	}

	/**
	 * Returns the model folder path only when all three files exist, otherwise null. The loop
	 * breaks at the first missing file, leaving allExist false.
	 */
	private String checkSmileArModel(Context context) {
		boolean allExist = false;
		String[] modelNames = {"facedetect.tflite", "hand_static_gesture.tflite", "jointpose106-model.tflite"};
		File baselineArModelFilesDir = MusesStorageKt.getBaselineArModelFilesDir(context);
		ArrayList<File> modelFiles = new ArrayList<>(3);
		for (int i = 0; i < 3; i++) {
			modelFiles.add(FileExtensionsKt.child(baselineArModelFilesDir, modelNames[i]));
		}
		Iterator<File> iterator = modelFiles.iterator();
		while (true) {
			if (iterator.hasNext()) {
				File file = iterator.next();
				if (!file.exists()) {
					MusesLoggerKt.warn(TAG, new StringBuilder("checkARModel, not existed: ").append(file.getAbsolutePath()).toString());
					break;
				} else {
					MusesLoggerKt.debug(TAG, new StringBuilder("checkARModel, existed: ").append(file.getAbsolutePath()).toString());
				}
			} else {
				allExist = true;
				break;
			}
		}
		if (allExist) {
			return baselineArModelFilesDir.getAbsolutePath();
		}
		return null;
	}

	/**
	 * Returns an empty string when the external log folder or its nle.log child cannot be
	 * resolved.
	 */
	private String getOutputLogPath(Context context) {
		File musesExternalLogDir = MusesStorageKt.getMusesExternalLogDir(context);
		if (musesExternalLogDir != null) {
			File childFile = FileExtensionsKt.child(musesExternalLogDir, "nle.log");
			if (childFile != null) {
				String absolutePath = childFile.getAbsolutePath();
				if (absolutePath != null) {
					return absolutePath;
				}
			}
		}
		return "";
	}

	/**
	 * Only OK and SO_NOT_EXIST are set directly. Failed engine results are any nonzero value plus
	 * 9000, of which 9001 to 9003 have names here.
	 */
	public static final class Result {

		public static final Companion Companion = new Companion();
		public static final int NLE_INNER_CODE_REGION = 9000;
		public static final int NLE_INVALID_JSON = NLE_INNER_CODE_REGION + 1;
		public static final int NLE_INVALID_FILE = NLE_INNER_CODE_REGION + 2;
		public static final int NLE_INVALID_VERSION = NLE_INNER_CODE_REGION + 3;
		public static final int OK = 0;
		public static final int SO_NOT_EXIST = 1;
		public final int code;
		public final String message;

		public Result(int code, String message) {
			this.code = code;
			this.message = message;
		}

		public int getCode() {
			return this.code;
		}

		public String getMessage() {
			return this.message;
		}

		public static final class Companion {
			public Companion() {
			}
		}
	}
}
