/*
 * Command that toggles the clip's mask effect between normal and inverse mode and passes the
 * changed effect back to the editor. undo runs the same toggle, because flipping twice returns to
 * the starting mode. If the clip has no mask effect, both execute and undo do nothing.
 */
package editor.action.mask;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.helper.AppHelperKt;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;
import kotlin.jvm.internal.Intrinsics;

public final class MaskReverseAction extends Command {

    public MaskReverseAction(BaseMuseEditor editor) {
        super(ActionType.MASK_REVERSE);
        Intrinsics.checkParameterIsNotNull(editor, "editor");
        this.editor = editor;
    }



    public int order;
    public int position;
    public final BaseMuseEditor editor ;
    @Override
    public void execute() {
        EffectVideoClip clip = this.editor.getClip(order, position);
        // A null clip makes this check throw before findMaskEffect runs.
        Intrinsics.checkExpressionValueIsNotNull(clip, "editor.getClip(order, position)");
        MuseImageEffect.ImageEffectMask it = AppHelperKt.findMaskEffect(clip);
        if (it != null) {
            String type = it.maskMode;
            Intrinsics.checkExpressionValueIsNotNull(type, "it.maskMode");
            Intrinsics.checkParameterIsNotNull(type, "type");
            // Any value other than normal becomes normal; e.g. normal becomes inverse and inverse
            // becomes normal.
            it.maskMode = Intrinsics.areEqual(type, "normal") ? "inverse" : "normal";
            this.editor.modifyImageEffectToClip(this.order, this.position, it, false);
        }
    }

    @Override
    public void undo() {
        EffectVideoClip clip = this.editor.getClip(order, position);
        Intrinsics.checkExpressionValueIsNotNull(clip, "editor.getClip(order, position)");
        MuseImageEffect.ImageEffectMask it = AppHelperKt.findMaskEffect(clip);
        if (it != null) {
            String type = it.maskMode;
            Intrinsics.checkExpressionValueIsNotNull(type, "it.maskMode");
            Intrinsics.checkParameterIsNotNull(type, "type");
            // Undo depends on the toggle undoing itself, which holds only when the mode was normal
            // or inverse when execute ran.
            it.maskMode = Intrinsics.areEqual(type, "normal") ? "inverse" : "normal";
            this.editor.modifyImageEffectToClip(this.order, this.position, it, false);
        }
    }

}
