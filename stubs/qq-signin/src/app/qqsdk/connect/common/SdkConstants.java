/*
 * Stand-in for the QQ Open SDK's constants (the SDK is not served by any registry).
 */
package app.qqsdk.connect.common;

public final class SdkConstants {
    /** The folder, under Images or the cache, that images are copied to before sharing. */
    public static final String TEMP_DIR_NAME = "tencent_share_tmp";

    private SdkConstants() {
    }
}
