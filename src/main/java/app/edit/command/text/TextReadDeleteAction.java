/*
 * Unlinks a text subtitle from its audio clip. execute saves the subtitle's fontFamily, styleName
 * and mappingId, blanks all three, updates the manager and removes the clip found under the saved
 * id. undo writes the saved values back and rebuilds a clip with the same id at the subtitle's
 * start, running for the length of the media at the saved path.
 */
package app.edit.command.text;

import com.iqiyi.muses.model.EditorStruct;

import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.MusicItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;

import kotlin.jvm.internal.Intrinsics;

public final class TextReadDeleteAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager textManager;

    public TextReadDeleteAction(BaseMuseEditor editor, SubtitleTrackManager textManager) {
        super(ActionType.TEXT_READ_DEL);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(textManager, "textManager");
        this.editor = editor;
        this.textManager = textManager;
        // These defaults mirror the blank state execute writes: empty strings, and -1 for no
        // linked clip.
        this.previousText = "";
        this.previousResource = "";
        this.previousMusicId = -1L;
    }

    public TextSubtitle text;
    public String previousText;
    public String previousResource;
    public long previousMusicId;

    @Override
    public void execute() {
        TextSubtitle textSubtitle = this.text;
        if (textSubtitle != null) {
            // Capture has to come before the setters below. The command expects execute and undo
            // to alternate, because a second execute would capture values that are already blank.
            previousText = textSubtitle.fontFamily;
            previousResource = textSubtitle.styleName;
            previousMusicId = textSubtitle.mappingId;
            textSubtitle.setFontFamily("");
            textSubtitle.setStyleName("");
            textSubtitle.mappingId = -1L;
            textManager.update(textSubtitle);
            // The clip is looked up by the saved id, because mappingId on the subtitle is already
            // -1 at this point.
            EditorStruct.MusicInfo musicInfoOf = editor.getMusicInfoOf((int) previousMusicId);
            if (musicInfoOf != null) {
                editor.flushPending();
                editor.removeMusic(musicInfoOf);
            }
        }
    }

    @Override
    public void undo() {
        TextSubtitle textSubtitle = this.text;
        if (textSubtitle != null) {
            textSubtitle.setFontFamily(previousText);
            textSubtitle.setStyleName(previousResource);
            textSubtitle.mappingId = previousMusicId;
            textManager.update(textSubtitle);
            int duration = MediaInfoUtils.getMediaInfo(previousResource).duration;
            MusicItem musicItem = new MusicItem(previousResource);
            musicItem.setName("");
            // The saved id is reused as both trimStart and id, so a later getMusicInfoOf on the
            // restored mappingId finds this clip again.
            musicItem.trimStart = previousMusicId;
            musicItem.id = (int) musicItem.trimStart;
            musicItem.speed = duration;
            musicItem.timelineStart = textSubtitle.timelineStart;
            // The end is the start plus the media duration. For example, a start of 500 and a
            // duration of 2000 give an end of 2500.
            musicItem.timelineEnd = textSubtitle.timelineStart + duration;
            musicItem.innerStart = 0;
            musicItem.innerEnd = duration;
            editor.flushPending();
            editor.applyMusic(musicItem.toMusicInfo());
        }
    }
}
