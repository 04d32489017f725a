package com.iqiyi.passportsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The signed-in (or signed-out) user of the passport: status, auth cookie, the account names
 * kept for the next sign-in, and the server's last login reply.
 */
public class UserInfo implements Parcelable {

    private UserStatus userStatus = UserStatus.LOGOUT;
    private String auth;
    private String userAccount;
    private String userPhoneNum;
    private String areaCode;
    private String userEmail;
    private String lastIcon;
    private LoginResponse loginResponse;
    /** Third-party bindings by sns type. */
    public HashMap<String, SNSBindInfo> mBindMap;

    public UserInfo() {
    }

    /** A copy whose login reply can be changed without touching the original. */
    public UserInfo(UserInfo other) {
        if (other == null) return;
        userStatus = other.userStatus;
        auth = other.auth;
        userAccount = other.userAccount;
        userPhoneNum = other.userPhoneNum;
        areaCode = other.areaCode;
        userEmail = other.userEmail;
        lastIcon = other.lastIcon;
        loginResponse = copy(other.loginResponse);
        if (other.mBindMap != null) mBindMap = new HashMap<>(other.mBindMap);
    }

    protected UserInfo(Parcel in) {
        userStatus = UserStatus.valueOf(in.readString());
        auth = in.readString();
        userAccount = in.readString();
        userPhoneNum = in.readString();
        areaCode = in.readString();
        userEmail = in.readString();
        lastIcon = in.readString();
        loginResponse = (LoginResponse) in.readSerializable();
        mBindMap = in.readHashMap(SNSBindInfo.class.getClassLoader());
    }

    private static LoginResponse copy(LoginResponse response) {
        if (response == null) return null;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(response);
            out.close();
            return (LoginResponse) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public UserStatus getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(UserStatus userStatus) {
        this.userStatus = userStatus;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getLastIcon() {
        return lastIcon;
    }

    public void setLastIcon(String lastIcon) {
        this.lastIcon = lastIcon;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userStatus.name());
        dest.writeString(auth);
        dest.writeString(userAccount);
        dest.writeString(userPhoneNum);
        dest.writeString(areaCode);
        dest.writeString(userEmail);
        dest.writeString(lastIcon);
        dest.writeSerializable(loginResponse);
        dest.writeMap(mBindMap);
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public enum UserStatus {
        LOGIN, LOGOUT
    }

    /**
     * One vip membership of the user. The one-letter fields are the ones the vip list reply
     * fills (g type, d state, h valid, i code, j level or expire time, c name, k auto-renew,
     * p pay type); the named ones are filled by the user-info reply.
     */
    public static class b implements Serializable {
        public String code;
        public String c;
        public String d;
        public String g;
        public String h;
        public String i;
        public String j;
        public String k;
        public String p;
        public String type;
        public String level;
        public String status;
        public String state;
        public String valid;
        public String expireTime;
        public String vipType;
        public String amount;
        public String priceType;
        public String pay_type;
        public String name;
        public String v_type;
        public String type_name;
        public String deadline;
        public String surplus;
        public String channel;
        public String autoRenew;
    }

    public static class Vip extends b {
    }

    public static class TennisVip extends b {
    }

    public static class FunVip extends b {
    }

    public static class SportVip extends b {
    }

    /** One entry of the reply's vip_list. */
    public static class VipListBean extends b {
    }

    public static class LoginResponse implements Serializable {
        private String userId;
        private String encUid;
        public String code;
        public String msg;
        public String token;
        public String uname;
        public String icon;
        public String phone;
        public String area_code;
        public String email;
        public String accountType;
        public String cookie_qencry;
        public String loginState;
        public String edu;
        public String birthday;
        public String self_intro;
        public String gender;
        public String province;
        public String city;
        public String real_name;
        public String work;
        public String activated;
        public long jointime;
        public String ptid;
        public String agenttype;
        public String pendantInfo;
        public String privilege_content;
        public String choose_content;
        public String accept_notice;
        public String bind_type;
        public int insecure_account;
        public int ugcLiveRecord;
        public String sportUid;
        public boolean isDegrade;
        public String newdevice_phone;
        public String newdevice_area_code;
        public boolean newDeviceBindPhone;
        public boolean need_up_msg;
        public boolean recommend_qrcode;
        public String master_device;
        public int isNeedCode;
        public int imgtype;
        public Vip vip;
        public TennisVip tennisVip;
        public FunVip funVip;
        public SportVip sportVip;
        public List<VipListBean> mVipList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEncUid() {
            return encUid;
        }

        public void setEncUid(String encUid) {
            this.encUid = encUid;
        }
    }
}
