/*
 * A serializable record of one social-network account binding (token, type, external id, expiry
 * string and name), with getters, setters and a copy constructor.
 */
package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * SNS账号绑定信息
 */
public class SNSBindInfo implements Serializable {


	/**
	 * Fixed so that serialized instances stay readable after recompiling, as long as the fields
	 * stay compatible.
	 */
	public static final long serialVersionUID = -6632686273932716798L;
	public String mAtoken;
	public int mSnstype;
	public String mOuid;
	public String mExpire;
	public String oUname;

	// ------------------get set方法----------------------------
	public String getAtoken() {
		return mAtoken;
	}
	public void setAtoken(String atoken) {
		mAtoken = atoken;
	}
	public int getSnstype() {
		return mSnstype;
	}
	public void setSnstype(int snstype) {
		mSnstype = snstype;
	}
	public String getOuid() {
		return mOuid;
	}
	public void setOuid(String ouid) {
		mOuid = ouid;
	}
	public String getExpire() {
		return mExpire;
	}
	public void setExpire(String expire) {
		mExpire = expire;
	}
	public String getUname(){
		return oUname;
	}
	public void setUname(String name) {
		oUname = name;
	}


	//拷贝构造函数
	public SNSBindInfo(SNSBindInfo copy) {
		// A null source leaves every field at its default (null or 0), the same result as the
		// no-argument constructor.
		if (copy == null) {
			return;
		}

		this.mAtoken = copy.mAtoken;
		this.mSnstype = copy.mSnstype;
		this.mOuid = copy.mOuid;
		this.mExpire = copy.mExpire;
		this.oUname = copy.oUname;
	}

	public SNSBindInfo() {
	}
}
