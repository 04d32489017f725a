/*
 * Swaps a subtitle's text between originalText and newText and can also attach music to it,
 * keeping the prior music path so undo can put it back. Each direction updates the subtitle,
 * pushes it to textManager, then sends the editor a SubtitleInfo built from rangeStart and
 * rangeEnd. Music is handled only when hasMusic is true and musicPath is non-empty, and the
 * subtitle's mappingId is the key used to find its music in the editor. execute must run before
 * undo, since only execute fills previousMusicPath.
 */
package app.edit.command.text;

import android.text.TextUtils;

import com.iqiyi.muses.model.EditorStruct;

import app.editor.bridge.BaseMuseEditor;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.edit.effect.MusicItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;
import app.editor.MediaInfoUtils;

import kotlin.random.Random;

/**
 * 文字替换指令
 */
public final class TextReplaceCommand extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager textManager;

    public TextSubtitle textItem;
    public String originalText;
    public String newText;
    public int rangeStart;
    public int rangeEnd;

    public boolean hasMusic;
    public String musicPath = "";
    
    // 用于undo时恢复之前的音乐
    public String previousMusicPath = "";

    public TextReplaceCommand(BaseMuseEditor editor, SubtitleTrackManager textManager) {
        super(ActionType.TEXT_REPLACE);
        this.editor = editor;
        this.textManager = textManager;
    }

    @Override
    public void execute() {
        final TextSubtitle sub = textItem;
        if (sub == null) return;
        
        // A null text becomes an empty string, the same rule undo applies to originalText.
        sub.setText(newText == null ? "" : newText);
        
        // 处理音乐替换
        if (hasMusic && !TextUtils.isEmpty(musicPath)) {
            // 保存之前的音乐路径（通过styleName字段）
            previousMusicPath = sub.styleName;
            sub.setStyleName(musicPath);
        }
        
        // 同步到轨道
        textManager.update(sub);
        
        // 处理音乐
        if (hasMusic && !TextUtils.isEmpty(musicPath)) {
            // 先删除旧音乐（如果有）
            EditorStruct.MusicInfo oldMusic = editor.getMusicInfoOf((int) sub.mappingId);
            // Music is looked up by the subtitle's current mappingId; when none is found, nothing
            // is removed and the new music is still added.
            if (oldMusic != null) {
                editor.flushPending();
                editor.removeMusic(oldMusic);
            }
            
            // applyMusic overwrites mappingId, so the lookup above must happen first.
            applyMusic(sub, musicPath);
        }
        
        // 更新编辑器
        EditorStruct.SubtitleInfo info = sub.toSubtitleInfo(rangeStart, rangeEnd);
        // The SubtitleInfo is built only after every subtitle field, including any new mappingId,
        // has been set.
        editor.modifySubtitle(info, true, true);
    }

    @Override
    public void undo() {
        final TextSubtitle sub = textItem;
        if (sub == null) return;
        
        sub.setText(originalText == null ? "" : originalText);
        
        // 处理音乐恢复
        if (hasMusic && !TextUtils.isEmpty(musicPath)) {
            // 恢复为之前的音乐
            sub.setStyleName(previousMusicPath);
            
            // 删除当前添加的音乐
            EditorStruct.MusicInfo currentMusic = editor.getMusicInfoOf((int) sub.mappingId);
            // Undo removes the music found through the current mappingId. It then adds a non-empty
            // previousMusicPath under another random ID, so mappingId does not return to its value
            // before execute.
            if (currentMusic != null) {
                editor.flushPending();
                editor.removeMusic(currentMusic);
            }
            
            // 恢复之前的音乐（使用previousMusicPath）
            if (!TextUtils.isEmpty(previousMusicPath)) {
                applyMusic(sub, previousMusicPath);
            }
        }
        
        // 同步到轨道
        textManager.update(sub);
        
        // 更新编辑器
        EditorStruct.SubtitleInfo info = sub.toSubtitleInfo(rangeStart, rangeEnd);
        editor.modifySubtitle(info, true, true);
    }

    /**
     * Adds the music at path under a new random ID and points the subtitle's mappingId at it.
     */
    private void applyMusic(TextSubtitle sub, String path) {
        // 生成新的音乐ID
        long musicId = Random.Default.nextLong(16777216L);
        
        // 获取音乐信息
        int duration = MediaInfoUtils.getMediaInfo(path).duration;
        
        // 更新字幕的mappingId为新音乐ID
        sub.mappingId = musicId;
        
        // 创建音乐对象
        MusicItem music = new MusicItem(path);
        music.setName("");
        music.trimStart = musicId;
        // The random bound of 16777216 keeps musicId below 2^24, so the int cast keeps its value
        // and id matches the mappingId later passed to getMusicInfoOf.
        music.id = (int) musicId;
        music.speed = duration;
        music.timelineStart = sub.timelineStart;
        // Example: timelineStart 2000 with duration 5000 gives a timeline end of 7000 and an inner
        // range of 0 to 5000, so the whole file plays from the subtitle's start.
        music.timelineEnd = sub.timelineStart + duration;
        music.innerStart = 0;
        music.innerEnd = duration;
        
        editor.flushPending();
        editor.applyMusic(music.toMusicInfo());
    }
}
