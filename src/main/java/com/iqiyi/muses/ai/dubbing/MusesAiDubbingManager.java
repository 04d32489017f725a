/*
 * Singleton facade for the AI audio de-noise service. Both operations go through one shared
 * DubbingRequest: one uploads a file and the other queries a result by task id. Each adapts the
 * request's MusesApiCallback to the simpler AiDeNoiseCallback, passing the response payload on
 * success. On failure it flattens the throwable into a code and message pair. The manager itself
 * keeps no state beyond the shared request object.
 */
package com.iqiyi.muses.ai.dubbing;

import com.iqiyi.muses.ai.dubbing.api.DubbingRequest;
import com.iqiyi.muses.ai.dubbing.model.DubbingDeNoiseResult;
import com.iqiyi.muses.data.entity.FailureResponseException;
import com.iqiyi.muses.data.entity.MusesResponse;
import com.iqiyi.muses.data.remote.requester.MusesApiCallback;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MusesAiDubbingManager {
    public static final String TAG = "MusesAiDubbingManager";
    public static final MusesAiDubbingManager INSTANCE = new MusesAiDubbingManager();
    /**
     * One request object is shared by both methods and by every caller of INSTANCE.
     */
    public static final DubbingRequest request = new DubbingRequest();

    private MusesAiDubbingManager() {
        super();
    }

    /**
     * Receives exactly one of the two calls per request, as long as the underlying request reports
     * back.
     */
    public interface AiDeNoiseCallback {
        void onSucceed(DubbingDeNoiseResult dubbingDeNoiseResult);

        void onFailed(String code, String msg);
    }

    public final void initialDeNoiseUpload(File file, AiDeNoiseCallback aiDeNoiseCallback) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(aiDeNoiseCallback, "callback");
        request.initialDeNoiseUpload(file, new MusesApiCallback() {
            @Override
            public void onFailure(Throwable error) {
                // A FailureResponseException carries a code and message from the response, and
                // both are passed on. Any other throwable gives a null code plus the throwable's
                // own message, which may also be null.
                if (error instanceof FailureResponseException) {
                    FailureResponseException e = (FailureResponseException) error;
                    aiDeNoiseCallback.onFailed(e.getCode(), e.getMsg());
                } else {
                    aiDeNoiseCallback.onFailed(null, error.getMessage());
                }
            }

            @Override
            public void onSuccess(MusesResponse response) {
                // Casts the response data to DubbingDeNoiseResult. Any other payload type throws
                // ClassCastException inside this success callback.
                aiDeNoiseCallback.onSucceed((DubbingDeNoiseResult) response.getData());
            }
        });
    }

    public final void getDeNoiseResult(String taskId, AiDeNoiseCallback aiDeNoiseCallback) {
        Intrinsics.checkNotNullParameter(taskId, "taskId");
        Intrinsics.checkNotNullParameter(aiDeNoiseCallback, "callback");
        request.getDeNoiseResult(taskId, new MusesApiCallback() {
            @Override
            public void onFailure(Throwable error) {
                // Uses the same error flattening as the upload path, so callers see one failure
                // shape for both operations.
                if (error instanceof FailureResponseException) {
                    FailureResponseException e = (FailureResponseException) error;
                    aiDeNoiseCallback.onFailed(e.getCode(), e.getMsg());
                } else {
                    aiDeNoiseCallback.onFailed(null, error.getMessage());
                }
            }

            @Override
            public void onSuccess(MusesResponse response) {
                // The result query gets the same DubbingDeNoiseResult cast as the upload.
                aiDeNoiseCallback.onSucceed((DubbingDeNoiseResult) response.getData());
            }
        });
    }
}
