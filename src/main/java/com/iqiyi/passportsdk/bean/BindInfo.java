package com.iqiyi.passportsdk.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the account is bound to one third-party account (type 29 WeChat, 4 QQ) and that
 * account's nickname. The last bind-info list and the tokens of the last bind and unbind
 * requests are kept here for the security page.
 */
public class BindInfo {
    public static List<BindInfo> sBindInfos = new ArrayList<>();
    public static String sBindToken;
    public static String sUnBindToken;

    public int type;
    public boolean isBind;
    public String nickname;

    /** Marks the kept entry of that type bound or not. */
    public static void modifyState(int type, boolean isBind) {
        for (BindInfo info : sBindInfos) {
            if (info.type == type) {
                info.isBind = isBind;
            }
        }
    }
}
