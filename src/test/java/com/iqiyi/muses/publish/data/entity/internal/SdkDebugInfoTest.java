package com.iqiyi.muses.publish.data.entity.internal;

import org.junit.Test;

// MusesPublishRequester.checkPublishRisk copies its shared debugInfo on the caller's thread while the
// request it has just launched clears and signs that map on an IO thread; a publish whose copy
// met the signing failed with ConcurrentModificationException and published nothing.
public class SdkDebugInfoTest {
    @Test
    public void aCopyTakenWhileARequestSignsDoesNotFail() throws Exception {
        SdkDebugInfo shared = new SdkDebugInfo();
        Thread signing = new Thread(() -> {
            for (long end = System.currentTimeMillis() + 300, i = 0; System.currentTimeMillis() < end; i++) {
                shared.clear();
                shared.signErrorMap.put("secret", "s");
                shared.signErrorMap.put("value", "a=" + i + "s");
                shared.signErrorMap.put("md5", "m" + i);
            }
        });
        signing.start();
        do {
            shared.copy();
        } while (signing.isAlive());
    }
}
