/*
 * A binding-result record with a code, a message and four content strings. It can be printed as a
 * labelled multi-line dump and passed as a Parcel, with all six strings written and read in the
 * same order.
 */
package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserBindInfo implements Parcelable {

	/**
	 * A fresh instance has "" for code and msg but null for the other strings. The Parcel
	 * constructor overwrites all six, so a null written there stays null.
	 */
	public String code = "";
	public String msg = "";
	public String privilegeContent;
	public String choiceContent;
	public String extraContent;
	public String bindType;

	public UserBindInfo() {

	}

	@Override
	public String toString() {
		// Each field goes on its own line under a label that differs from the field name, and null
		// fields print as "null".
		StringBuffer sb = new StringBuffer();
		sb.append("UserBindInfo start").append("\n")
				.append("mCode ").append(code).append("\n")
				.append("mMsg ").append(msg).append("\n")
				.append("privilege_content ").append(privilegeContent).append("\n")
				.append("choose_content ").append(choiceContent).append("\n")
				.append("extra_content ").append(extraContent).append("\n")
				.append("bind_type ").append(bindType).append("\n")
				.append("UserBindInfo end").append("\n")
				;
		return sb.toString();
	}

	public UserBindInfo(Parcel in) {
		// The read order must match writeToParcel exactly, since all six values are plain strings
		// and a swap would not fail but would mix them up.
		code  = in.readString();
		msg = in.readString();
		privilegeContent = in.readString();
		choiceContent = in.readString();
		extraContent = in.readString();
		bindType = in.readString();
	}

	public static final Creator<UserBindInfo> CREATOR = new Creator<UserBindInfo>() {
		@Override
		public UserBindInfo createFromParcel(Parcel in) {
			return new UserBindInfo(in);
		}

		@Override
		public UserBindInfo[] newArray(int size) {
			return new UserBindInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(msg);
		dest.writeString(privilegeContent);
		dest.writeString(choiceContent);
		dest.writeString(extraContent);
		dest.writeString(bindType);
	}
}
