/*
 * Receives the editing engine's callbacks for the owner fragment; only state changes do anything,
 * and the progress and error callbacks are empty.
 */
package app.publish.cover;

import com.iqiyi.muses.core.callback.IMusePreviewerCallback;

import app.jobs.JobManagerHolder;

public final class PreviewerCallback implements IMusePreviewerCallback {
    public final CoverSelectFragment2 owner;

    public PreviewerCallback(CoverSelectFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void videoPlayProgress(int progress) {
    }

    @Override
    public void videoStateChanged(int state) {
        // Each state-1 report schedules the delayed cover capture, but frameJobStarted lets the
        // thumbnail batch start only on the first such report.
        if (state == 1) {
            CoverSelectFragment2.scheduleCoverGeneration(owner);
            CoverSelectFragment2 fragment = owner;
            if (!fragment.frameJobStarted) {
                fragment.frameJobStarted = true;
                JobManagerHolder.post(() -> CoverSelectFragment2.captureFrames(fragment), "frameGenerateJob");
            }
        }
    }

    @Override
    public void handlerError(int errorCode, String errorMsg) {
    }
}
