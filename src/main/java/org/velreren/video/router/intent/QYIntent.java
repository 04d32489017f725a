/*
 * Builds a route request around a URI. Chained withParams calls put typed values into an extras
 * Bundle, while flags, a request code, a data URI and a normal or extend type are kept alongside.
 * merge folds another request into this one field by field, so defaults and overrides can be
 * layered.
 */
package org.velreren.video.router.intent;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Keep;

import lib.core.video.router.listener.BaseIntent;
import f0.e.f.h.listener.RouterListener;

import java.io.Serializable;

@Keep
public class QYIntent extends BaseIntent implements RouterListener {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_EXTEND = 1;

    public Uri mData;
    public int mRequestCode = 0;
    public boolean mStartForResult = false;
    public int mFlags = 0;
    /**
     * Created eagerly so withParams and addExtras can write without a null check. getExtras hands
     * out this same Bundle, not a copy.
     */
    public Bundle mExtras = new Bundle();
    public int mType = TYPE_NORMAL;

    public QYIntent(String uri) {
        super(uri);
    }

    public boolean isStartForResult() {
        return mStartForResult;
    }

    public void setStartForResult(boolean startForResult) {
        this.mStartForResult = startForResult;
    }

    /**
     * Each overload returns this for chaining, and a repeated name replaces the earlier value.
     * Java picks the most specific overload, so a String argument goes to putString, not to the
     * CharSequence or Serializable form.
     */
    public QYIntent withParams(String name, int value) {
        mExtras.putInt(name, value);
        return this;
    }

    public QYIntent withParams(String name, long value) {
        mExtras.putLong(name, value);
        return this;
    }

    public QYIntent withParams(String name, double value) {
        mExtras.putDouble(name, value);
        return this;
    }

    public QYIntent withParams(String name, float value) {
        mExtras.putFloat(name, value);
        return this;
    }

    public QYIntent withParams(String name, boolean value) {
        mExtras.putBoolean(name, value);
        return this;
    }

    public QYIntent withParams(String name, String value) {
        mExtras.putString(name, value);
        return this;
    }

    public QYIntent withParams(String name, char value) {
        mExtras.putChar(name, value);
        return this;
    }

    public QYIntent withParams(String name, CharSequence value) {
        mExtras.putCharSequence(name, value);
        return this;
    }

    public QYIntent withParams(String name, Parcelable value) {
        mExtras.putParcelable(name, value);
        return this;
    }

    public QYIntent withParams(String name, Serializable value) {
        mExtras.putSerializable(name, value);
        return this;
    }

    /**
     * Replaces all flags, unlike merge, which ORs them in.
     */
    public QYIntent withFlags(int flags) {
        this.mFlags = flags;
        return this;
    }


    public QYIntent addExtras(Bundle extras) {
        // The incoming Bundle overwrites any keys already present.
        mExtras.putAll(extras);
        return this;
    }

    public QYIntent setData(Uri data) {
        this.mData = data;
        return this;
    }

    public  QYIntent merge(QYIntent qyIntent) {
        // A null argument leaves this request unchanged. Extras from the other request overwrite
        // matching keys here. A request code of 0 and a null URI count as unset and are not
        // copied, while flags are ORed: for example, 0x1 merged with 0x4 gives 0x5.
        if(qyIntent != null) {
            this.mExtras.putAll(qyIntent.getExtras());
            if(qyIntent.getRequestCode() != 0) {
                this.mRequestCode = qyIntent.getRequestCode();
            }
            this.mFlags |= qyIntent.getFlags();
            if(qyIntent.getData() != null) this.mData = qyIntent.getData();
        }
        return this;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public int getFlags() {
        return mFlags;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void setRequestCode(int requestCode) {
        this.mRequestCode = requestCode;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public Uri getData() {
        return mData;
    }

    public void setExtras(Bundle mExtras) {
        this.mExtras = mExtras;
    }
}
