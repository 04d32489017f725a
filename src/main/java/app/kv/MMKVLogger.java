/*
 * Sends MMKV's native logging to DebugLog2 under the "MMKV" tag, keeping only the message text.
 * When a file fails its CRC or length check, it tells MMKV to discard that file's data.
 */
package app.kv;

import log.core.DebugLog2;

public class MMKVLogger implements com.tencent.mmkv.MMKVHandler {

    @Override
    public void mmkvLog(com.tencent.mmkv.MMKVLogLevel level, String file, int line, String func, String message) {
        DebugLog2.verboseArgs("MMKV", message);
    }

    @Override
    public boolean wantLogRedirecting() {
        return true;
    }

    @Override
    public com.tencent.mmkv.MMKVRecoverStrategic onMMKVCRCCheckFail(String mapID) {
        return com.tencent.mmkv.MMKVRecoverStrategic.OnErrorDiscard;
    }

    @Override
    public com.tencent.mmkv.MMKVRecoverStrategic onMMKVFileLengthError(String mapID) {
        return com.tencent.mmkv.MMKVRecoverStrategic.OnErrorDiscard;
    }

}
