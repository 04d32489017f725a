/*
 * Policy source that PrivacyApi consults for whether device reads are enabled.
 */
package privacy.api;

import android.content.Context;

public interface NetworkInfoProvider {
    long getDuration(int i);

    boolean isEnabled();

    boolean isAllowed(Context context);

    Context getContext();
}
