/*
 * Sets one volume on every segment of the audio track at a given order, recording each segment's
 * previous volume so undo can restore them one by one. config only stores order and volume.
 * doCommand snapshots the old volumes into oldVolumeMap, pushes the new volume to the editor
 * segment by segment, then updates the controller in one call. undoCommand walks the track again
 * and restores each segment both in the controller's data and in the editor.
 */
package com.iqiyi.muses.core.commands.volume;

import android.util.SparseArray;

import com.iqiyi.muses.core.commands.EditorCommand;
import com.iqiyi.muses.core.datacontroller.CommonEditDataController;
import com.iqiyi.muses.data.template.MuseTemplateBean;
import com.iqiyi.muses.nle.NleProxy;

import kotlin.collections.CollectionsKt;

public final class UpdateMusicVolumeByOrderCommand extends EditorCommand {
    public int newVolume;
    /**
     * Keyed by segment internalOrder; segments sharing an internalOrder keep only the last volume
     * seen.
     */
    public SparseArray<Integer> oldVolumeMap = new SparseArray<>();
    public int order;

    public UpdateMusicVolumeByOrderCommand(
            CommonEditDataController controller,
            NleProxy proxy,
            EditorCommand.CommandInfo commandInfo
    ) {
        super(controller, proxy, commandInfo);
    }

    public final void config(int order, int volume) {
        this.order = order;
        this.newVolume = volume;
    }

    @Override
    public void doCommand() {
        // Cleared on each run, so a redo re-snapshots the volumes present at that time.
        oldVolumeMap.clear();
        MuseTemplateBean.TemplateTrack track = controller.getAudioTrack(order);
        if (track != null) {
            Iterable<MuseTemplateBean.Segment> segments = track.segments;
            if (segments != null) {
                for (MuseTemplateBean.Segment segment : segments) {
                    oldVolumeMap.put(segment.internalOrder, segment.volume);
                    editor.updateVolume(segment.internalOrder, newVolume);
                }
            }
        }
        // Runs even when the track or its segments are null.
        controller.updateAudioVolumeByOrder(order, newVolume);
    }

    @Override
    public void undoCommand() {
        MuseTemplateBean.TemplateTrack track = controller.getAudioTrack(order);
        if (track != null) {
            Iterable<MuseTemplateBean.Segment> segments = track.segments;
            if (segments != null) {
                int i = 0;
                // index counts positions in the track, because updateAudioVolumeAt addresses
                // segments by index while the map is read by internalOrder; a negative index means
                // the int wrapped, which throwIndexOverflow reports.
                for (Object item : segments) {
                    int index = i++;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    MuseTemplateBean.Segment segment = (MuseTemplateBean.Segment) item;
                    // Segments missing from the snapshot, such as ones added after doCommand, fall
                    // back to volume 100.
                    int oldVolume = oldVolumeMap.get(segment.internalOrder, 100);
                    controller.updateAudioVolumeAt(order, index, oldVolume);
                    editor.updateVolume(segment.internalOrder, oldVolume);
                }
            }
        }
    }
}
