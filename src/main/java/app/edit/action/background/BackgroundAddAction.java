/*
 * Replaces the background image effect of one clip on track 0 and lets the change be reversed.
 * Call prepare before execute: it records the position, a copy of the new background, and a copy
 * of the clip's current background, or null if there is none. Execute and undo follow the same
 * steps: find the background the clip has right now, remove it from both the editor and the effect
 * map, then add and apply the stored target background.
 */
package app.edit.action.background;

import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.EffectInfoMap;
import app.editor.bridge.BaseMuseEditor;
import app.helper.AppHelperKt;
import com.iqiyi.muses.model.EffectVideoClip;
import com.iqiyi.muses.model.MuseImageEffect;

/**
 * 画布背景，添加或修改撤销时会删除或恢复效果
 */
public final class BackgroundAddAction extends Command {
    public final BaseMuseEditor editor;
    public final EffectInfoMap effectManager;
    public int position;
    /**
     * Null when the clip had no background at prepare time; undo then leaves the clip with no
     * background.
     */
    public MuseImageEffect.ImageEffectInfo previousBackground;
    public MuseImageEffect.ImageEffectInfo newBackground;

    public BackgroundAddAction(BaseMuseEditor editor, EffectInfoMap effectManager) {
        super(ActionType.BACKGROUND_ADD);
        this.editor = editor;
        this.effectManager = effectManager;
    }

    public final void prepare(int position, MuseImageEffect.AbsEffectBackground newBackground) {
        this.position = position;
        this.newBackground = newBackground.copy();
        EffectVideoClip clip = editor.getClip(0, position);
        MuseImageEffect.AbsEffectBackground background = AppHelperKt.findBackgroundEffect(clip);
        // The snapshot is taken before execute runs, so undo can put back exactly what was there.
        this.previousBackground = null == background ? null : background.copy();
    }

    @Override
    public void execute() {
        // The lookup is repeated here instead of reusing the prepare snapshot, so whatever
        // background is attached at execute time is the one that gets removed.
        EffectVideoClip clip = editor.getClip(0, position);
        MuseImageEffect.AbsEffectBackground background = AppHelperKt.findBackgroundEffect(clip);
        if (null != background) {
            // Removal from the editor and from effectManager happens together, which keeps the two
            // in step.
            editor.removeImageEffectFromClip(0, position, background);
            effectManager.remove(background);
        }
        if (null != newBackground) {
            // The effect is registered in the map before it is applied to the clip; undo uses the
            // same order.
            effectManager.add(newBackground);
            editor.applyImageEffectToClip(0, position, newBackground);
        }
    }

    @Override
    public void undo() {
        EffectVideoClip clip = editor.getClip(0, position);
        MuseImageEffect.AbsEffectBackground background = AppHelperKt.findBackgroundEffect(clip);
        if (null != background) {
            editor.removeImageEffectFromClip(0, position, background);
            effectManager.remove(background);
        }
        if (null != previousBackground) {
            effectManager.add(previousBackground);
            editor.applyImageEffectToClip(0, position, previousBackground);
        }
    }
}
