/*
 * Builds edit menu items from string and drawable resources, using the context held by MenuHelper.
 * buildReverseItem returns the reverse entry, whose label and icon depend on a flag. EditMode
 * lists the menu modes that serve as item types and parents.
 */
package app.editor.menu2;

import android.content.Context;

import com.iqiyi.jiandan.R;

import app.editor.config.EditorConfig;

import kotlin.jvm.internal.Intrinsics;

public final class EditMenuHelper extends MenuHelper {
    public final EditorConfig editorConfig;
    public boolean enabled;

    public EditMenuHelper(Context context, EditorConfig editorConfig) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(editorConfig, "editorConfig");
        this.editorConfig = editorConfig;
        this.enabled = true;
    }

    /**
     * Both branches return an EDIT_REVERSE item at level 2 under MAIN. true picks the cmd_reverse
     * text with the edit_edit_return icon, and false picks cmd_reverse_back with
     * edit_edit_regular. A new item is built on each call; since MenuItem2 compares by value, two
     * calls with the same flag are equal when getText returns equal text.
     */
    public final MenuItem2 buildReverseItem(boolean condition) {
        MenuItem2 item;
        if (condition) {
            EditMode menuType = EditMode.EDIT_REVERSE;
            CharSequence desc = this.context.getText(R.string.cmd_reverse);
            Intrinsics.checkNotNullExpressionValue(desc, "context.getText(R.string.cmd_reverse)");
            EditMode parent = EditMode.MAIN;
            item = new MenuItem2(menuType, 2, desc, R.drawable.edit_edit_return, parent);
        } else {
            EditMode menuType = EditMode.EDIT_REVERSE;
            CharSequence desc = this.context.getText(R.string.cmd_reverse_back);
            Intrinsics.checkNotNullExpressionValue(desc, "context.getText(R.string.cmd_reverse_back)");
            EditMode parent = EditMode.MAIN;
            item = new MenuItem2(menuType, 2, desc, R.drawable.edit_edit_regular, parent);
        }
        return item;
    }

    /**
     * Implements EditModeTarget so its constants can serve as the type and parent of MenuItem2.
     * values() and ordinal() follow this declaration order, so inserting a constant shifts every
     * later ordinal.
     */
    public enum EditMode implements EditModeTarget {
        MAIN,
        EDIT,
        EDIT_SPEED,
        EDIT_VOLUME,
        EDIT_DENOISE,
        EDIT_REVERSE,
        EDIT_MOVE,
        EDIT_CANVAS,
        EDIT_FREEZE,
        EDIT_MASK,
        EDIT_ADJUST,
        EDIT_SUBSTITUTE,
        CANVAS_ROTATE,
        CANVAS_MIRROR_HORIZONTAL,
        CANVAS_MIRROR_VERTICAL,
        EDIT_ADJUST_REPLACE,
        AUDIO,
        AUDIO_ADD,
        AUDIO_ADD_EXTRACT,
        AUDIO_RECORD_ADD,
        AUDIO_SOUND_EFFECT,
        AUDIO_REPLACE,
        AUDIO_VOLUME,
        AUDIO_STAMPEDE,
        AUDIO_FADE_EFFECT,
        TEXT,
        TEXT_ADD,
        TEXT_RECOGNITION,
        TEXT_REPLACE,
        TEXT_STYLE,
        TEXT_READ_STYLE,
        STICKER,
        STICKER_ADD,
        STICKER_REPLACE,
        STICKER_EDIT,
        PIPICTURE,
        PIPICTURE_ADD,
        PIPICTURE_LAYER,
        FILTER,
        FILTER_TYPE,
        EFFECT,
        EFFECT_ADD,
        EFFECT_REPLACE,
        BACKGROUND,
        RATIO,
        VIDEO_END,
        BEAUTY,
        BEAUTY_SMOOTH,
        BEAUTY_SLIM,
        ADD_BETWEEN,
        TRANSITION_BETWEEN,
        CLIP_BETWEEN,
        BLACK_BETWEEN,
        WHITE_BETWEEN,
        SUBTITLE_ERASER,
        ADJUST,
        ADJUST_ADD,
        ADJUST_REPLACE,
        EDIT_SPEED_NORMAL,
        EDIT_SPEED_CURVE
    }
}
