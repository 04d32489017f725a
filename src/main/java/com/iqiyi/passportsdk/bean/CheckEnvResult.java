/*
 * Holds the fields of an environment check result: code, msg, level, securePage, authType and
 * token. It has no logic beyond getters, setters and toString. Fields are public, so they can be
 * read or written directly as well as through the accessors.
 */
package com.iqiyi.passportsdk.bean;

public class CheckEnvResult {
    @Override
    public String toString() {
        // Labels securePage and authType as secure_page and auth_type, and prints the token in
        // full, so logging this string also logs the token.
        return "CheckEnvResult{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", level=" + level +
                ", secure_page=" + securePage +
                ", auth_type=" + authType +
                ", token='" + token + '\'' +
                '}';
    }

    /**
     * All fields start as null or 0 until set; nothing here checks their values.
     */
    public String token;
    public int authType;
    public int securePage;
    public String code;
    public int level;

    public String msg;

    public int getAuthType() {
        return authType;
    }

    public String getCode() {
        return code;
    }

    public int getLevel() {
        return level;
    }

    public String getMsg() {
        return msg;
    }

    public int getSecurePage() {
        return securePage;
    }

    public String getToken() {
        return token;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSecurePage(int securePage) {
        this.securePage = securePage;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
