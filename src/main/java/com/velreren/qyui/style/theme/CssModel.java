/*
 * Holds a response-style record: an integer code that starts at -1, a data map whose value types
 * are left open, and a global-mode flag that starts true. The plain getters and setters read and
 * write the public fields directly.
 */
package com.velreren.qyui.style.theme;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * css模型
 */
@Keep
public final class CssModel {

    @Keep
    public int code = -1;
    @Keep
    public Map<String, ?> data;
    /**
     * Marked transient, so serializers that honour transient leave it out.
     */
    @Keep
    public transient boolean isGlobalCssMode = true;

    public final int getCode() {
        return code;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final Map<String, ?> getData() {
        return data;
    }

    public final void setData(Map<String, ?> data) {
        this.data = data;
    }

    public final boolean isGlobalCssMode() {
        return isGlobalCssMode;
    }

    public final void setGlobalCssMode(boolean globalCssMode) {
        isGlobalCssMode = globalCssMode;
    }

}
