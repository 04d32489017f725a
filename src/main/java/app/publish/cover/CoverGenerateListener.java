/*
 * Click handler for cover generation. It resets the edit state, disables the generate button, and
 * then schedules a capture of the cover frame through the job manager after a delay.
 */
package app.publish.cover;

import android.view.View;

import app.jobs.JobManagerHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CoverGenerateListener extends Lambda implements Function1 {
    public final CoverEditFragment fragment;

    public CoverGenerateListener(CoverEditFragment coverEditFragment) {
        super(1);
        this.fragment = coverEditFragment;
    }

    @Override
    public Object invoke(Object view) {
        Intrinsics.checkNotNullParameter((View) view, "it");
        CoverEditFragment.resetEditState(this.fragment);
        CoverEditFragment coverEditFragment = this.fragment;
        // Disabled before the delay, so taps during the wait cannot schedule further captures.
        coverEditFragment.getBinding().generateButton.setEnabled(false);
        // The capture runs on the fragment held in this local after a delay of 1000 passed to
        // postDelayed; the last argument labels the job.
        JobManagerHolder.postDelayed(() -> CoverEditFragment.captureCoverFrame(coverEditFragment), 1000, "generateCoverForOperation");
        return Unit.INSTANCE;
    }
}
