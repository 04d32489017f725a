/*
 * Drives camera-item scripts: handleEvent dispatches events by their lua_code, and the remaining
 * methods build JSON commands sent to an ARSession. A load event (G00000) resets game state,
 * starts a background thread that collects the item's audio files, and pushes client and runtime
 * info to the script through the shared controller. A game-end event (G00001) then uses those
 * files and the flag set at load time to build the audio record, so a load is expected to come
 * before a game end. The file list is shared with that thread and is guarded by this object's
 * monitor.
 */
package com.iqiyi.muses.camera.core;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.muses.camera.core.lua.CameraItemControllerKotlin;
import com.iqiyi.muses.camera.core.lua.ClientInteropApiCallback;
import com.iqiyi.muses.camera.core.lua.LuaControlCallback;
import com.iqiyi.muses.camera.data.entity.CameraItemRuntimeInfo;
import com.iqiyi.muses.camera.utils.MusesCameraUtils;
import com.iqiyi.videoar.video_ar_sdk.ARSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameController{


	public final Context mContext;

	/**
	 * Built once with the interop callback; handleEvent uses it to send client and runtime info,
	 * start screenshots and invoke interop calls.
	 */
	public final CameraItemControllerKotlin mControllerKt;

	/**
	 *玩小游戏相关属性
	 */
	public String gameResult = null;

	/**
	 * Recomputed on each load by shouldEnableEffectAudioRecord and read when a game ends.
	 */
	public boolean mIsEnableCameraItemAudioRecord = false;

	/**
	 * Written by the background thread and copied by generateEffectAudioRecord, each time while
	 * holding this object's lock.
	 */
	public List<String> mCameraItemAudioFiles = null;

	//部分定制小游戏需要客服端外部信息，在这里给出相应的入口

	public CameraItemRuntimeInfo mCameraItemRuntimeInfo = null;

	/**
	 * Item path used on load to find audio files; when it is null, the load event starts no
	 * thread.
	 */
	public String currentItemPath = null;

	/**
	 * JSON with the audio files and timestamp from the last game end; cleared on each load.
	 */
	public String cameraItemAudioRecord = null;

	/**
	 * Lets a game end build the audio record even when mIsEnableCameraItemAudioRecord is false.
	 */
	public boolean hasAssociatedMusic = false;

	/**
	 * Constructs GameController.
	 */
	public GameController(Context context, ClientInteropApiCallback clientInteropApiCallback) {
		mContext = context;
		mControllerKt = new CameraItemControllerKotlin(clientInteropApiCallback);

	}

	/**
	 * Enables profile print.
	 */
	public void enableArSessionProfile(ARSession session, boolean enable) {
		JSONObject jsonObject = new JSONObject();
		// If put throws, the object is still serialized and sent, possibly without the enable key.
		try {
			jsonObject.put("enable", enable);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonParam = jsonObject.toString();
		session.command("enable_profile", jsonParam);
	}

	/**
	 * Handles the events from camera items.
	 */
	public void handleEvent(JSONObject jsonObject, MusesCamera.CaptureStateListener mAutoCaptureCallback,
							MusesCamera.MusesCameraCallback mCallback, LuaControlCallback mLuaControlCallback) {
		// optString yields an empty string when the code is missing, and an empty string matches
		// no case, so the event is ignored.
		String luaCode = jsonObject.optString("lua_code");
		switch (luaCode) {
			case "G00000":
				gameResult = null;

				// Resets the record and the audio flag before the listener or the script react to
				// the load.
				retrieveAudioFileFromEffect(currentItemPath);

				if (mCallback != null) {
					mCallback.onCameraItemLoad();
				}
				// send info to lua
				mControllerKt.sendClientInfoToLua();
				// Runtime info is sent only if it was set before the load; setting it later sends
				// nothing until the next load.
				if (mCameraItemRuntimeInfo != null) {
					mControllerKt.sendRuntimeInfoToLua(mCameraItemRuntimeInfo);
				}
				break;
			case "G00001":
				// Relies on the flag and file list from the preceding load. Without a lua_audio
				// object nothing is built, and the record is left unchanged.
				generateEffectAudioRecord(jsonObject.optJSONObject("lua_audio"));

				JSONObject gameResultObj = jsonObject.optJSONObject("lua_result");
				// A missing or non-object lua_result leaves gameResult null.
				gameResult = gameResultObj != null ? gameResultObj.toString() : null;
				if (mAutoCaptureCallback != null) {
					mAutoCaptureCallback.onStateChange(MusesCamera.CaptureState.LUA_GAME_END, -1L);
				}
				if (mCallback != null) {
					mCallback.onPlayGame(null);
				}
				break;
			case "G00002":  //Screenshot started in lua.
				mControllerKt.onScreenshotStart(jsonObject, mLuaControlCallback);
				break;
			case "G00003":  //Callback from lua directly.
				mControllerKt.getInteropApiForLua().invoke(jsonObject);
				break;
		}
	}

	public CameraItemControllerKotlin getKtImpl() {
		return mControllerKt;
	}

	// 获取lua 脚本执行时代播放的音频文件，放于mCameraItemAudioFiles , 避免耗时操作在预览线程发生
	public void retrieveAudioFileFromEffect(final String effectPath) {
		cameraItemAudioRecord = null;

		mIsEnableCameraItemAudioRecord = shouldEnableEffectAudioRecord();
		if (effectPath == null) return;

		// The file lookup runs off the calling thread at minimum priority. The previous item's
		// list stays visible until this thread replaces it.
		Thread monitor = new Thread(new Runnable() {
			@Override
			public void run() {
				List<String> files = MusesCameraUtils.retrieveAudioFileFromEffect(mContext, effectPath);
				synchronized (GameController.this) {
					mCameraItemAudioFiles = files;
				}
			}
		});
		monitor.setPriority(Thread.MIN_PRIORITY);
		monitor.start();
	}

	private boolean shouldEnableEffectAudioRecord() {
		// True when a headset is attached or the volume's magnitude is below 0.02. For example,
		// volume 0.01 with no headset gives true, and volume 0.5 with no headset gives false.
		return MusesCameraUtils.getHeadSetStatus(mContext) != MusesCameraUtils.HeadSetStatus.None
				|| Math.abs(MusesCameraUtils.getVolume(mContext)) < 0.02;
	}

	private void generateEffectAudioRecord(JSONObject timestamp) {
		if (timestamp == null) return;
		if (!mIsEnableCameraItemAudioRecord && !hasAssociatedMusic) return;

		final JSONObject root = new JSONObject();
		List<String> audioFiles = null;
		synchronized (this) {
			if (mCameraItemAudioFiles != null) {
				// Collections.copy needs a destination at least as long as the source, so a list
				// of that many nulls is made first and then filled, all under the lock the thread
				// writes under.
				audioFiles = new ArrayList<String>(Arrays.asList(new String[mCameraItemAudioFiles.size()]));
				Collections.copy(audioFiles, mCameraItemAudioFiles);
			}
		}
		try {
			JSONArray audios = new JSONArray();
			// A null file list still produces an empty audio array alongside the timestamp.
			if (audioFiles != null) {
				for (String file : audioFiles) {
					JSONObject audio = new JSONObject();
					audio.put("path", file);
					audio.put("duration", MusesCameraUtils.getAudioDuration(file));
					audios.put(audio);
				}
			}
			root.put("audio", audios);
			root.put("timestamp", timestamp);

			// Assigned only after the whole object is built; any exception leaves the earlier
			// value in place.
			cameraItemAudioRecord = root.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 给定制的lua脚本设置信息。
	 */
	public void setCameraItemRuntimeInfo(CameraItemRuntimeInfo runtimeInfo) {
		mCameraItemRuntimeInfo = runtimeInfo;
	}

	/**
	 * 设置当前lua的剪影图。
	 */
	public void setCameraPropBlendedImagePath(ARSession session, String path, int width, int height) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "cut_frame_mask");
			// A null or empty path sends the mask type with no images key.
			if (!TextUtils.isEmpty(path)) {
				JSONArray array = new JSONArray();
				JSONObject object = new JSONObject();
				object.put("path", path);
				object.put("width", width);
				object.put("height", height);
				array.put(object);
				jsonObject.put("images", array);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonParam = jsonObject.toString();
		// Uses the same command name as the pass-through info below; only the type field tells
		// them apart.
		session.command("rm_lua_user_event", jsonParam);
	}

	/**
	 * 向特效透传信息。
	 */
	public void setCameraPropPassThroughInfo(ARSession session, String orientation) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("type", "pass_through");
			// The orientation string is forwarded as given under the key ori.
			jsonObject.put("ori", orientation);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonParam = jsonObject.toString();
		session.command("rm_lua_user_event", jsonParam);
	}

}
