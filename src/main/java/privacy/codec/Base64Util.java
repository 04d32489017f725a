package privacy.codec;

/** Base64 of the texts a web page gets back. */
public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(String text) {
        return sdk.base.deviceid.crypto.Base64Util.encode(text);
    }
}
