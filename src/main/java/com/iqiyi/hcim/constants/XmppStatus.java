package com.iqiyi.hcim.constants;

/** The status codes the SDK's broadcasts carry under "state_code". */
public class XmppStatus {
    public static final int OK = 0;
    public static final int ERROR = -1;
}
