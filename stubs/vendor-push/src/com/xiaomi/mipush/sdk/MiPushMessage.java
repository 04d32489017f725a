// Stand-in for Xiaomi's MiPush SDK (not served by a registry). A pushed message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
