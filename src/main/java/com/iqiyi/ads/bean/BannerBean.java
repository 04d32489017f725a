package com.iqiyi.ads.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import org.json.JSONObject;

@Keep
public class BannerBean implements Serializable {

    public int getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public JSONObject getShowInfo() {
        return showInfo;
    }

    public JSONObject getClickInfo() {
        return clickInfo;
    }

    public JSONObject getCloseInfo() {
        return closeInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setShowInfo(JSONObject showInfo) {
        this.showInfo = showInfo;
    }

    public void setClickInfo(JSONObject clickInfo) {
        this.clickInfo = clickInfo;
    }

    public void setCloseInfo(JSONObject closeInfo) {
        this.closeInfo = closeInfo;
    }

    @Keep
    public int code;

    @Keep
    public String reason;

    @Keep
    public JSONObject showInfo;

    @Keep
    public JSONObject clickInfo;

    @Keep
    public JSONObject closeInfo;
}
