/*
 * Error callback for a BOS upload: it reports each exception through Helpers.reportException,
 * tagged with the uploader's business and "BosUploader", then stores it in the AtomicReference
 * supplied by the creator.
 */
package bos.upload;

import java.util.concurrent.atomic.AtomicReference;

import app.helpers.Helpers;

import app.logging2.FileLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BosExceptionHandler extends Lambda<Unit> implements Function1<Exception, Unit> {

    public final BosUploader uploader;
    public final AtomicReference $error;

    public BosExceptionHandler(BosUploader uploader, AtomicReference atomicReference) {
        super(1);
        this.uploader = uploader;
        this.$error = atomicReference;
    }

    @Override
    public Unit invoke(Exception exception) {
        Intrinsics.checkParameterIsNotNull(exception, "it");
        Helpers.reportException(exception, 
                Helpers.buildWithCheck(uploader.business, "pending exception: "), 
                FileLogger.INSTANCE, 
                uploader.business, 
                "BosUploader");
        // Overwrites any earlier value, so the reference holds the last failure passed in.
        $error.set((Exception) exception);
        return Unit.INSTANCE;
    }

}
