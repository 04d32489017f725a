package com.iqiyi.passportsdk.bean;

/**
 * The account-merge request of a sports account (reply P02040): how the merge is confirmed, its
 * token, whether an auth code is needed, the phone on the server and the one the user typed.
 */
public class SportMergeBean {
    public int requestType;
    public int mergeConfirmType;
    public String mergeConfirmToken;
    public int needAuthCode;
    public String cellPhoneNum;
    public String areaCode;
    public String userEnterPhoneNum;
    public String userEnterAreaCode;
    public int loginType;
    public String authCode;
    public int serviceId;
}
