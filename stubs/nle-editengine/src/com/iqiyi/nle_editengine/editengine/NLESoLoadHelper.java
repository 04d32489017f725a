/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the engine's native libraries from the paths a JSON configuration names. The native
 * libraries are not part of this build, so loading always fails and no library counts as
 * loaded; NLEGlobal then skips every native call.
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

    private JSONObject config;

    /** Reads the configuration; it must be a JSON object. */
    public ErrorCode DynamicLoadSo_JsonParse(String json) {
        try {
            config = new JSONObject(json);
            return ErrorCode.ErrorCode_OK;
        } catch (JSONException | NullPointerException e) {
            config = null;
            return ErrorCode.ErrorCode_InvalidJson;
        }
    }

    public ErrorCode load() {
        return config == null ? ErrorCode.ErrorCode_InvalidJson : ErrorCode.ErrorCode_LoadFailed;
    }

    public boolean GetFileLoadStatus(DynamicLoadType type) {
        return false;
    }

    /** Nothing is loaded, so there is no file status to give. */
    public NLESoFileStatus GetFileStatus(DynamicLoadType type) {
        return null;
    }
}
