/*
 * Receives either a Bundle result or a failure with no details.
 */
package passport.login.callback;

import android.os.Bundle;

public interface BundleListener {
    void onSuccess(Bundle bundle);

    void onFailure();
}
