// Stand-in for Huawei's HMS push SDK (not served by a registry). No HMS core is on this machine: asking
// for a push token fails.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {
    public static final int CODE_HMS_MISSING = -1;

    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException(CODE_HMS_MISSING, "HMS core is not installed");
    }
}
