/*
 * Helpers for XMPP-style addresses of the form user@domain/resource: building a JID from a numeric
 * uid, pulling the user part back out, and splitting a group address into group id and nickname,
 * plus a deprecated message-id generator.
 */
package com.iqiyi.hcim.utils.xmpp;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XMPPUtils {
    /**
     * Group 1 is the user part and group 5 is the optional resource after '/'. User and domain
     * must be word characters, so a domain containing a dot matches only through the literal
     * "muc." prefix.
     */
    public static final Pattern JID_PATTERN = Pattern.compile("^(\\w+)@(muc\\.)?(\\w+)(/(.+))?$");

    /**
     * The id is the hex uid, the hex current millis, a 1 or 0 tablet flag and an MD5-based
     * encoding of UUID, joined in that order with no separators.
     */
    @Deprecated
    public static String genMessageId(final Context context, long uid, String UUID) {
        long timeStamp = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();

        builder.append(EncoderUtils.toHexStr(uid, 8));
        builder.append(EncoderUtils.toHexStr(timeStamp, 11));
        builder.append(HCTools.isTablet(context) ? 1 : 0);
        builder.append(EncoderUtils.encode16BitMD5(UUID));

        return builder.toString();
    }


    @Deprecated
    public static String genMessageId(final Context context, String uid, String UUID) {

        // The string uid goes through NumUtils.parseLong and then the same concatenation as the
        // long overload.
        return genMessageId(context, NumUtils.parseLong(uid), UUID);
    }


    public static String[] getGroupIdAndNicknameByFrom(String from) {
        try {
            if (!TextUtils.isEmpty(from)) {
                int gmsFlagIndex = from.indexOf("@muc.");
                String groupId = from.substring(0, gmsFlagIndex) + "@muc.";
                String nickName = "";
                if (from.contains("/")) {
                    int nickLastIndex = from.lastIndexOf("/");
                    int nickEndIndex = from.length();
                    nickName = from.substring(nickLastIndex + 1, nickEndIndex);
                }

                return new String[]{groupId, nickName};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new String[]{"", ""};
    }

    /**
     * 该方法必须在HCsdk初始化成功后后调用
     */
    public static String getJabberID(long uid) {

        // For uid 42 the result is "42@" followed by the configured service name, read from the
        // HCSDK singleton on each call.
        return uid + "@" + HCSDK.INSTANCE.getConfig().getServiceName();
    }

    public static String parseUserId(String jabberId) {
        if (TextUtils.isEmpty(jabberId))
            return jabberId;
        Matcher matcher = JID_PATTERN.matcher(jabberId);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return jabberId;
    }
}
