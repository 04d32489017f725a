/*
 * Builds the concrete command for an effect element from its integer type code. The three-argument
 * form builds a modify command and the one-argument form builds a delete command. Codes 0 and 1
 * map to stickers, 3 to music, 6 to color adjustment, and any other code to special effects. The
 * editor and the manager field each path needs must be assigned before a call. Otherwise an
 * UninitializedPropertyAccessException is thrown.
 */
package app.edit.action;

import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.ColorAdjustItem;
import app.edit.effect.EffectElement;
import app.edit.effect.EffectRegistry;
import app.edit.effect.EffectTrackList;
import app.edit.effect.MusicItem;
import app.edit.effect.OrderedEffectList;
import app.edit.effect.SpecialEffectItem;
import app.edit.effect.StickerItem;
import app.edit.effect.SubtitleTrackManager;

import adjust.AdjustDeleteAction;
import adjust.AdjustDragAction;
import app.music.command.ImageEffectDeleteCommand;
import app.music.command.ImageEffectModifyCommand;
import editor.music.action.DeleteMusicAction;
import editor.music.action.ModifyMusicAction;
import app.sticker.command.StickerDeleteCommand;
import app.sticker.command.StickerModifyCommand;

import kotlin.jvm.internal.Intrinsics;

/**
 * create every action {@link Command}
 */
final public class CommandFactory {

    /**
     * The public manager fields and editor start null and are read on every call, so the caller
     * must fill them in first.
     */
    public OrderedEffectList adjustManager;
    public EffectRegistry<SpecialEffectItem> spEffectManager;
    public EffectTrackList musicManager;
    public SubtitleTrackManager stickManager;
    public BaseMuseEditor editor;

    /**
     * origin is used only on the sticker path. The other modify commands are built from cur alone.
     */
    public final Command createCommand(EffectElement origin, EffectElement cur, boolean fromPanel) {
        Intrinsics.checkNotNullParameter(cur, "cur");
        int type = cur.type;
        if (type == 0 || type == 1) {
            // A non-sticker or null origin becomes null here, so prepare receives no previous
            // state rather than hitting a ClassCastException.
            StickerItem originItem = (origin instanceof StickerItem) ? (StickerItem) origin : null;
            StickerItem curItem = (StickerItem) cur;
            BaseMuseEditor museEditor = getEditor();
            SubtitleTrackManager manager = stickManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("stickManager");
                // The Kotlin helper always throws, so this throw never runs. It only ends the
                // branch so that manager is known to be non-null below.
                throw null;
            }
            StickerModifyCommand command = new StickerModifyCommand(museEditor, manager, fromPanel);
            command.prepare(originItem, curItem);
            return command;
        }
        // The nesting picks the branch by code. For example, code 3 skips both inner blocks and
        // reaches the music path. Code 6 reaches the color-adjust path, and a code such as 4
        // reaches the special-effect cast.
        if (type != 3) {
            if (type != 6) {
                // Every code other than 0, 1, 3 and 6 lands here, so cur must really be a
                // SpecialEffectItem or the cast throws.
                SpecialEffectItem effectItem = (SpecialEffectItem) cur;
                BaseMuseEditor museEditor = getEditor();
                EffectRegistry<SpecialEffectItem> manager = spEffectManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spEffectManager");
                    throw null;
                }
                ImageEffectModifyCommand command = new ImageEffectModifyCommand(museEditor, manager, fromPanel);
                command.setEffect(effectItem);
                return command;
            }
            ColorAdjustItem adjustItem = (ColorAdjustItem) cur;
            BaseMuseEditor museEditor = getEditor();
            OrderedEffectList manager = adjustManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustManager");
                throw null;
            }
            AdjustDragAction command = new AdjustDragAction(museEditor, manager, fromPanel);
            command.setAdjustItem(adjustItem);
            return command;
        }
        MusicItem musicItem = (MusicItem) cur;
        BaseMuseEditor museEditor = getEditor();
        EffectTrackList manager = musicManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicManager");
            throw null;
        }
        ModifyMusicAction command = new ModifyMusicAction(museEditor, manager, fromPanel);
        command.captureRanges(musicItem);
        return command;
    }

    /**
     * create command by remove operation.
     */
    public final Command createCommand(EffectElement effect) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        int type = effect.type;
        if (type == 0 || type == 1) {
            // Sticker removal goes through the shared helper below, so its null check on
            // stickManager applies here too.
            return createStickerCommand((StickerItem) effect);
        }
        if (type != 3) {
            if (type != 6) {
                SpecialEffectItem effectItem = (SpecialEffectItem) effect;
                BaseMuseEditor museEditor = getEditor();
                EffectRegistry<SpecialEffectItem> manager = spEffectManager;
                if (manager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("spEffectManager");
                    throw null;
                }
                ImageEffectDeleteCommand command = new ImageEffectDeleteCommand(museEditor, manager);
                command.setEffect(effectItem);
                return command;
            }
            ColorAdjustItem adjustItem = (ColorAdjustItem) effect;
            BaseMuseEditor museEditor = getEditor();
            OrderedEffectList manager = adjustManager;
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adjustManager");
                throw null;
            }
            AdjustDeleteAction command = new AdjustDeleteAction(museEditor, manager);
            // Unlike the other delete commands, the adjust item is assigned straight to the field
            // instead of through a method.
            command.adjustItem = adjustItem;
            return command;
        }
        MusicItem musicItem = (MusicItem) effect;
        BaseMuseEditor museEditor = getEditor();
        EffectTrackList manager = musicManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("musicManager");
            throw null;
        }
        DeleteMusicAction command = new DeleteMusicAction(museEditor, manager);
        command.capture(musicItem);
        return command;
    }

    /**
     * Returns the editor or throws, so every create path fails fast if the editor is unset.
     */
    public final BaseMuseEditor getEditor() {
        BaseMuseEditor baseMuseEditor = this.editor;
        if (baseMuseEditor != null) {
            return baseMuseEditor;
        }
        Intrinsics.throwUninitializedPropertyAccessException("museEditor");
        throw null;
    }

    /**
     * Builds a delete command for a sticker. Apart from the shared helper above, it can also be
     * called directly with an item already known to be a sticker.
     */
    public final Command createStickerCommand(StickerItem item) {
        BaseMuseEditor museEditor = getEditor();
        SubtitleTrackManager manager = stickManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("stickManager");
            throw null;
        }
        StickerDeleteCommand command = new StickerDeleteCommand(museEditor, manager);
        command.prepare(item);
        return command;
    }
}
