/*
 * Sets the blur strength of the background effect on one clip of track 0, and reverts it. The
 * caller sets position, blur and previousBlur. Execute and undo each look up the clip's current
 * background, write their value into the blur field that matches the background's kind, and push
 * the change to the editor. If the clip has no background, or its background is neither kind,
 * nothing changes.
 */
package app.edit.action.background;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.helper.AppHelperKt;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

public final class BackgroundBlurAction extends Command {
    public final BaseMuseEditor editor;
    public int position;
    /**
     * previousBlur is never read from the clip by this class, so the caller must set it before
     * undo for the revert to be meaningful.
     */
    public float blur, previousBlur;

    public BackgroundBlurAction(BaseMuseEditor editor) {
        super(ActionType.BACKGROUND_MODIFY);
        this.editor = editor;
        // Both values start at 1.0, so if the caller sets neither, execute and undo both write
        // 1.0.
        this.blur = this.previousBlur = 1.0F;
    }

    @Override
    public void execute() {
        EffectVideoClip clip = editor.getClip(0, position);
        MuseImageEffect.AbsEffectBackground background = AppHelperKt.findBackgroundEffect(clip);
        if (null == background) {
            return;
        }
        // A mix background gets the value on its image part and on its video part, each only when
        // that part is non-null.
        if (background instanceof MuseImageEffect.ImageEffectBackgroundMix) {
            MuseImageEffect.ImageEffectBackgroundMix mix = (MuseImageEffect.ImageEffectBackgroundMix) background;
            if (null != mix.image) {
                mix.image.imageBlur = blur;
            }
            if (null != mix.video) {
                mix.video.videoBlur = blur;
            }
            // The effect object is changed in place, so this call is what passes the new blur to
            // the editor.
            editor.modifyImageEffectToClip(0, position, background, true);
        }
        // This is a separate if rather than an else-if, so it is checked even after the mix branch
        // has run.
        if (background instanceof MuseImageEffect.ImageEffectBackgroundImage) {
            ((MuseImageEffect.ImageEffectBackgroundImage) background).imageBlur = blur;
            editor.modifyImageEffectToClip(0, position, background, true);
        }
    }

    @Override
    public void undo() {
        EffectVideoClip clip = editor.getClip(0, position);
        MuseImageEffect.AbsEffectBackground background = AppHelperKt.findBackgroundEffect(clip);
        if (null == background) {
            return;
        }
        if (background instanceof MuseImageEffect.ImageEffectBackgroundMix) {
            MuseImageEffect.ImageEffectBackgroundMix mix = (MuseImageEffect.ImageEffectBackgroundMix) background;
            if (null != mix.image) {
                mix.image.imageBlur = previousBlur;
            }
            if (null != mix.video) {
                mix.video.videoBlur = previousBlur;
            }
            editor.modifyImageEffectToClip(0, position, background, true);
        }
        if (background instanceof MuseImageEffect.ImageEffectBackgroundImage) {
            ((MuseImageEffect.ImageEffectBackgroundImage) background).imageBlur = previousBlur;
            editor.modifyImageEffectToClip(0, position, background, true);
        }
    }
}
