/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

public interface INLEPCMGetterListener {
    void OnGetPCMStart(long user_data);
    void OnGetPCMData(long user_data, byte[] data, int size, int channel_layout, int sample_rate);
    void OnGetPCMCancel(long user_data);
    void OnGetPCMEnd(long user_data, int return_value);
}
