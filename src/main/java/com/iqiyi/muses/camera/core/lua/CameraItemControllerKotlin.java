/*
 * Carries JSON messages between a camera item's Lua script and the client. The three send methods
 * each build a JSON string (device info, runtime info, or one touch point) and hand it to the
 * shared ClientInteropApiCallback through sendCommandToLua. onScreenshotStart goes the other way:
 * it unpacks a Lua result object into a LuaScreenshotCommand for a LuaControlCallback. The send
 * methods catch any Throwable while building JSON, log a warning, and then send nothing, so a
 * failed build never reaches the callback. Each one keeps either the success string or a
 * Result.Failure marker in one Object variable.
 */
package com.iqiyi.muses.camera.core.lua;

import kotlin.collections.MapsKt;
import android.os.Build;

import com.iqiyi.muses.base.MusesContext;
import com.iqiyi.muses.camera.data.entity.CameraItemRuntimeInfo;
import com.iqiyi.muses.camera.data.entity.LuaScreenshotCommand;
import com.iqiyi.muses.camera.utils.DeviceUtilsKt;
import com.iqiyi.muses.camera.utils.MusesCameraLoggerKt;
import com.iqiyi.muses.camera.utils.MusesCameraUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class CameraItemControllerKotlin {
    /**
     * The receiver of every outgoing JSON string; the constructor also passes it to
     * interopApiForLua.
     */
    public final ClientInteropApiCallback callback;
    public final InteropApiForLua interopApiForLua;

    public CameraItemControllerKotlin(ClientInteropApiCallback callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        // Gets the same callback instance, so both objects hold one shared receiver.
        this.interopApiForLua = new InteropApiForLua(this.callback);
    }

    public final ClientInteropApiCallback getCallback() {
        return this.callback;
    }

    public final InteropApiForLua getInteropApiForLua() {
        return this.interopApiForLua;
    }

    /**
     * Reads "path", "res_file" and "ai_params" from the "lua_result" object. If "lua_result" is
     * missing, it returns without any callback. Parsing still runs when callback is null; only the
     * delivery is skipped. Example: {"lua_result":{"path":"/a.jpg","ai_params":{"k":1}}} gives a
     * command with path "/a.jpg", resFile "" and the map {"k"="1"}.
     */
    public final void onScreenshotStart(JSONObject json, final LuaControlCallback callback) {
        Intrinsics.checkNotNullParameter(json, "json");
        MusesCameraLoggerKt.debug(CameraItemControllerKotlinKt.TAG, "onScreenshotStart, json: " + json);
        JSONObject layerResult = json.optJSONObject("lua_result");
        if (layerResult == null) {
            return;
        }
        // optString yields "" for a missing key, so path is non-null even when Lua omits it.
        String path = layerResult.optString("path");
        JSONObject selectedResFile = layerResult.optJSONObject("res_file");
        final JSONObject aiParams = layerResult.optJSONObject("ai_params");
        // Stays null when "ai_params" is absent; an empty object gives an empty map instead.
        Map<String, String> aiParamsMap = null;
        Iterator<String> keys;
        if (aiParams != null && (keys = aiParams.keys()) != null) {
            Sequence<Pair<String, String>> pairs = SequencesKt.map(SequencesKt.asSequence(keys),
                    new Function1<String, Pair<String, String>>() {
                        @Override
                        public Pair<String, String> invoke(String it) {
                            try {
                                // Every value is turned into text with toString, so the number 1
                                // becomes "1" and a nested object becomes its JSON text.
                                return new Pair<>(it, aiParams.get(it).toString());
                            } catch (JSONException e) {
                                // Lets the checked JSONException escape invoke unwrapped, since
                                // Function1 cannot declare it.
                                throw rethrow(e);
                            }
                        }
                    }
            );
            // The LinkedHashMap keeps the keys in their iteration order; toMap then exposes the
            // result as a read-only Map.
            HashMap<String, String> destination = new LinkedHashMap<>();
            for (Iterator<Pair<String, String>> iterator = pairs.iterator(); iterator.hasNext(); ) {
                Pair<String, String> pair = iterator.next();
                destination.put(pair.getFirst(), pair.getSecond());
            }
            aiParamsMap = MapsKt.toMap(destination);
        }
        // The chosen resource object is passed on as JSON text; when it is absent, the text is "".
        String selectedResFileStr = selectedResFile != null ? selectedResFile.toString() : null;
        if (selectedResFileStr == null) {
            selectedResFileStr = "";
        }
        Intrinsics.checkNotNullExpressionValue(selectedResFileStr, "selectedResFile?.toString() ?: \"\"");
        if (callback != null) {
            Intrinsics.checkNotNullExpressionValue(path, "path");
            callback.onScreenshotStart(new LuaScreenshotCommand(path, selectedResFileStr, aiParamsMap));
        }
    }

    /**
     * Sends platform, SDK level as a string, device model, app version name and SoC. Example:
     * {"platform":"android","version":"33",...}. An exception from any of these lookups is logged
     * and stops the send.
     */
    public final void sendClientInfoToLua() {
        Object result;
        try {
            JSONObject json = new JSONObject();
            json.put("platform", "android");
            json.put("version", String.valueOf(Build.VERSION.SDK_INT));
            json.put("model", Build.MODEL);
            json.put("appVersion", MusesCameraUtils.getVersionName(MusesContext.INSTANCE.getAppContext()));
            json.put("cpu", DeviceUtilsKt.getSoc());
            result = json.toString();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        // A non-null e means the try block threw; the warning includes the cause.
        Throwable e = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (e != null) {
            MusesCameraLoggerKt.warn(CameraItemControllerKotlinKt.TAG, "sendClientInfoToLua", e);
        }
        // On success, result is the JSON string built above.
        String clientInfoStr = (String) (result instanceof Result.Failure ? null : result);
        if (clientInfoStr == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(clientInfoStr, "kotlin.runCatching {\n   \u2026  }.getOrNull() ?: return");
        callback.sendCommandToLua(clientInfoStr);
    }

    /**
     * Builds the runtime JSON. A null or blank type becomes "cut_frame". "res_files" and
     * "res_files_param" are added only when their source strings are non-blank. Those strings must
     * be JSON array text: new JSONArray throws otherwise, and then the whole message is logged and
     * dropped.
     */
    public final void sendRuntimeInfoToLua(CameraItemRuntimeInfo info) {
        Intrinsics.checkNotNullParameter(info, "info");
        Object result;
        try {
            JSONObject json = new JSONObject();
            String type = info.getType();
            boolean typeBlank = (type == null || StringsKt.isBlank(type));
            if (typeBlank) {
                type = null;
            }
            if (type == null) {
                type = "cut_frame";
            }
            json.put("type", type);
            json.put("dir", info.getDir());
            json.put("res_dir", info.getResDir());
            String currentResFile = info.getResFile();
            boolean resFileBlank = (currentResFile == null || StringsKt.isBlank(currentResFile));
            if (resFileBlank) {
                currentResFile = null;
            }
            if (currentResFile != null) {
                // For example, a resFile of ["a.png","b.png"] becomes a real two-element array and
                // is not stored as a string.
                json.put("res_files", new JSONArray(currentResFile));
            }
            String previewResFile = info.getResFileParam();
            boolean resFileParamBlank = (previewResFile == null || StringsKt.isBlank(previewResFile));
            if (resFileParamBlank) {
                previewResFile = null;
            }
            if (previewResFile != null) {
                json.put("res_files_param", new JSONArray(previewResFile));
            }
            result = json.toString();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        Throwable e = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (e != null) {
            MusesCameraLoggerKt.warn(CameraItemControllerKotlinKt.TAG, "sendRuntimeInfoToLua", e);
        }
        String runtimeInfoJsonStr = (String) (!(result instanceof Result.Failure) ? result : null);
        if (runtimeInfoJsonStr == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(runtimeInfoJsonStr, "kotlin.runCatching {\n   \u2026  }.getOrNull() ?: return");
        callback.sendCommandToLua(runtimeInfoJsonStr);
    }

    /**
     * Sends one touch with its action. Example: (0, "down", 0.5f, 0.25f) gives
     * {"action":"down","pos":[{"id":0,"x":0.5,"y":0.25}]}.
     */
    public final void sendTouchEventToLua(int id, String action, float touchX, float touchY) {
        Intrinsics.checkNotNullParameter(action, "action");
        Object result;
        try {
            JSONObject json = new JSONObject();
            JSONArray touchPosArr = new JSONArray();
            json.put("action", action);

            JSONObject touchObject = new JSONObject();
            touchObject.put("id", id);
            touchObject.put("x", touchX);
            touchObject.put("y", touchY);
            // "pos" is an array, but each call puts exactly one touch object into it.
            touchPosArr.put(touchObject);

            json.put("pos", touchPosArr);
            result = json.toString();
        } catch (Throwable t) {
            result = ResultKt.createFailure(t);
        }
        Throwable e = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (e != null) {
            MusesCameraLoggerKt.warn(CameraItemControllerKotlinKt.TAG, "sendTouchEventToLua", e);
        }
        String runtimeInfoJsonStr = (String) (result instanceof Result.Failure ? null : result);
        if (runtimeInfoJsonStr == null) {
            return;
        }
        Intrinsics.checkNotNullExpressionValue(runtimeInfoJsonStr, "kotlin.runCatching {\n   \u2026  }.getOrNull() ?: return");
        callback.sendCommandToLua(runtimeInfoJsonStr);
    }

    // Rethrows a checked exception unwrapped, the way Kotlin code propagates it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced. It only lets callers write "throw
        // rethrow(e)" so the branch visibly ends.
        throw (T) thrown;
    }
}
