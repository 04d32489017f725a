/*
 * Holds the settings for a back popup as public fields with a few setters, and passes between
 * components as a Parcelable. The setters ignore null or empty input, so a field keeps its earlier
 * value or its empty-string default. setContent also turns shouldShow on, and setPackageName fills
 * in sourceId. Only the six strings and three booleans go into the parcel, so after unparcelling
 * flag, shouldShow, the icons, popupHeight and offsetX are back at their defaults.
 */
package org.velreren.context.back;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import org.velreren.context.QyContext;

import app.display.DensityUtils;
import app.display.ScreenUtils;

public class BackPopupInfo implements Parcelable {
    public int flag;
    public boolean shouldShow = false;
    public String content = "";
    public String action = "";
    public String sourceId = "";
    public String sourceName = "";
    public String packageName = "";

    public String extraData = "";
    public boolean showClose = true;
    public boolean showSlideClose = true;
    public boolean displayAll = false;

    public Drawable icon = null;
    public Drawable closeIcon = null;
    /**
     * -9999 marks the height as not yet computed; the first call to getPopupHeight replaces it.
     */
    public int popupHeight = -9999;
    /** How far the popup has been dragged sideways; reset when it springs back. */
    public int offsetX;

    /**
     * Measures only while the -9999 marker is set, then returns the cached value. The result is a
     * dip base converted to pixels plus the gap between the display's real height and the height
     * ScreenUtils fills in. For example, a 219 px base, a real height of 2400 and a second
     * measurement of 2340 give a gap of 60 and a height of 279.
     */
    public int getPopupHeight() {
        if (popupHeight == -9999) {
            int height;
            // One specific package name gets an 85 dip base; every other package, including the
            // empty default, gets 73 dip.
            int baseHeight = DensityUtils.dip2px(QyContext.getAppContext(), "com.baidu.tieba".equals(packageName) ? 85.0F : 73.0F);
            Context context = QyContext.getAppContext();
            DisplayMetrics dm = new DisplayMetrics();
            int realHeight = 0;
            Display display = null;
            boolean displayFound = false;
            // If the window manager lookup throws, realHeight stays 0 and the gap becomes the
            // negative of the second measurement.
            try {
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                display = windowManager.getDefaultDisplay();
                displayFound = true;
            } catch (Exception ignored) {
            }
            if (displayFound) {
                display.getRealMetrics(dm);
                realHeight = dm.heightPixels;
            }
            DisplayMetrics dm2 = new DisplayMetrics();
            ScreenUtils.fillRealMetrics(context, dm2);
            int popupHeightGap = realHeight - dm2.heightPixels;
            height = baseHeight + popupHeightGap;
            popupHeight = height;
        }
        return popupHeight;
    }

    /**
     * Empty content leaves shouldShow unchanged, so the popup is flagged for display only once
     * some text has been set.
     */
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content = content;
            shouldShow = true;
        }
    }

    public void setAction(String action) {
        if (!TextUtils.isEmpty(action)) {
            this.action = action;
        }
    }

    /**
     * sourceId is filled only while it is still empty, so an id set earlier survives this call.
     * The order of calls matters.
     */
    public void setPackageName(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            if (TextUtils.isEmpty(sourceId)) {
                sourceId = packageName;
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BackPopupInfo = ");
        sb.append("mShouldShow:").append(shouldShow);
        sb.append("; mAction:").append(action);
        sb.append("; mContent:").append(content);
        sb.append("; mSourceId: ").append(sourceId);
        sb.append("; mPackageName: ").append(packageName);
        sb.append("; mShowClose: ").append(showClose);
        sb.append(": mShowSlideClose: ").append(showSlideClose);
        sb.append("; mDisplayAll: ").append(displayAll);
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sourceId);
        dest.writeString(sourceName);
        dest.writeString(packageName);
        dest.writeString(action);
        dest.writeString(content);
        dest.writeString(extraData);
        dest.writeByte((byte) (showClose ? 0x01 : 0x00));
        dest.writeByte((byte) (showSlideClose ? 0x01 : 0x00));
        dest.writeByte((byte) (displayAll ? 0x01 : 0x00));
    }

    public BackPopupInfo() {
    }

    public BackPopupInfo(Parcel in) {
        sourceId = in.readString();
        sourceName = in.readString();
        packageName = in.readString();
        action = in.readString();
        content = in.readString();
        extraData = in.readString();
        // Any positive byte reads as true, which matches the 1 written for true.
        showClose = in.readByte() > 0;
        showSlideClose = in.readByte() > 0;
        displayAll = in.readByte() > 0;
    }

    public static final Parcelable.Creator<BackPopupInfo> CREATOR = new Parcelable.Creator<BackPopupInfo>() {
        @Override
        public BackPopupInfo createFromParcel(Parcel source) {
            return new BackPopupInfo(source);
        }

        @Override
        public BackPopupInfo[] newArray(int size) {
            return new BackPopupInfo[size];
        }
    };
}
