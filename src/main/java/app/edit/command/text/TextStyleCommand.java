/*
 * Switches a subtitle's style between a stored original and a new TextStyleConfig, with setStyles
 * filling all five fields in one call. execute and undo share the same three steps: assign the
 * style, push the subtitle to textManager, then hand the editor a SubtitleInfo for rangeStart to
 * rangeEnd through modifySubtitle. Both return early without any effect when textItem is null.
 */
package app.edit.command.text;

import com.iqiyi.fry.edit.panel.TextStyleConfig;
import com.iqiyi.muses.model.EditorStruct;

import app.editor.bridge.BaseMuseEditor;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;

/**
 * 文字样式指令
 */
public final class TextStyleCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager textManager;

    public TextSubtitle textItem;
    public TextStyleConfig originalStyle;
    public TextStyleConfig newStyle;
    public int rangeStart;
    public int rangeEnd;

    public TextStyleCommand(BaseMuseEditor editor, SubtitleTrackManager textManager) {
        super(ActionType.TEXT_STYLE);
        this.editor = editor;
        this.textManager = textManager;
    }

    /**
     * 设置样式
     */
    public void setStyles(
        TextStyleConfig original,
        TextStyleConfig newStyle,
        TextSubtitle textItem,
        int rangeStart,
        int rangeEnd
    ) {
        // Nothing is validated here; a null style is later assigned as null rather than rejected.
        this.originalStyle = original;
        this.newStyle = newStyle;
        this.textItem = textItem;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    @Override
    public void undo() {
        final TextSubtitle sub = textItem;
        if (sub == null) return;
        
        // A null originalStyle clears the subtitle's style; otherwise the value assigned is the
        // result of TextStyleConfig.copy$default on originalStyle.
        sub.textStyle = originalStyle == null ? null
                : TextStyleConfig.copy$default(originalStyle, 0, 0.0F, 0L, null, null, 0L, null, 0L, 0, 0, 0.0F, 0, 0.0F, 0, 0, 0,
                null, null, 0.0F, 0.0F, 0.0F, false, null, null, null, 33554431);
        
        // 同步到轨道
        textManager.update(sub);
        
        // 更新编辑器
        EditorStruct.SubtitleInfo info = sub.toSubtitleInfo(rangeStart, rangeEnd);
        // The info is built after textManager.update, matching the order used in execute.
        editor.modifySubtitle(info, true, true);
    }

    @Override
    public void execute() {
        final TextSubtitle sub = textItem;
        if (sub == null) return;
        
        // Mirror of undo using newStyle, so a null newStyle clears the style.
        sub.textStyle = newStyle == null ? null
                : TextStyleConfig.copy$default(newStyle, 0, 0.0F, 0L, null, null, 0L, null, 0L, 0, 0, 0.0F, 0, 0.0F, 0, 0, 0,
                null, null, 0.0F, 0.0F, 0.0F, false, null, null, null, 33554431);
        
        // 同步到轨道
        textManager.update(sub);
        
        // 更新编辑器
        EditorStruct.SubtitleInfo info = sub.toSubtitleInfo(rangeStart, rangeEnd);
        editor.modifySubtitle(info, true, true);
    }
}
