/*
 * Stand-in for the native video editing engine's encoder (not rebuilt here): a Robolectric shadow
 * of NLEEncoder's native methods, named in src/test/resources/robolectric.properties, which the
 * start and the tests share. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * An export renders nothing: it writes the output file from the timeline's clips (the first
 * clip's bytes; no frames are composed), then reports start, progress 100 and the end (success
 * when the file was written) to the progress listener, from its own thread as the engine does.
 */
@Implements(NLEEncoder.class)
public class ShadowNLEEncoder {

    @Implementation
    protected boolean native_Encode(long encoder, String path, EditEngine_Struct.MediaInfo mediaInfo, int listenerId) {
        List<String> clips = ShadowNLEEditor.clipsOf(encoder);
        if (clips.isEmpty() || path == null) return false;
        new Thread(() -> {
            NLEEditEngineListenerBridge bridge = NLEGlobal.listener_bridge;
            boolean written;
            try {
                bridge.INLEProgressListener_OnStart(listenerId);
                Path out = Path.of(path);
                if (out.getParent() != null) Files.createDirectories(out.getParent());
                Files.copy(Path.of(clips.get(0)), out, StandardCopyOption.REPLACE_EXISTING);
                written = true;
            } catch (Exception e) {
                written = false;
            }
            try {
                if (written) bridge.INLEProgressListener_OnProgress(listenerId, 100);
                bridge.INLEProgressListener_OnEnd(listenerId, written);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "nle-encoder").start();
        return true;
    }
}
