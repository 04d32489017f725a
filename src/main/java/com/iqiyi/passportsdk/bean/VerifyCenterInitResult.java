/*
 * Holds the fields of a verification-center init result, such as the captcha types offered, the
 * chosen type, tokens, service number and message. It has no logic beyond getters and setters, and
 * it checks no values. Every field is null until set, and the fields are public, so they can also
 * be read and written directly.
 */
package com.iqiyi.passportsdk.bean;

import java.util.List;

public class VerifyCenterInitResult {
    /**
     * Holds whichever list reference is passed in, so later changes the caller makes to that list
     * show up here.
     */
    public List<String> availableCaptchaList;
    public String captchaType;
    public String code;
    public String content;
    public String msg;
    /**
     * secondToken and secondVerify are stored alongside token with no link enforced between them.
     */
    public String secondToken;
    public String secondVerify;
    public String serviceNum;
    public String token;

    public List<String> getAvailableCaptchaList() {
        return availableCaptchaList;
    }

    public String getCaptchaType() {
        return captchaType;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }

    public String getSecondToken() {
        return secondToken;
    }

    public String getSecondVerify() {
        return secondVerify;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public String getToken() {
        return token;
    }

    /**
     * Stores the reference as given; a null list stays null and getAvailableCaptchaList returns it
     * unchanged.
     */
    public void setAvailableCaptchaList(List<String> availableCaptchaList) {
        this.availableCaptchaList = availableCaptchaList;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSecondToken(String secondToken) {
        this.secondToken = secondToken;
    }

    public void setSecondVerify(String secondVerify) {
        this.secondVerify = secondVerify;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
