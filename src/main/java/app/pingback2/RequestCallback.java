package app.pingback2;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Told how a send of a batch of pingbacks ended.
 */
public interface RequestCallback {
    void onSuccess(List<Pingback> pingbacks);

    void onError(Exception e, List<Pingback> pingbacks);
}
