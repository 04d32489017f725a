/*
 * Holds one share target as mutable public fields, a platform key string plus int ids for its name
 * and icon and a red-dot flag, each exposed again through a getter and setter.
 */
package com.velreren.share.bean;

public class ShareItem {
    public int iconId;
    public int nameId;
    public String platform;
    public boolean isShowRedDot;

    /**
     * The three-argument form always starts with isShowRedDot false; use the four-argument
     * constructor to start with the dot shown.
     */
    public ShareItem(String platform, int nameId, int iconId) {
        this.platform = platform;
        this.nameId = nameId;
        this.iconId = iconId;
        this.isShowRedDot = false;
    }

    public ShareItem(String platform, int nameId, int iconId, boolean isShowRedDot) {
        this.platform = platform;
        this.nameId = nameId;
        this.iconId = iconId;
        this.isShowRedDot = isShowRedDot;
    }

    public int getIconId() {
        return iconId;
    }

    public int getNameId() {
        return nameId;
    }

    public String getPlatform() {
        return platform;
    }

    public boolean isShowRedDot() {
        return isShowRedDot;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setShowRedDot(boolean isShowRedDot) {
        this.isShowRedDot = isShowRedDot;
    }
}
