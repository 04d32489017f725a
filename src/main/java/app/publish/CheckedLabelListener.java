/*
 * Routes toggles of the publish screen's two checked labels to the fragment and its view model.
 * The album-saving label either runs the fragment's allow path or clears the original-allowed
 * flag. The sync label sends the same pingback whether it is checked or not, and only when checked
 * switches the view model to public visibility.
 */
package app.publish;

import com.iqiyi.fry.publish.JDCheckedLabel;
import com.iqiyi.jiandan.R;

import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedLabelListener implements JDCheckedLabel.OnCheckedChangeListener {
    public final VideoPublishFragment fragment;

    public CheckedLabelListener(VideoPublishFragment videoPublishFragment) {
        this.fragment = videoPublishFragment;
    }

    @Override // com.iqiyi.fry.publish.JDCheckedLabel.OnCheckedChangeListener
    public void onCheckedChanged(JDCheckedLabel checkedLabel, boolean checked) {
        // A label with any other id falls through both branches and nothing happens.
        Intrinsics.checkNotNullParameter(checkedLabel, "checkedLabel");
        if (checkedLabel.getId() == R.id.publishSaveAlbumBtn) {
            if (checked) {
                // Turning album saving on goes through the storage notice's allow path (onAllow).
                // Turning it off only clears isOriginalAllowed.
                this.fragment.onAllow();
            } else {
                this.fragment.getViewModel().setOriginalAllowed(false);
            }
        } else if (checkedLabel.getId() == R.id.publishSyncBtn) {
            if (checked) {
                PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, PublishPaths.cacheDir, "block", "0", "iqiyi", null, null, null, PublishPaths.exportDir, null, PublishPaths.tempDir, 368);
                this.fragment.getViewModel().setPublicVisibility();
                // Returning here keeps the checked case from sending the pingback a second time
                // below.
                return;
            }
            PingbackReporter.sendBlockShowWithDefaults(PingbackReporter.INSTANCE, PublishPaths.cacheDir, "block", "0", "iqiyi", null, null, null, PublishPaths.exportDir, null, PublishPaths.tempDir, 368);
        }
    }
}
