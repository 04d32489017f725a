/*
 * Links an audio clip to one text subtitle and unlinks it again. execute writes the custom
 * resource id into fontFamily and the content path into styleName, then gives the subtitle a fresh
 * random mappingId. It then places a music clip with that same id at the subtitle's start, running
 * for the length of the media at the path. undo finds the clip by mappingId, removes it and blanks
 * the subtitle. mappingId is the only link between the subtitle and its clip, so both methods rely
 * on it.
 */
package app.edit.command.text;

import com.iqiyi.muses.model.EditorStruct;
import com.iqiyi.muses.resource.custom.entity.MusesCustomRes;

import java.util.Map;

import app.editor.MediaInfoUtils;
import app.edit.action.ActionType;
import app.edit.action.Command;
import app.editor.bridge.BaseMuseEditor;
import app.edit.effect.MusicItem;
import app.edit.effect.SubtitleTrackManager;
import app.edit.effect.TextSubtitle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class TextReadAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager textManager;

    public TextReadAction(BaseMuseEditor editor, SubtitleTrackManager textManager) {
        super(ActionType.TEXT_READ);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(textManager, "textManager");
        this.editor = editor;
        this.textManager = textManager;
    }

    public MusesCustomRes customRes;
    public String content;
    public TextSubtitle text;

    @Override
    public void execute() {
        // The seed lies in 0 to 16777215, so the later int cast for the clip id keeps the value.
        // The same number becomes the subtitle's mappingId and the clip's id and trimStart.
        long nextSeed = Random.Default.nextLong(16777216L);
        TextSubtitle textSubtitle = this.text;
        if (textSubtitle == null) {
            return;
        }
        MusesCustomRes musesCustomRes = this.customRes;
        Object customId = null;
        if (musesCustomRes != null) {
            Map<String, Object> customParams = musesCustomRes.getCustomParams();
            if (customParams != null) {
                customId = customParams.get("id");
            }
        }
        // When there is no custom resource or no "id" entry, String.valueOf on a null Object
        // stores the text "null", not an empty string.
        textSubtitle.setFontFamily(String.valueOf(customId));
        String content = this.content;
        textSubtitle.setStyleName(content == null ? "" : content);
        textSubtitle.mappingId = nextSeed;
        textManager.update(textSubtitle);
        // The duration is read from the media path just stored in styleName. For example, a start
        // of 2000 and a duration of 1500 give a clip on 2000 to 3500 that plays the source from 0
        // to 1500.
        int duration = MediaInfoUtils.getMediaInfo(textSubtitle.styleName).duration;
        MusicItem musicItem = new MusicItem(textSubtitle.styleName);
        musicItem.setName("");
        musicItem.trimStart = nextSeed;
        musicItem.id = (int) nextSeed;
        musicItem.speed = duration;
        musicItem.timelineStart = textSubtitle.timelineStart;
        musicItem.timelineEnd = textSubtitle.timelineStart + duration;
        musicItem.innerStart = 0;
        musicItem.innerEnd = duration;
        // Pending editor work is flushed before each applyMusic and removeMusic call in these
        // commands.
        editor.flushPending();
        editor.applyMusic(musicItem.toMusicInfo());
    }

    @Override
    public void undo() {
        TextSubtitle textSubtitle = this.text;
        if (textSubtitle != null) {
            // The lookup uses the id execute stored. If the clip is already gone, the subtitle is
            // still reset.
            EditorStruct.MusicInfo musicInfoOf2 = editor.getMusicInfoOf((int) textSubtitle.mappingId);
            if (musicInfoOf2 != null) {
                editor.flushPending();
                editor.removeMusic(musicInfoOf2);
            }
            textSubtitle.setFontFamily("");
            textSubtitle.setStyleName("");
            // -1 marks a subtitle with no linked clip. It is the same value the delete and replace
            // commands start from.
            textSubtitle.mappingId = -1L;
            textManager.update(textSubtitle);
        }
    }
}
