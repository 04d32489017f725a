/*
 * Handles an exception raised during an upload by logging it against the uploader's business key.
 * It then stores the exception in a shared reference, so the error is recorded rather than
 * rethrown.
 */
package app.upload.ali;

import java.util.concurrent.atomic.AtomicReference;

import app.logging2.FileLogger;
import app.helpers.Helpers;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 上传过程中抛掉异常，这里统一捕获
 */
public final class UploadErrorHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

    public final AliUploader uploader;
    public final AtomicReference<Exception> errorRef;

    public UploadErrorHandler(AliUploader upload, AtomicReference<Exception> errorRef) {
        super(1);
        this.uploader = upload;
        this.errorRef = errorRef;
    }

    @Override
    public Unit invoke(Exception exception) {
        Intrinsics.checkNotNullParameter(exception, "it");
        // The message prefix is built from the business key first; the exception, that message,
        // the file logger and the key then go together to Helpers.reportException.
        String key = uploader.business;
        StringBuilder msg = Helpers.buildWithCheck(key, "pending exception: ");
        FileLogger logger = FileLogger.INSTANCE;
        String business = uploader.business;
        Helpers.reportException(exception, msg, logger, business, "AliUploader");
        // Each call overwrites the reference, so after several failures it holds only the most
        // recent exception.
        errorRef.set(exception);
        return Unit.INSTANCE;
    }

}
