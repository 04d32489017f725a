package com.iqiyi.passportsdk.bean;

/**
 * The verify-phone reply: whether the phone belongs to a new user, whether it is to be bound to
 * this account, the bind type, the account's name and type, and whether binding the old account
 * is refused.
 */
public class VerifyPhoneResult {
    public int newUser;
    public int toBind;
    public int bindType;
    public String name;
    public int notAllowBindOld;
    public String accountType;
}
