/*
 * Holds a request's send settings and picks which SendPolicy handles the next attempt. findPolicy
 * takes the first policy when there is no error, otherwise the first one whose matchesError
 * accepts the error. retry counts attempts, drops the policy just used from retryPolicies and
 * searches again. It rethrows when the limit is reached, the list is empty or nothing matches.
 * Each retry shrinks retryPolicies by removing the policy used last.
 */
package app.net.queue;

import app.helpers.Helpers;
import app.net.error.HttpRequestException;
import app.net.queue.policy.SendPolicy;
import app.net2.HttpRequest;
import app.net2.Logger2;

import java.util.List;

public class RetryController {
    public int priority;
    public List<SendPolicy> retryPolicies;

    public boolean cacheEnabled = false;
    public boolean allowRetry = false;
    public boolean followRedirects = false;
    public boolean retryOnNetworkError = false;
    public String userAgent = "";
    public boolean sessionReuse = false;
    public boolean debugMode = false;

    public boolean retryAllowed = false;
    public SendPolicy currentPolicy = null;

    /** the times of re-send*/
    public int retryCount = 0;
    public int redirectCount = 0;

    public int bizSetTime = 0;

    /** Which send policies buildInterceptors puts after the default one; all off by default. */
    public boolean useScheduleSystem = false;
    public boolean useLocalCertificate = false;
    public boolean useHttp11 = false;
    public boolean retryWithHttp11 = false;
    public boolean changeTimeout = false;
    public boolean useMultiLink = false;
    /** The try count handed to each multi-link policy. */
    public int multiLinkConfig = 0;
    /** How many multi-link policies addInterceptor has added. */
    public int multiLinkCount = 0;

    public float backoffMultiplier = 0.5f;
    public int initialTimeoutMs = 10000;
    public int connectTimeoutMs = 10000;
    public int readTimeoutMs = 10000;


    /**
     * retryPolicies must be set, and non-empty for a null error, since get(0) has no guard.
     */
    public void findPolicy(HttpRequest request, HttpRequestException error) {
        if (error == null) {
            currentPolicy = retryPolicies.get(0);
            if (Logger2.enabled) {
                Logger2.logInfo(
                        "find policy of %s, seq = %d",
                        currentPolicy.getClass().getSimpleName(),
                        request.getSequence());
            }
            return;
        }

        // Policies are tried in list order and the first match wins.
        for (int i = 0; i < retryPolicies.size(); i++) {
            SendPolicy policy = retryPolicies.get(i);
            if (policy.matchesError(request, error)) {
                currentPolicy = policy;
                if (Logger2.enabled) {
                    Logger2.logInfo(
                            "find policy of %s, seq = %d",
                            policy.getClass().getSimpleName(),
                            request.getSequence());
                }
                return;
            }
        }
        // No match leaves currentPolicy null, which retry treats as the end of retrying.
        currentPolicy = null;
    }

    public void retry(HttpRequest request, HttpRequestException error) throws HttpRequestException {
        // The count is checked first: the tenth call throws, so at most nine retries can pick a
        // new policy. With logging enabled it throws a RuntimeException wrapping the error, naming
        // the URL and bizSetTime.
        retryCount ++;
        if (retryCount >= 10) {
            if (Logger2.enabled) {
                StringBuilder builder = Helpers.newBuilderOf("Too many retry for ")
                        .append(request.getUrlString());
                builder.append(", biz set time = ").append(bizSetTime);
                throw new RuntimeException(builder.toString(), error);
            }
            throw error;
        }
        // Removing the policy just used means it cannot be picked again; for example, with
        // policies A and B, after A fails only B remains.
        if (currentPolicy != null) {
            retryPolicies.remove(currentPolicy);
        }
        if (retryPolicies.size() == 0) {
            throw error;
        }
        // The search uses the current error, so a remaining policy is chosen only if it matches
        // that error.
        findPolicy(request, error);
        if (currentPolicy == null) {
            throw error;
        }
    }
}
