/*
 * Holds one skin's identity, local path, checksum, download URL, validity window and free/VIP
 * flags as a plain mutable bean with getters, setters and a toString. Whether the skin is free or
 * VIP comes from two sources: the string free type wins when it is set, and the boolean flag is
 * the fallback.
 */
package org.velreren.video.qyskin;

import androidx.annotation.Keep;

import app.helpers.Helpers;

@Keep
public class QYSkin {
	public String mSkinId;
	public String mSkinPath;
	public String mSkinCrc;
	public String mDownloadUrl;
	/**
	 * Both times start at -1 until a setter supplies a value, because the constructor leaves them
	 * untouched.
	 */
	public long mStartTime = -1;
	public long mEndTime = -1;
	public boolean mIsFree;
	public String mFreeType; // 0:免费 1:vip
	public boolean mIsTheme = false;

	public QYSkin(String skinId, String skinPath, String downloadUrl, boolean isTheme) {
		this.mSkinId = skinId;
		this.mSkinPath = skinPath;
		this.mDownloadUrl = downloadUrl;
		this.mIsTheme = isTheme;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public long getEndTime() {
		return mEndTime;
	}

	public String getFreeType() {
		return mFreeType;
	}

	public String getSkinCrc() {
		return mSkinCrc;
	}

	public String getSkinId() {
		return mSkinId;
	}

	public String getSkinPath() {
		return mSkinPath;
	}

	public long getStartTime() {
		return mStartTime;
	}

	public boolean isFree() {
		// A non-null free type overrides mIsFree: "0" gives true and any other value gives false.
		// With no free type, the boolean decides.
		return this.mFreeType == null ? this.mIsFree : "0".equals(this.mFreeType);
	}

	public boolean isTheme() {
		return mIsTheme;
	}

	public boolean isVipSkin() {
		// Mirrors isFree but checks for "1". With a free type of "2", both isFree and isVipSkin
		// return false, whereas a null free type always makes the two results opposite.
		return this.mFreeType == null ? !this.mIsFree : "1".equals(this.mFreeType);
	}

	public void setDownloadUrl(String downloadUrl) {
		this.mDownloadUrl = downloadUrl;
	}

	public void setEndTime(long endTime) {
		this.mEndTime = endTime;
	}

	public void setFree(boolean isFree) {
		this.mIsFree = isFree;
	}

	public void setFreeType(String freeType) {
		this.mFreeType = freeType;
	}

	public void setSkinCrc(String skinCrc) {
		this.mSkinCrc = skinCrc;
	}

	public void setSkinPath(String skinPath) {
		this.mSkinPath = skinPath;
	}

	public void setStartTime(long startTime) {
		this.mStartTime = startTime;
	}

	public void setTheme(boolean isTheme) {
		this.mIsTheme = isTheme;
	}

	@Override
	public String toString() {
		StringBuilder builder = Helpers.newBuilderOf("QYSkin{mSkinId=\'");
		Helpers.appendStringCharString(builder, mSkinId, '\'', ", mSkinPath='");
		Helpers.appendStringCharString(builder, mSkinPath, '\'', ", mSkinCrc='");
		Helpers.appendStringCharString(builder, mSkinCrc, '\'', ", mDownloadUrl='");
		Helpers.appendStringCharString(builder, mDownloadUrl, '\'', ", mStartTime=");
		return Helpers.appendBoolChar(builder
				.append(mStartTime).append(", mEndTime=")
				.append(mEndTime).append(", mIsFree=")
				.append(mIsFree).append(", mIsTheme="), mIsTheme, '}');
	}
}
