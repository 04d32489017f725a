/*
 * Switches a text subtitle to a different audio resource. execute saves the subtitle's current
 * fontFamily, styleName and mappingId, then writes the new resource id and content path. It
 * removes the music clip still stored under the old id and adds a clip under a fresh random id.
 * undo removes that new clip, restores the three saved values and rebuilds a clip with the old id.
 * Both methods find clips only through mappingId, so each finds the clip to remove before
 * overwriting that field.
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

public final class TextReadReplaceAction extends Command {
    public final BaseMuseEditor editor;
    public final SubtitleTrackManager textManager;

    public TextReadReplaceAction(BaseMuseEditor editor, SubtitleTrackManager textManager) {
        super(ActionType.TEXT_READ_REPLACE);
        Intrinsics.checkNotNullParameter(editor, "editor");
        Intrinsics.checkNotNullParameter(textManager, "textManager");
        this.editor = editor;
        this.textManager = textManager;
        this.previousText = "";
        this.previousResource = "";
        this.previousMusicId = -1L;
    }

    public TextSubtitle text;
    public MusesCustomRes customRes;
    public String newContent;
    public String previousText;
    public String previousResource;
    public long previousMusicId;

    @Override
    public void execute() {
        TextSubtitle textSubtitle = this.text;
        if (textSubtitle == null) {
            return;
        }
        this.previousText = textSubtitle.fontFamily;
        this.previousResource = textSubtitle.styleName;
        // All three values are saved before anything changes. A second execute without an undo in
        // between would overwrite them with the replaced values.
        this.previousMusicId = textSubtitle.mappingId;
        MusesCustomRes musesCustomRes = this.customRes;
        Object customId = null;
        if (musesCustomRes != null) {
            Map<String, Object> customParams = musesCustomRes.getCustomParams();
            if (customParams != null) {
                customId = customParams.get("id");
            }
        }
        // A missing custom resource or a missing "id" key stores the text "null" through
        // String.valueOf.
        textSubtitle.setFontFamily(String.valueOf(customId));
        String newContent = this.newContent;
        textSubtitle.setStyleName(newContent == null ? "" : newContent);
        textManager.update(textSubtitle);
        // mappingId still holds the old id here, so this finds the previous clip. The field is
        // overwritten only further down.
        EditorStruct.MusicInfo musicInfoOf = editor.getMusicInfoOf((int) textSubtitle.mappingId);
        if (musicInfoOf != null) {
            editor.flushPending();
            editor.removeMusic(musicInfoOf);
        }
        // The new id is drawn from 0 to 16777215, so the int cast keeps it. mappingId, trimStart
        // and id all receive the same seed.
        long nextSeed = Random.Default.nextLong(16777216L);
        // The duration comes from the new path now in styleName. For example, a start of 1000 and
        // a duration of 2500 place the new clip on 1000 to 3500.
        int duration = MediaInfoUtils.getMediaInfo(textSubtitle.styleName).duration;
        textSubtitle.mappingId = nextSeed;
        String styleName = textSubtitle.styleName;
        MusicItem musicItem = new MusicItem(styleName == null ? "" : styleName, 3);
        musicItem.setName("");
        musicItem.trimStart = nextSeed;
        musicItem.id = (int) nextSeed;
        musicItem.speed = duration;
        musicItem.timelineStart = textSubtitle.timelineStart;
        musicItem.timelineEnd = textSubtitle.timelineStart + duration;
        musicItem.innerStart = 0;
        musicItem.innerEnd = duration;
        editor.flushPending();
        editor.applyMusic(musicItem.toMusicInfo());
    }

    @Override
    public void undo() {
        BaseMuseEditor baseMuseEditor = editor;
        TextSubtitle textSubtitle2 = this.text;
        // With no subtitle the id stays 0, so the clip stored under id 0, if there is one, is
        // looked up and removed before the early return below.
        long mappingId = 0;
        if (textSubtitle2 != null) {
            mappingId = textSubtitle2.mappingId;
        }
        // The clip is removed first because mappingId is about to be overwritten with the saved
        // old id.
        EditorStruct.MusicInfo musicInfoOf = baseMuseEditor.getMusicInfoOf((int) mappingId);
        if (musicInfoOf != null) {
            editor.flushPending();
            editor.removeMusic(musicInfoOf);
        }
        TextSubtitle textSubtitle3 = this.text;
        if (textSubtitle3 == null) {
            return;
        }
        textSubtitle3.setFontFamily(previousText);
        textSubtitle3.setStyleName(previousResource);
        textSubtitle3.mappingId = previousMusicId;
        textManager.update(textSubtitle3);
        // The old clip is rebuilt from the saved path and id, starting at the subtitle's current
        // timelineStart and running for the duration of that path.
        int duration = MediaInfoUtils.getMediaInfo(previousResource).duration;
        MusicItem musicItem = new MusicItem(previousResource);
        musicItem.setName("");
        musicItem.trimStart = previousMusicId;
        musicItem.id = (int) musicItem.trimStart;
        musicItem.speed = duration;
        musicItem.timelineStart = textSubtitle3.timelineStart;
        musicItem.timelineEnd = textSubtitle3.timelineStart + duration;
        musicItem.innerStart = 0;
        musicItem.innerEnd = duration;
        editor.flushPending();
        editor.applyMusic(musicItem.toMusicInfo());
    }
}
