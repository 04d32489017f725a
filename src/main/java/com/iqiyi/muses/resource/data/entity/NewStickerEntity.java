/*
 * Plain data holder for one sticker item, filled either from a JSON object or through setters. The
 * JSON constructor copies eighteen fields by key, while type, typeName, mStickerType and
 * mGestureTip are only reachable through setters or direct field access. Every field is public, so
 * the getters and setters are conveniences and do no checks or conversion.
 */
package com.iqiyi.muses.resource.data.entity;

import org.json.JSONObject;

public class NewStickerEntity {
    public long addTime;
    public int id;
    public int categoryIndex;
    public int hot;
    public int hotIndex;
    public int categoryId;
    public String url;
    public String version;
    public int eyeStunt;
    public int faceStunt;
    /**
     * Read from the JSON key "stickerType"; the separate mStickerType below is never touched by
     * the constructor and is only set through setmStickerType.
     */
    public int stickerType;
    /**
     * Not read by the JSON constructor, so it stays 0 unless setType is called.
     */
    public int type;

    public String number;
    public String typeName;
    public String cover;
    public String name;
    public boolean favoriteStatus;

    /**
     * Independent of stickerType: changing one does not change the other.
     */
    public int mStickerType;
    public int status;
    public int index;
    public String gestureTip;
    /**
     * Independent of gestureTip, which is the one the JSON constructor fills.
     */
    public String mGestureTip;

    /**
     * Same value as an unassigned int, so an entity whose type was never set holds this value.
     */
    public static final int TYPE_NONE_STICKER = 0;

    /**
     * Leaves every field at its Java default: 0, false or null.
     */
    public NewStickerEntity() {}

    /**
     * Each optX call falls back to a default when the key is missing or cannot be converted: 0 for
     * numbers, false for favoriteStatus and an empty string for text, so text fields built here
     * are never null. A null argument throws NullPointerException on the first call.
     */
    public NewStickerEntity(JSONObject o) {
        favoriteStatus = o.optBoolean("favoriteStatus");
        addTime = o.optLong("addTime");
        id = o.optInt("id");
        hot = o.optInt("hot");
        hotIndex = o.optInt("hotIndex");
        categoryId = o.optInt("categoryId");
        categoryIndex = o.optInt("categoryIndex");
        url = o.optString("url");
        cover = o.optString("cover");
        version = o.optString("version");
        eyeStunt = o.optInt("eyeStunt");
        faceStunt = o.optInt("faceStunt");
        stickerType = o.optInt("stickerType");
        gestureTip = o.optString("gestureTip");
        status = o.optInt("status");
        index = o.optInt("index");
        number = o.optString("number");
        name = o.optString("name");
    }

    public long getAddTime() {
        return addTime;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getCategoryIndex() {
        return categoryIndex;
    }

    public String getCover() {
        return cover;
    }

    public int getEyeStunt() {
        return eyeStunt;
    }

    public int getFaceStunt() {
        return faceStunt;
    }

    public String getGestureTip() {
        return gestureTip;
    }

    public int getHot() {
        return hot;
    }

    public int getHotIndex() {
        return hotIndex;
    }

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public int getStatus() {
        return status;
    }

    public int getStickerType() {
        return stickerType;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isFavoriteStatus() {
        return favoriteStatus;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryIndex(int categoryIndex) {
        this.categoryIndex = categoryIndex;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEyeStunt(int eyeStunt) {
        this.eyeStunt = eyeStunt;
    }

    public void setFaceStunt(int faceStunt) {
        this.faceStunt = faceStunt;
    }

    public void setFavoriteStatus(boolean favoriteStatus) {
        this.favoriteStatus = favoriteStatus;
    }

    public void setGestureTip(String gestureTip) {
        this.gestureTip = gestureTip;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setHotIndex(int hotIndex) {
        this.hotIndex = hotIndex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStickerType(int stickerType) {
        this.stickerType = stickerType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getmStickerType() {
        return mStickerType;
    }

    public void setmStickerType(int mStickerType) {
        this.mStickerType = mStickerType;
    }

    public String getmGestureTip() {
        return mGestureTip;
    }

    public void setmGestureTip(String mGestureTip) {
        this.mGestureTip = mGestureTip;
    }

    // 贴纸当前下载状态
    public static final int STATUS_UNDOWNLOAD = 0;
    /**
     * STATUS_UNDOWNLOAD shares the value 0 with the optInt default, so JSON lacking "status"
     * yields the same number as this constant.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
}
