/*
 * Adapts the Muses template editor to the VideoTemplatePlayer interface by forwarding each call to
 * one of two targets. Playback, seeking and preview calls go to the BaseMuseEditor held in editor.
 * Template data, segment and preload calls go to the MuseTemplateEditorWrapper built from a config
 * path and that editor's native editor. Every forwarding method first checks its target for null
 * and, if it is missing, does nothing or returns a neutral value (null, 0, {0, 0} or -1). The
 * wrapper is built in the constructor and can be rebuilt later through applyResource.
 */
package app.intellect.template;

import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.template.MuseTemplateEditor2;
import com.iqiyi.muses.template.MuseTemplateEditorWrapper;

import java.util.List;
import java.util.Map;

import app.editor.bridge.BaseMuseEditor;

public class MuseTemplateController implements VideoTemplatePlayer {

    /**
     * Template-side target; applyResource replaces it, and because the field is public any caller
     * may also swap it or set it to null.
     */
    public MuseTemplateEditorWrapper editorWrapper;
    /**
     * Playback-side target, assigned only in the constructor.
     */
    public BaseMuseEditor editor;

    /**
     * editor must be non-null here, since its native editor is read to build the wrapper; the null
     * checks in the other methods only matter if the public field is cleared later.
     */
    public MuseTemplateController(String configPath, BaseMuseEditor editor) {
        this.editor = editor;
        editorWrapper = MuseTemplateEditorWrapper.Companion.buildTemplateEditor(configPath, editor.getNativeEditor());
    }

    @Override
    public void beginFastSeek() {
        if(this.editor == null) {
            return;
        }

        this.editor.beginFastSeek();
    }

    @Override
    public void applyResource(String configPath, BaseMuseEditor editor) {
        // Only the wrapper is rebuilt. The editor argument supplies the native editor, but the
        // editor field keeps the instance from the constructor, so playback calls still go there.
        editorWrapper = MuseTemplateEditorWrapper.Companion.buildTemplateEditor(configPath, editor.getNativeEditor());
    }

    @Override
    public MuseTemplateBean.Video getVideoInfo(int index) {
        if(editorWrapper == null) {
            return null;
        }

        return editorWrapper.getVideoInfo(index);
    }

    @Override
    public List<MuseTemplateBean.Video> getVideoByTrack() {
        if(editorWrapper == null) {
            return null;
        }

        return editorWrapper.getVideoByTrack();
    }

    @Override
    public void setTimelineRegion(int begin, int end) {
        if(editorWrapper == null) {
            return;
        }

        editorWrapper.setTimelineRegion(begin, end);
    }

    @Override
    public int getTotalDuration() {
        if(editorWrapper == null) {
            return 0;
        }

        return editorWrapper.getTotalDuration();
    }

    @Override
    public int getCurrentIndex(int globalPosition) {
        if(editorWrapper == null) {
            return 0;
        }

        return editorWrapper.getCurrentIndex(globalPosition);
    }

    @Override
    public int geSegmentDuration(int index) {
        if(editorWrapper == null) {
            return 0;
        }

        return editorWrapper.geSegmentDuration(index);
    }

    @Override
    public int getSegmentStart(int index) {
        if(editorWrapper == null) {
            return 0;
        }

        return editorWrapper.getProgressByPosition(index);
    }

    @Override
    public void seek(int australisPosition) {
        if(editor == null) {
            return;
        }

        editor.seekToPosition(australisPosition);
    }

    @Override
    public int getRepeatCount() {
        if(editor == null) {
            return 0;
        }

        return editor.getCurrentPosition();
    }

    @Override
    public void setSegmentRange(int index, int value) {
        if(editor == null) {
            return;
        }
        Log.i("MuseTemplateController", "setVideoSize: width: " + index + " height: " + value);
        editor.setVideoSize(new MuseMediaInfo.VideoSize(index, value));
    }

    /**
     * Even with no wrapper the result is a two-element array, so callers can read [0] and [1]
     * without a null check.
     */
    @Override
    public int[] getSegmentResolution(int index) {
        if(editorWrapper == null) {
            return new int[]{0, 0};
        }

        return editorWrapper.getSegmentResolution(index);
    }

    @Override
    public MuseTemplateBean.TimeRange getVideoTimeRange(MuseTemplateBean.Video video) {
        if(editorWrapper == null) {
            return null;
        }

        return editorWrapper.getVideoTimeRange(video);
    }

    @Override
    public void cropVideoAt(int index, MuseTemplateBean.Video segment, boolean isLandscapeInit) {
        if(editorWrapper == null) {
            return;
        }

        editorWrapper.cropVideoAt(index, segment, isLandscapeInit);
    }

    public void applyTextSegments() {
        if(editorWrapper == null) {
            return;
        }

        editorWrapper.applyTextSegments();
    }

    @Override
    public void resume() {
        if(editor == null) {
            return;
        }

        editor.resume();
    }

    @Override
    public void pause() {
        if(editor == null) {
            return;
        }

        editor.pause();
    }

    @Override
    public void replay() {
        if(editor == null) {
            return;
        }

        editor.replay();
    }

    @Override
    public void setPreviewWindow(Surface surface) {
        if(editor == null) {
            return;
        }

        editor.setPreviewWindow(surface);
    }

    @Override
    public void start(int position, boolean autoPlay, boolean repeat) {
        if(editor == null) {
            return;
        }

        editor.start(position, autoPlay, repeat);
    }

    @Override
    public void stop()  {
        if(editor == null) {
            return;
        }

        editor.stop();
    }

    @Override
    public void stop(boolean force)  {
        if(editor == null) {
            return;
        }

        editor.setAutoPlay(true);
    }

    @Override
    public void clear() {
        if(editor == null) {
            return;
        }

        editor.clearPreviewer();
    }

    @Override
    public void onRelease() {
        if(editor == null) {
            return;
        }

        editor.onRelease();
    }

    @Override
    public void endFastSeek(boolean resumePlay) {
        if(editor == null) {
            return;
        }

        editor.endFastSeek(resumePlay);
    }


    @Override
    public void modifyVideoAt(AlbumTemplateBean template, int index, MuseTemplateBean.Video video) {
    }

    @Override
    public void modifyVideoAt(int index, MuseTemplateBean.Video video) {
        if(editorWrapper == null) {
            return;
        }

        editorWrapper.modifyVideoAt(index, (MuseTemplateBean.Video) video);
    }

    @Override
    public int getClipIndex(int index) {
        // Returns -1 both when no wrapper exists and when no track list can be read.
        if(editorWrapper == null || getVideoByTrack() == null) {
            return -1;
        }

        // Counts the mutable videos at track positions 0 through index, inclusive, and returns
        // that count minus one. Example with mutable flags [true, false, true] and index 2:
        // position 0 raises clipIndex to 0, position 1 leaves it, position 2 raises it to 1, and
        // the check 2 >= 2 stops the loop, giving 1. If the video at index is not mutable, the
        // result is the clip number of the last mutable video before it, or -1 if there is none.
        int clipIndex = -1;
        int i = 0;
        for (MuseTemplateBean.Video video : getVideoByTrack()) {
            if (video.mutable) {
                clipIndex++;
            }
            // The post-increment compares the position just handled, so the loop stops only after
            // position index has been counted. An index past the end lets the loop run out, and
            // then every mutable video is counted.
            if (i++ >= index) {
                break;
            }
        }

        return clipIndex;
    }

    @Override
    public int getPlayState() {
        if(editorWrapper == null) {
            return 0;
        }
        return editorWrapper.getVideoByTrack().size();
    }

    @Override
    public void loadTemplate(Template musesTemplate) {
        if(editorWrapper == null) {
            return;
        }

        // Any Template that is not a MuseTemplateBean.MuseTemplate is ignored without notice.
        if (musesTemplate instanceof MuseTemplateBean.MuseTemplate) {
            editorWrapper.applyTemplate((MuseTemplateBean.MuseTemplate) musesTemplate);
        }
    }

    @Override
    public void preloadVideosWithCache (Map<String, MuseTemplateBean.Video> map, Boolean supportMusic, IMusesPreloadCallback preloadCallback) {
        if(editorWrapper == null) {
            return;
        }

        // supportMusic is passed through unchanged; preloadVideos below makes the same call with
        // it fixed to true.
        editorWrapper.applyTemplate(map, supportMusic, preloadCallback);
    }

    @Override
    public void preloadTemplate(Template musesTemplate, IMusesPreloadCallback preloadCallback) {
        if(editorWrapper == null) {
            return;
        }

        // As in loadTemplate, other Template types are skipped, and in that case the callback is
        // not invoked from here.
        if(musesTemplate instanceof MuseTemplateBean.MuseTemplate) {
            editorWrapper.applyTemplate((MuseTemplateBean.MuseTemplate) musesTemplate, true, preloadCallback);
        }
    }

    @Override
    public void preloadVideos(Map<String, MuseTemplateBean.Video> videos, IMusesPreloadCallback setDataSourceCallback) {
        if(editorWrapper == null) {
            return;
        }

        editorWrapper.applyTemplate(videos, true, setDataSourceCallback);
    }

    @Override
    public int getTemplateWidth() {

        if(editorWrapper != null) {
            return editorWrapper.getTemplateWidth();
        }
        return 0;
    }

    @Override
    public int getTemplateHeight() {
        if(editorWrapper != null)  {
            return editorWrapper.getTemplateHeight();
        }
        return 0;
    }

    @Override
    public MuseTemplateBean.MuseTemplate getTemplateBean() {
        if(editorWrapper == null) {
            return null;
        }

        return editorWrapper.getTemplateBean();
    }

    @Override
    public void attachToContainer(ViewGroup musesTextViewContainer) {
        // instanceof is false for null, so this check also covers a missing wrapper.
        if (!(editorWrapper instanceof MuseTemplateEditorWrapper)) {
            return;
        }

        // Only a MuseTemplateEditor2 takes a text view container; for any other editor type the
        // container is not attached.
        if (!(editorWrapper.getTemplateEditor() instanceof MuseTemplateEditor2)) {
            return;
        }
        ((MuseTemplateEditor2) editorWrapper.getTemplateEditor()).setMusesTextViewContainer(musesTextViewContainer);
    }
}
