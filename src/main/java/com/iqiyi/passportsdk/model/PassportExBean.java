/*
 * A request/response carrier for passport actions, built on ModuleBean and its mAction code.
 * Instances come from a shared pool of up to five through obtain and go back through recycle,
 * which clears every field declared here first. Fields that can be parceled are written after the
 * superclass state and read back in the same order. context, typeInfo, statusInfo and extraInfo
 * are never parceled, so they exist only in the current process.
 */
package com.iqiyi.passportsdk.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.util.Pools;

import org.velreren.video.module.icommunication.ModuleBean;

import app.passport.bridge.api.LoginCallback;
import app.passport.bridge.login.LoginParams;
import app.passport.bridge.http.request.PassportRequest;

public class PassportExBean extends ModuleBean implements Parcelable {

	public boolean enabled = true;
	public String source;
	/** The domain a request of action 206 is made for. */
	public String domain;
	public int errorCode;

	public UserInfo.LoginResponse loginResponse;
	public String userId;
	public String phoneNumber;
	public String email;
	public String mobileArea;
	public String nickname;
	public UserInfo userInfo;
	public String authCookie;
	public String serviceName;
	public Context context;

	public Bundle extras;

	public PassportRequest typeInfo;
	public LoginCallback statusInfo;
	public LoginParams extraInfo;

	/**
	 * A shared pool with no locking of its own. Releasing a bean that is already pooled makes
	 * SimplePool throw IllegalStateException.
	 */
	public static final Pools.SimplePool<PassportExBean> POOL = new Pools.SimplePool<>(5);

	public PassportExBean() {
		super();
	}

	/**
	 * With action 0, the resulting mAction is 0x800000.
	 */
	public static PassportExBean obtainDefault() {
		return obtain(0);
	}

	public static PassportExBean obtain(int action) {
		// A pooled bean was cleared by recycle, so only mAction needs setting here.
		PassportExBean bean = POOL.acquire();
		if (bean != null) {
			// actions without any high bits set get the passport module flag
			if ((action & ~0x3fffff) > 0) {
				bean.mAction = action;
			} else {
				bean.mAction = action | 0x800000;
			}
		} else {
			bean = new PassportExBean(action);
		}
		return bean;
	}



	/**
	 * A positive action with any bit above 0x3fffff set is kept as given. Any other action gets
	 * 0x800000 ORed in: for example, 206 becomes 0x8000CE, while 0x800005 stays unchanged. A
	 * negative action gives a negative masked value, so it is also ORed.
	 */
	public PassportExBean(int action) {
		super();
		if ((action & ~0x3fffff) > 0) {
			mAction = action;
		} else {
			mAction = action | 0x800000;
		}
	}
	public PassportExBean(Parcel in) {
		super(in);
		enabled = in.readByte() != 0;
		source = in.readString();
		domain = in.readString();
		errorCode = in.readInt();
		// loginResponse travels through Java serialization rather than as a Parcelable.
		loginResponse = (UserInfo.LoginResponse) in.readSerializable();
		userId = in.readString();
		phoneNumber = in.readString();
		email = in.readString();
		mobileArea = in.readString();
		nickname = in.readString();
		userInfo = in.readParcelable(UserInfo.class.getClassLoader());
		authCookie = in.readString();
		serviceName = in.readString();
		extras = in.readBundle(PassportExBean.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The superclass state goes first because the Parcel constructor calls super(in) before
		// reading these fields.
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeString(source);
		dest.writeString(domain);
		dest.writeInt(errorCode);
		dest.writeSerializable(loginResponse);
		dest.writeString(userId);
		dest.writeString(phoneNumber);
		dest.writeString(email);
		dest.writeString(mobileArea);
		dest.writeString(nickname);
		dest.writeParcelable(userInfo, flags);
		dest.writeString(authCookie);
		dest.writeString(serviceName);
		dest.writeBundle(extras);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<PassportExBean> CREATOR = new Creator<PassportExBean>() {
		@Override
		public PassportExBean createFromParcel(Parcel in) {
			return new PassportExBean(in);
		}

		@Override
		public PassportExBean[] newArray(int size) {
			return new PassportExBean[size];
		}
	};



	/**
	 * Call this only once per obtained bean: a second call throws from the pool, and a null bean
	 * throws at the first assignment. Resetting mAction to 0 means a reused bean carries no action
	 * from its previous use.
	 */
	public static void recycle(PassportExBean bean) {
		bean.mAction = 0;
		bean.enabled = true;
		bean.source = null;
		bean.domain = null;
		bean.errorCode = 0;
		bean.loginResponse = null;
		bean.userId = null;
		bean.phoneNumber = null;
		bean.email = null;
		bean.mobileArea = null;
		bean.nickname = null;
		bean.userInfo = null;
		bean.authCookie = null;
		bean.serviceName = null;
		bean.context = null;
		bean.extras = null;
		bean.typeInfo = null;
		bean.statusInfo = null;
		bean.extraInfo = null;
		POOL.release(bean);
	}

}
