/*
 * Adapts the VideoTemplatePlayer interface onto two objects. Playback calls (start, pause, stop,
 * seek, fast seek, preview surface, release) go to the wrapped BaseMuseEditor. Template calls
 * (apply, modify video, durations, indexes, resolutions) go to an AlbumTemplateEditor that the
 * constructor builds from that editor's native editor and a licence asset path. Each forwarding
 * method checks its target field first and returns early, or returns 0, -1, null or {0,0}, when
 * the field is null. Both fields are public, so outside code can replace or null them after
 * construction.
 */
package app.intellect.template;

import android.view.Surface;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.muses.core.callback.IMusesPreloadCallback;
import com.iqiyi.muses.data.template.AlbumTemplateBean;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.data.template.Template;
import com.iqiyi.muses.model.MuseMediaInfo;
import com.iqiyi.muses.template.AlbumTemplateEditor;

import java.util.List;
import java.util.Map;

import app.editor.bridge.BaseMuseEditor;

public class AlbumTemplateEditorAdapter implements VideoTemplatePlayer {

    /**
     * Receives the template edits and queries; created once in the constructor.
     */
    public AlbumTemplateEditor albumEditor;
    /**
     * Receives the playback calls; it must be non-null when the constructor runs, because
     * getNativeEditor() is called on it there.
     */
    public BaseMuseEditor museEditor;

    /**
     * The debug flag picks the debug or release licence asset; a null Boolean throws when it is
     * unboxed in the if.
     */
    public AlbumTemplateEditorAdapter(BaseMuseEditor museEditor, Boolean debug) {
        this.museEditor = museEditor;
        String liceneFilePath = "assets:///debug/licence.file";

        if (debug) {
            liceneFilePath = "assets:///debug/licence.file";
        } else {
            liceneFilePath = "assets:///release/licence.file";

        }
        // The album editor is given the native editor returned by museEditor, so template calls
        // and playback calls reach one shared native object.
        albumEditor = new AlbumTemplateEditor(this.museEditor.getNativeEditor(), liceneFilePath);

    }

    @Override
    public void resume() {
        if (museEditor == null) return;
        museEditor.resume();
    }

    @Override
    public void pause() {
        if (museEditor == null) return;
        museEditor.pause();
    }

    @Override
    public void stop(boolean win) {
    }

    @Override
    public void stop() {
        if (museEditor != null) {
            museEditor.stop();
        }
    }

    @Override
    public void replay() {
        if (museEditor == null) return;
        museEditor.replay();
    }

    @Override
    public void seek(int position) {
        if (museEditor == null) return;
        museEditor.seekToPosition(position);
    }

    @Override
    public void onRelease() {
        if (museEditor == null) return;
        museEditor.onRelease();
    }

    @Override
    public void loadTemplate(Template template) {
        if (albumEditor == null) return;
        // Only AlbumTemplateBean templates are applied; any other Template type, or null, leaves
        // the editor unchanged.
        if (template instanceof AlbumTemplateBean) {
            albumEditor.applyTemplate((AlbumTemplateBean) template);
        }
    }

    @Override
    public void beginFastSeek() {
        if (museEditor == null) return;
        museEditor.beginFastSeek();
    }

    @Override
    public void endFastSeek(boolean a) {
        if (museEditor == null) return;
        museEditor.endFastSeek(a);
    }

    @Override
    public void start(int positionMs, boolean a, boolean b) {
        if (museEditor == null) return;
        museEditor.start(positionMs, a, b);

    }


    @Nullable
    @Override
    public MuseTemplateBean.MuseTemplate getTemplateBean() {
        return null;
    }

    @Override
    public void setPreviewWindow(Surface surface) {
        if (museEditor == null) return;
        museEditor.setPreviewWindow(surface);
    }

    @Override
    public void cropVideoAt(int index, @NonNull MuseTemplateBean.Video video, boolean isTrack) {
        if (albumEditor == null) return;
        // Cropping is done as a modification of the video at the same index.
        albumEditor.modifyVideoAt(index, video);
    }

    @Override
    public void modifyVideoAt(int index, @NonNull MuseTemplateBean.Video video) {
        if (albumEditor == null) return;
        albumEditor.modifyVideoAt(index, video);

    }

    @Override
    public void modifyVideoAt(AlbumTemplateBean albumTemplate, int index, @NonNull MuseTemplateBean.Video video) {
        if (albumEditor == null) return;
        albumEditor.modifyVideoAt(albumTemplate, index, video);
    }

    @Override
    public void setSegmentRange(int index, int end) {
        if (museEditor == null) return;


        museEditor.setVideoSize(new MuseMediaInfo.VideoSize(index, end));
    }

    @Override
    public void setTimelineRegion(int index, int position) {

    }

    @Override
    public int getRepeatCount() {
        if (museEditor != null) return museEditor.getCurrentPosition();
        return 0;
    }

    @Override
    public List<MuseTemplateBean.Video> getVideoByTrack() {
        if (albumEditor != null) return albumEditor.getVideoByTrack();
        return null;
    }

    @Override
    public int getTotalDuration() {
        if (albumEditor != null) return albumEditor.getTotalDuration();
        return 0;
    }

    @Override
    public int getCurrentIndex(int frame) {
        if ( albumEditor != null ) return albumEditor.getCurrentIndex(frame);
        return 0;
    }

    /**
     * Returns the number of mutable videos among positions 0 to frame, minus one, which gives the
     * mutable-only index of the last such video. Example: mutable flags [false, true, true] with
     * frame 1 count one mutable video and return 0.
     */
    @Override
    public int getClipIndex(int frame) {
        if ( albumEditor != null && getVideoByTrack() != null){
            // Stays -1 when no mutable video is reached, which is also the result for an empty
            // list.
            int index = -1;
            int positionIndex = 0;
            for (MuseTemplateBean.Video item: getVideoByTrack()){
                if (item.mutable){
                    index ++;
                }
                // The break comes after the mutable check, so the video at position frame is
                // itself counted; a negative frame still counts position 0.
                if (positionIndex >= frame) {
                    break;
                }
                positionIndex += 1;
            }
            return index;
        }
        return -1;

    }

    @Override
    public int getPlayState() {
        if (albumEditor == null) return 0;
        return albumEditor.getActualCount();
    }

    @Override
    public int getTemplateWidth() {
        return 0;
    }

    @Override
    public int getTemplateHeight() {
        return 0;
    }

    @Override
    public int geSegmentDuration(int i) {
        return 0;
    }

    @Override
    public int getSegmentStart(int index) {
        if (albumEditor==null) return 0;
        return albumEditor.getProgressByPosition(index);
    }

    @Override
    public MuseTemplateBean.Video getVideoInfo(int index) {
        if (albumEditor == null) return null;
        return albumEditor.getVideoInfo(index);
    }

    @Override
    public MuseTemplateBean.TimeRange getVideoTimeRange(MuseTemplateBean.Video v) {

        return null;
    }

    @Override
    public int[] getSegmentResolution(int index) {
        // {0,0} stands for an unknown width and height when there is no album editor.
        if (albumEditor == null){
            return new int[]{0,0};
        }
        return albumEditor.getSegmentResolution(index);
    }


    @Override
    public void applyResource(String s, BaseMuseEditor museEditor) {

    }

    @Override
    public void preloadTemplate(Template t, IMusesPreloadCallback callback) {
    }

    @Override
    public void preloadVideos(Map<String, MuseTemplateBean.Video> videos, IMusesPreloadCallback callback) {

    }

    @Override
    public void preloadVideosWithCache(Map<String, MuseTemplateBean.Video> videos, Boolean b, IMusesPreloadCallback callback) {

    }

    @Override
    public void attachToContainer(ViewGroup container) {

    }

    @Override
    public void clear() {

    }

}
