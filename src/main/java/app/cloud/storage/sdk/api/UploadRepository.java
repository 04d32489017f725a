package app.cloud.storage.sdk.api;

import calvilin.upload.handler.ResponseHandler;

import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Ref;

import net.jalvovia.retry.ApiResponse;

/**
 * The upload requests' answers as the calling thread waits for them.
 */
public final class UploadRepository {

    private UploadRepository() {
    }

    /**
     * The handler of one synchronous upload request: ResponseHandler puts a successful answer,
     * parsed as ApiResponse of responseType (or the raw body when that is String), into
     * resultHolder and then releases latch; a failure goes to onFailure, which must do the same.
     */
    public abstract static class SyncResponseCallback extends ResponseHandler {
        public final Class<?> responseType;
        public final Ref.ObjectRef<ApiResponse<?>> resultHolder;
        public final CountDownLatch latch;

        public SyncResponseCallback(String business, Class<?> responseType,
                                    Ref.ObjectRef<ApiResponse<?>> resultHolder, CountDownLatch latch) {
            super(business);
            this.responseType = responseType;
            this.resultHolder = resultHolder;
            this.latch = latch;
        }
    }
}
