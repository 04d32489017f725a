// Stand-in for the OPPO (HeyTap) push SDK (not served by a registry): one alias or tag result.
package com.heytap.mcssdk.mode;

public class SubscribeResult {
    public String content;

    @Override
    public String toString() {
        return "SubscribeResult{content=" + content + "}";
    }
}
