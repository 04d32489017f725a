/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.utils;

/** The engine's HTTP hook: a handler hears how a request it was given ends. */
public final class NLEHttp {

    private NLEHttp() {
    }

    public interface INLEHttpHandler {
        void OnError(int errorcode);

        void OnComplete(byte[] data, int handler);
    }
}
