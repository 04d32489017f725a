/*
 * Immutable holder for an access key id, a secret key and a session token, checked for presence
 * and non-emptiness when it is built.
 */
package app.net.core;

import app.helpers.Helpers;
import share.util.ShareUtils;

public class Credentials {
    public final String accessKeyId;
    public final String secretKey;
    public final String sessionToken;

    public Credentials(String accessKeyId, String secretKey, String sessionToken) {
        Helpers.checkSixPairs(accessKeyId, "accessKeyId", secretKey, "secretKey", sessionToken, "sessionToken");
        this.accessKeyId = accessKeyId;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
        boolean tokenNotEmpty = false;

        // Each value must have at least one character; the condition and its message are handed to
        // checkArgument.
        int length = accessKeyId.length();
        ShareUtils.checkArgument(length > 0, "accessKeyId should not be empty.");
        ShareUtils.checkArgument(this.secretKey.length() > 0, "secretKey should not be empty.");
        // A null token gets its own NullPointerException before the emptiness check runs.
        CharSequence charSequence = this.sessionToken;
        if (charSequence == null) {
            throw new NullPointerException("token should not be null.");
        }
        if (charSequence.length() > 0) {
            tokenNotEmpty = true;
        }
        ShareUtils.checkArgument(tokenNotEmpty, "token should not be empty.");
    }
}
