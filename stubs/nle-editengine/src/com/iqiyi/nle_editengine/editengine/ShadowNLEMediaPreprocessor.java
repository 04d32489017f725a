/*
 * Stand-in for the native video editing engine's media preprocessor (not rebuilt here): a
 * Robolectric shadow of NLEMediaPreprocessor's native methods, named in
 * src/test/resources/robolectric.properties, which the start and the tests share. See
 * stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A reverse decodes nothing: it writes the destination from the source's bytes (the stand-in's
 * videos carry no picture, so the file plays as long as the source), then reports start and the
 * end (success when the file was written, with its path) to the listener, from its own thread as
 * the engine does. A stop before the file is written ends it unsuccessful, with no file.
 */
@Implements(NLEMediaPreprocessor.class)
public class ShadowNLEMediaPreprocessor {
    private static final Set<Long> stopped = ConcurrentHashMap.newKeySet();

    @Implementation
    protected void native_ReverseVideo(long preprocessor, String src, String dst, int listenerId, EditEngine_Struct.ReverseVideoParams params) {
        NLEEditEngineListenerBridge bridge = NLEGlobal.listener_bridge;
        stopped.remove(preprocessor);
        new Thread(() -> {
            bridge.INLEReverseVideoProgressListener_OnStart(listenerId);
            boolean written;
            try {
                Path out = Path.of(dst);
                if (out.getParent() != null) Files.createDirectories(out.getParent());
                Files.copy(Path.of(src), out, StandardCopyOption.REPLACE_EXISTING);
                written = !stopped.remove(preprocessor);
                if (!written) Files.delete(out);
            } catch (Exception e) {
                written = false;
            }
            bridge.INLEReverseVideoProgressListener_OnEnd(listenerId, written, written ? dst : "", "");
        }, "nle-preprocessor").start();
    }

    @Implementation
    protected void native_StopReverseVideo(long preprocessor) {
        stopped.add(preprocessor);
    }
}
