/*
 * Carries request data for finance module calls, pooling up to five instances and passing between
 * processes as a Parcelable. obtain marks the action when checkHasModule finds no module bits,
 * then either reuses a pooled bean after clearing it or creates a new one. release clears a bean
 * and returns it to the pool. writeToParcel and the Parcel constructor must keep the same string
 * order, and context is never written.
 */
package com.iqiyi.pay.finance.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import log.core.DebugLog2;

import common.util.pool.SimpleObjectPool;

import org.velreren.video.module.icommunication.ModuleBean;

@Keep
public class FinanceExBean extends ModuleBean implements Parcelable {

    public static final int POOL_SIZE = 5;
    public static final SimpleObjectPool<FinanceExBean> FINANCE_EX_BEAN_POOL = new SimpleObjectPool<>(POOL_SIZE);

    public Context context = null;
    public String url = "";
    public String hasSetPwd = "";
    public String packageName = "";
    public String partner = "";
    public String platform = "";
    public String source = "";
    public String sourceType = "";
    public String jsonData = "";

    public FinanceExBean(int action) {
        super();
        this.mAction = action;
    }

    public static FinanceExBean obtain(int action) {
        // Example: action 5 has no bit above the low 22, so it becomes 5 | 0x8800000 = 0x8800005,
        // while 0x400000 is kept as is.
        if (!checkHasModule(action)) {
            action = action | 0x8800000;
        }
        FinanceExBean result = FINANCE_EX_BEAN_POOL.acquire();
        if (result == null) {
            result = new FinanceExBean(action);
        } else {
            result.mAction = action;
            // A reused bean is cleared before it is returned; a new bean already starts with the
            // defaults.
            result.reset();
        }
        return result;
    }

    public static void release(FinanceExBean s) {
        if (s != null) {
            // Cleared before pooling, so a pooled bean holds no Context.
            s.reset();
            try {
                FINANCE_EX_BEAN_POOL.release(s);
            } catch (IllegalStateException e) {
                DebugLog2.error("FinanceExBean", "IllegalStateException");
            }
        }
    }

    private void reset() {
        context = null;
        url = "";
        hasSetPwd = "";
        packageName = "";
        partner = "";
        platform = "";
        source = "";
        sourceType = "";
        jsonData = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields come first, and the Parcel constructor reads them in the same order.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(hasSetPwd);
        dest.writeString(packageName);
        dest.writeString(partner);
        dest.writeString(platform);
        dest.writeString(source);
        dest.writeString(sourceType);
        dest.writeString(jsonData);
    }

    public FinanceExBean(Parcel in) {
        // context is not read, so a bean rebuilt from a Parcel has a null context.
        super(in);
        url = in.readString();
        hasSetPwd = in.readString();
        packageName = in.readString();
        partner = in.readString();
        platform = in.readString();
        source = in.readString();
        sourceType = in.readString();
        jsonData = in.readString();
    }

    public static final Parcelable.Creator<FinanceExBean> CREATOR = new Parcelable.Creator<FinanceExBean>() {
        @Override
        public FinanceExBean createFromParcel(Parcel source) {
            return new FinanceExBean(source);
        }

        @Override
        public FinanceExBean[] newArray(int size) {
            return new FinanceExBean[size];
        }
    };

    public static boolean checkHasModule(int action) {
        // True only when a bit above the low 22 is set and the result stays positive; a negative
        // action keeps the sign bit, gives a negative result, and counts as having no module.
        return (action & ~0x3fffff) > 0;
    }
}
