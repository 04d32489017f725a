/*
 * Stand-in for the native video editing engine (not rebuilt here): a Robolectric shadow of
 * NLEEditEngine's native methods, named in src/test/resources/robolectric.properties, which the
 * start and the tests share. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** An engine's parts (editor, encoder, previewer, preprocessor, ...) take the engine's own handle. */
@Implements(NLEEditEngine.class)
public class ShadowNLEEditEngine {

    @Implementation
    protected long native_GetEditor(long engine) {
        return engine;
    }

    @Implementation
    protected long native_GetEncoder(long engine) {
        return engine;
    }

    @Implementation
    protected long native_GetPreviewer(long engine) {
        return engine;
    }

    @Implementation
    protected long native_GetMediaPreprocessor(long engine) {
        return engine;
    }
}
