/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

public interface INLEFrameGetterListener {
    void OnGotFramePicture(EditEngine_Struct.VideoFramePicture picture, int user_data);
}
