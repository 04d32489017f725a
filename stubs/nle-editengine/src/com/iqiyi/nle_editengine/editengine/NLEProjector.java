/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import java.io.File;

/**
 * The engine's view of the project timeline. Without the native engine the timeline is always
 * empty: no tracks, clips or effects, zero duration; drafts can't be loaded or saved (the progress
 * listener is told the task ended without success) but a draft file can be removed.
 */
public class NLEProjector {
    public long native_projector;
    public NLEEditEngineListenerBridge listener_bridge;

    public NLEProjector(long native_projector, NLEEditEngineListenerBridge listener_bridge) {
        this.native_projector = native_projector;
        this.listener_bridge = listener_bridge;
    }

    public void Uninitialize() {
        native_projector = 0L;
    }

    public boolean IsClipEffectUseMediaInfo() {
        return false;
    }

    public boolean IsClipTrackEffectUseMediaInfo() {
        return false;
    }

    public int GetDuration() {
        return 0;
    }

    public int GetClipCount(int trackZOrder, EditEngine_Enum.MediaType mediaType) {
        return 0;
    }

    public EditEngine_Struct.ClipInfo[] GetClips(int trackZOrder, EditEngine_Enum.MediaType mediaType) {
        return new EditEngine_Struct.ClipInfo[0];
    }

    public int GetEffectTrackCountByEffectTrackType(EditEngine_Enum.EffectTrackType type, int zOrder, int targetZOrder) {
        return 0;
    }

    public int GetEffectTrackCountByMediaType(EditEngine_Enum.MediaType mediaType, int materialTrackZOrder, int materialZOrder) {
        return 0;
    }

    public EditEngine_Struct.EffectTrackInfo[] GetEffectTracksByEffectTrackType(EditEngine_Enum.EffectTrackType type, int trackType, int materialTrackZOrder) {
        return new EditEngine_Struct.EffectTrackInfo[0];
    }

    public EditEngine_Struct.EffectTrackInfo[] GetEffectTracksByMediaType(EditEngine_Enum.MediaType mediaType, int materialTrackZOrder, int materialZOrder) {
        return new EditEngine_Struct.EffectTrackInfo[0];
    }

    public EditEngine_Struct.EffectInfo[] GetEffects(int trackZOrder, EditEngine_Enum.MediaType mediaType, int materialTrackZOrder, int materialZOrder) {
        return new EditEngine_Struct.EffectInfo[0];
    }

    public int GetEffectsCount(int trackZOrder, EditEngine_Enum.MediaType mediaType, int materialTrackZOrder, int materialZOrder) {
        return 0;
    }

    public int GetMaterialTrackCount(EditEngine_Enum.MediaType mediaType) {
        return 0;
    }

    public EditEngine_Struct.MaterialTrackInfo[] GetMaterialTracks(EditEngine_Enum.MediaType mediaType) {
        return new EditEngine_Struct.MaterialTrackInfo[0];
    }

    public EditEngine_Struct.TimeSpan GetTimelineTimeSpan() {
        return new EditEngine_Struct.TimeSpan();
    }

    public int GetTimingEffectCount() {
        return 0;
    }

    public EditEngine_Struct.TimingEffect[] GetTimingEffects() {
        return new EditEngine_Struct.TimingEffect[0];
    }

    public int GetVolume(int zOrder) {
        return 0;
    }

    public void LoadDraft(String file, INLEProgressListener listener) {
        endWithoutSuccess(listener);
    }

    public void SaveDraft(String path, INLEProgressListener listener) {
        endWithoutSuccess(listener);
    }

    /** Deletes the draft file; true when it is gone afterwards. */
    public boolean RemoveDraft(String path) {
        if (path == null) {
            return false;
        }
        File draft = new File(path);
        return !draft.exists() || draft.delete();
    }

    private static void endWithoutSuccess(INLEProgressListener listener) {
        if (listener != null) {
            listener.OnStart();
            listener.OnEnd(false);
        }
    }
}
