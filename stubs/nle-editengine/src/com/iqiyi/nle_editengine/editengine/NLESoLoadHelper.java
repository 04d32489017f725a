/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the engine's native libraries from the paths a JSON configuration names
 * ({"files":[{"name":..., "path":...}]}). No native library runs on this machine: a library
 * counts as loaded when its file is there (the app downloads placeholders of them), and the
 * engine's native methods are the stand-ins of stubs/nle-editengine (ShadowNLE*).
 */
public class NLESoLoadHelper {

    public enum DynamicLoadType {
        DynamicLoadType_VideoARRender,
        DynamicLoadType_EditEngine
    }

    public enum ErrorCode {
        ErrorCode_OK,
        ErrorCode_InvalidJson,
        ErrorCode_LoadFailed,
        ErrorCode_InvalidFile,
        ErrorCode_InvalidVersion
    }

    private JSONArray files;
    private final Set<String> loaded = new HashSet<>();

    /** Reads the configuration; it must be a JSON object with a "files" list. */
    public ErrorCode DynamicLoadSo_JsonParse(String json) {
        try {
            files = new JSONObject(json).getJSONArray("files");
            return ErrorCode.ErrorCode_OK;
        } catch (JSONException | NullPointerException e) {
            files = null;
            return ErrorCode.ErrorCode_InvalidJson;
        }
    }

    /** Marks each named library whose file exists as loaded; fails when one is missing. */
    public ErrorCode load() {
        if (files == null) return ErrorCode.ErrorCode_InvalidJson;
        for (int i = 0; i < files.length(); i++) {
            JSONObject f = files.optJSONObject(i);
            if (f == null || !new File(f.optString("path")).isFile()) return ErrorCode.ErrorCode_LoadFailed;
            loaded.add(f.optString("name"));
        }
        return ErrorCode.ErrorCode_OK;
    }

    public boolean GetFileLoadStatus(DynamicLoadType type) {
        return loaded.contains(type == DynamicLoadType.DynamicLoadType_EditEngine ? "editengine" : "videoar_render");
    }

    /** No version is read from a placeholder file: there is no file status to give. */
    public NLESoFileStatus GetFileStatus(DynamicLoadType type) {
        return null;
    }
}
