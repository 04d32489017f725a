/*
 * Sends one batch of pingbacks on the current thread. It caches the batch, drops a lone
 * whitelisted pingback that the observers already recorded, then turns the batch into request
 * objects and sends each through the given callback. POST pingbacks marked as merged are grouped
 * by PingbackKey into a shared request, while other POSTs and all GETs get one request each.
 */
package pingback.executor;

import app.pingback.PingbackManager;
import app.pingback.core.PingbackCache;
import app.pingback.log.Logger2;
import app.pingback2.CompressPostSender;
import app.pingback2.PingbackGetRequest;
import app.pingback2.PingbackKey;
import app.pingback2.PingbackPostRequest;
import app.pingback2.PingbackSender;
import app.pingback2.RequestCallback;
import fingerprint.core.FingerPrintUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.velreren.android.pingback.Pingback;

public class SenderTask extends PingbackTask {

    public final RequestCallback sender;

    public SenderTask(List<Pingback> pingbacks, RequestCallback sender) {
        super(pingbacks);
        this.sender = sender;
    }

    @Override
    public void run() {
        // Caching happens first, so the batch is cached even when the duplicate check below
        // returns early.
        PingbackCache.getInstance().cache(pingbacks);

        int count = pingbacks.size();
        // The timestamp serves only as an id that pairs the start and done log lines of one run.
        final long requestId = System.currentTimeMillis();
        if (Logger2.isEnabled()) {
            Logger2.verbose("PingbackManager.PingbackExecutorUtil",
                    "[senderExecutor][", requestId, "] Start sending pingbacks count: ",
                    count);
        }

        // Duplicate filtering applies only to single-pingback batches, and only when a manager
        // with observers exists and the pingback is whitelisted. A pingback already seen returns
        // without sending; an unseen one is recorded, then sent.
        if (count == 1) {
            PingbackManager instance = PingbackManager.instance;
            if (instance != null && instance.observers != null && FingerPrintUtils.isWhitelistedPingback(pingbacks.get(0))) {
                if (FingerPrintUtils.isDuplicate(instance.observers, pingbacks.get(0))) {
                    return;
                }
                FingerPrintUtils.addPingbackRecord(instance.observers, pingbacks.get(0));
            }
        }

        List<Pingback> pingbacks = this.pingbacks;
        RequestCallback sender = this.sender;

        LinkedList<PingbackSender> requests = new LinkedList<>();
        Map<PingbackKey, PingbackPostRequest> mergePostRequests = null;

        // Every request is built before any is sent, so each merged request holds all its members.
        // For example, merged POSTs A and B with equal keys plus GET C yield two requests, A with
        // B and then C, in first-appearance order.
        for (Pingback pingback : pingbacks) {
            // request method 1 is POST, anything else is sent as GET
            boolean isGet = pingback.requestMethod != 1;
            if (!isGet) {
                if (!pingback.isMerged()) {
                    requests.add(new PingbackPostRequest(pingback));
                } else {
                    if (mergePostRequests == null) {
                        mergePostRequests = new HashMap<>(2);
                    }
                    PingbackKey key = new PingbackKey(pingback);
                    PingbackPostRequest request = mergePostRequests.get(key);
                    if (request == null) {
                        // An encrypted key gets a compressing sender. Either kind is stored in the
                        // map, so later pingbacks with the same key are appended to it.
                        if (key.isEncrypted) {
                            PingbackPostRequest request2 = new CompressPostSender(pingback);
                            Logger2.debug("PingbackManager.PingbackRequestFactory", "compress sender");
                            mergePostRequests.put(key, request2);
                            requests.add(request2);
                        } else {
                            request = new PingbackPostRequest(pingback);
                            mergePostRequests.put(key, request);
                            requests.add(request);
                        }
                    } else {
                        request.pingbacks.add(pingback);
                    }
                }
            } else {
                // A merged GET only triggers a warning and is still sent on its own.
                if (Logger2.isEnabled() && pingback.isMerged()) {
                    Logger2.warn("PingbackManager.PingbackRequestFactory",
                            "Invalid pingback: BATCH and GET, " , pingback);
                }

                requests.add(new PingbackGetRequest(pingback));
            }
        }

        for (PingbackSender request: requests) {
            request.send(sender);
        }

        if (Logger2.isEnabled()) {
            Logger2.verbose("PingbackManager.PingbackExecutorUtil",
                    "[senderExecutor][", requestId, "] Done sending pingbacks count: ",
                    count);
        }
    }
}
