/*
 * Removes a clip at (0, position) from the editor, together with its view object in clipManager
 * and up to four attached overlays. Undo rebuilds the clip from its stored original video and
 * reapplies reversal, filter, transition and image effects, then restores the view object and
 * overlays. The caller must set position, clip and any overlays before execute, because this class
 * never assigns them. Both directions keep the editor and clipManager lists aligned by index: the
 * editor changes first, and the view object is derived from the editor's clip.
 */
package app.edit.command.clip;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

import java.io.File;

import app.editor.bridge.BaseMuseEditor;
import app.editor.bridge.ClipVoSync;
import app.edit.action.ActionType;
import app.edit.action.BatchCommand;
import app.edit.action.EditCommandDispatcher;
import app.helper.AppHelperKt;
import common.util.TabListenerFactory;

public final class ClipDeleteCommand extends BatchCommand {
    public final BaseMuseEditor editor;
    public final ClipVoSync clipManager;
    public int position;

    public EffectVideoClip clip;
    public EditorStruct.OverlayInfo subtitleOverlay;
    public EditorStruct.OverlayInfo textOverlay;
    public EditorStruct.OverlayInfo filterOverlay;
    public EditorStruct.OverlayInfo imageOverlay;

    public ClipDeleteCommand(BaseMuseEditor editor, ClipVoSync clipManager, EditCommandDispatcher uiConsumer) {
        super(uiConsumer, ActionType.CLIP_DELETE);
        this.editor = editor;
        this.clipManager = clipManager;
    }

    @Override
    public void execute() {
        super.execute();

        editor.flushPending();
        editor.removeClipAt(0, position);
        // The view list is trimmed at the same index right after the editor removal so both lists
        // stay in step; removing from only one would shift every later index apart.
        clipManager.removeClipVoAt(position);

        // Each overlay is optional; a null field means that kind is skipped, here and in undo
        // alike.
        if (subtitleOverlay != null) {
            editor.removeOverlay(subtitleOverlay);
        }

        if (textOverlay != null) {
            editor.removeOverlay(textOverlay);
        }

        if (filterOverlay != null) {
            editor.removeOverlay(filterOverlay);
        }

        if (imageOverlay != null) {
            // The overlay's image file is kept on disk so that undo can reapply the overlay.
            editor.removeOverlay(imageOverlay);
        }
    }

    @Override
    public void undo() {
        super.undo();

        // With clip null no media is reinserted, yet undo still inserts a view object built from
        // whatever the editor holds at position.
        final EffectVideoClip clip = this.clip;
        if (clip != null) {
            editor.flushPending();
            if (clip.isReversed) {
                // For a reversed clip, the unreversed source is inserted, then reversed again
                // using the file path that was stored before the swap, which is then put back.
                final String originalFile = clip.originalVideoClip.file;
                // Example: with originalVideoClip.file set to reversed file R and unreversedFile
                // set to U, the clip is inserted with U, reverseClipAt receives R, and file is
                // then set back to R, so the stored clip is unchanged for a later execute.
                clip.originalVideoClip.file = clip.unreversedFile;

                editor.insertClip(position, clip.originalVideoClip);
                editor.reverseClipAt(0, position, originalFile);
                clip.originalVideoClip.file = originalFile;
            } else {
                editor.insertClip(position, clip.originalVideoClip);
            }

            // Filter and transition are applied only when the helper accepts them, while image
            // effects are applied one by one in list order.
            if (AppHelperKt.isValidFilter(clip.filter)) {
                editor.applyFilterToClip(0, position, clip.filter, false);
            }

            if (AppHelperKt.isValidTransition(clip.transition)) {
                editor.applyTransition(0, position, clip.transition);
            }

            for (MuseImageEffect.ImageEffectInfo item : clip.effects) {
                editor.applyImageEffectToClip(0, position, item);
            }
        }

        // The view object is built from the clip the editor now holds, so this must follow every
        // reinsertion step above.
        clipManager.insertClipVo(position, TabListenerFactory.toClipVo(editor.getClip(0 , position)));

        if (subtitleOverlay != null) {
            editor.applyOverlay(subtitleOverlay);
        }

        if (textOverlay != null) {
            editor.applyOverlay(textOverlay);
        }

        if (filterOverlay != null) {
            editor.applyOverlay(filterOverlay);
        }

        if (imageOverlay != null) {
            editor.applyOverlay(imageOverlay);
        }
    }
}
