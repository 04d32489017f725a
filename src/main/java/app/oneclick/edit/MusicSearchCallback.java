/*
 * Handles taps on the buttons of the music search results for MusicSearchActivity. A use tap sends
 * a pingback, stops playback, records the track in history and returns it to the caller as JSON in
 * the activity result. A play tap toggles playback for a downloaded track, or starts the download
 * for one that is not downloaded. The detect, add and download callbacks only check their argument
 * for null and do nothing else.
 */
package app.oneclick.edit;

import android.content.Intent;

import com.iqiyi.fry.quick.MusicSearchActivity;
import com.iqiyi.fry.repository.dorvavik.vo.MusicMaterialVO;


import app.clip.music.adapter.MusicMaterialAdapter;
import app.editor.GsonHolder;
import app.analytics.PingbackReporter;

import kotlin.jvm.internal.Intrinsics;

public final class MusicSearchCallback implements MusicMaterialAdapter.MusicActionListener {

    public final MusicSearchActivity activity;

    public MusicSearchCallback(MusicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUseClick(MusicMaterialVO record, int position) {
        Intrinsics.checkNotNullParameter(record, "record");
        // Both search keywords are read from the activity's view model at tap time and passed
        // along with the event.
        PingbackReporter.sendEvent(PingbackReporter.INSTANCE, "starsmusicsearch", "result", "0", "use", null, null, null,
                this.activity.getViewModel().searchKeyword, null,
                this.activity.getViewModel().lastKeyword, 368);
        MusicSearchActivity activity = this.activity;
        // Stops the preview playback before the result is returned and the activity closes.
        activity.stopPlayback();
        // The whole record is serialized with the shared Gson instance, so the receiver must
        // deserialize the string back into a MusicMaterialVO.
        String musicStr = GsonHolder.Companion.getGson().toJson(record);
        MusicSearchViewModel viewModel = activity.getViewModel();
        long musicId = record.musicId;
        AddToHistoryTaskKt.addToHistory(viewModel, musicId);
        Intent data = new Intent(); // new intent
        // The caller reads the selection type 2 and the JSON payload from these extras; the result
        // code -1 is Activity.RESULT_OK.
        data.putExtra("mix_clip_select", 2);
        data.putExtra("mix_clip_select_data", musicStr);
        activity.setResult(-1, data);
        activity.finish();
    }

    @Override
    public void onPlayClick(MusicMaterialVO record, int position) {
        Intrinsics.checkNotNullParameter(record, "record");
        // A track that is not downloaded is never played directly; the tap starts its download
        // instead.
        if (record.isDownloaded) {
            if (record.isPlaying) { // 当状态是播放中，点击将触发暂停操作
                MusicSearchActivity.stopItem(activity, record, position);
            } else { // 当状态是暂停中，点击将触发播放操作
                PingbackReporter.sendEvent(PingbackReporter.INSTANCE, "starsmusicsearch", "result", "0", "play", null, null,
                        null, activity.getViewModel().searchKeyword, null,
                        activity.getViewModel().lastKeyword, 368);
                activity.playItem(record, position);
            }
        } else {
            MusicSearchActivity.downloadItem(activity, record, position);
        }
    }

    @Override
    public void onDetectClick(MusicMaterialVO musicItem, int index) {
        Intrinsics.checkNotNullParameter(musicItem, "record");
    }

    @Override
    public void onAddClick(MusicMaterialVO musicItem, int index) {
        Intrinsics.checkNotNullParameter(musicItem, "record");
    }

    @Override
    public void onDownloadClick(MusicMaterialVO musicItem, int index) {
        Intrinsics.checkNotNullParameter(musicItem, "record");
    }
}
