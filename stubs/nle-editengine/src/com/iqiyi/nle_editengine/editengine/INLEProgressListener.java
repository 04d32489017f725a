/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

public interface INLEProgressListener {
    void OnStart();
    void OnProgress(int progress);
    void OnEnd(boolean success);
}
