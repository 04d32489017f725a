/*
 * Background task that uploads an edit-data file for a template through the shared DraftRequester
 * and deletes the file only when the upload succeeds.
 */
package com.iqiyi.muses.manager;

import com.iqiyi.muses.data.entity.MusesResponse;
import com.iqiyi.muses.data.remote.requester.MusesApiCallback;
import com.iqiyi.muses.utils.MusesLoggerKt;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class MusesLogManager$uploadEditData$1 implements Runnable {
    public final String templateId;
    public final File file;

    public MusesLogManager$uploadEditData$1(String templateId, File file) {
        this.templateId = templateId;
        this.file = file;
    }

    @Override
    public final void run() {
        MusesLoggerKt.debug(MusesLogManager.TAG, "uploadEditData, templateId " + this.templateId);
        // The requester reports back through this callback; file and templateId come from the
        // task's fields.
        MusesLogManager.requester.uploadEditData(this.file, this.templateId, new MusesApiCallback() {
            @Override
            public void onFailure(Throwable error) {
                Intrinsics.checkNotNullParameter(error, "error");
                // On failure the file stays on disk, so it can be passed to uploadEditData again.
                MusesLoggerKt.err(MusesLogManager.TAG, "upload edit data failure");
            }

            @Override
            public void onSuccess(MusesResponse response) {
                Intrinsics.checkNotNullParameter(response, "response");
                // The result of delete is not checked.
                file.delete();
                MusesLoggerKt.debug(MusesLogManager.TAG, "upload edit data success");
            }
        });
    }
}
