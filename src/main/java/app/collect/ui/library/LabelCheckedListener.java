/*
 * Handles the editor's public/private label toggle. It reports the new state to analytics when the
 * editor has a page name, stores the state in isPublic, then re-checks the confirm button.
 */
package app.collect.ui.library;

import com.iqiyi.fry.publish.JDCheckedLabel;

import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class LabelCheckedListener implements JDCheckedLabel.OnCheckedChangeListener {
    public final MediaLibraryEditorDialog editor;

    public LabelCheckedListener(MediaLibraryEditorDialog mediaLibraryEditorDialog) {
        this.editor = mediaLibraryEditorDialog;
    }

    @Override // JDCheckedLabel.OnCheckedChangeListener
    public void onCheckedChanged(JDCheckedLabel jDCheckedLabel, boolean checked) {
        Intrinsics.checkNotNullParameter(jDCheckedLabel, "checkedLabel");
        String str = this.editor.pingbackRpage;
        // With no page name the analytics report is skipped, but the state is still stored and the
        // button re-checked.
        if (str != null) {
            // Checked is sent as "public" and unchecked as "private".
            PingbackReporter.sendBlockShowWithDefaults$default(PingbackReporter.INSTANCE, str, "information", "0", checked ? "public" : "private", null, null, null, null, null, null, 1008);
        }
        MediaLibraryEditorDialog mediaLibraryEditorDialog = this.editor;
        mediaLibraryEditorDialog.isPublic = checked;
        mediaLibraryEditorDialog.enableConfirmButton();
    }
}
