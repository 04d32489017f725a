/*
 * Stand-in for the native video editing engine's Java face (not rebuilt here): only the members
 * the app calls, so that its code compiles and runs. See stubs/nle-editengine in the README.
 */
package com.iqiyi.nle_editengine.editengine;

import android.view.Surface;

/**
 * The engine's preview player. Without the native engine there is nothing to render: it keeps
 * the play position, region and loop setting, reports state changes (prepared, playing, paused,
 * stopped) to its listener as the calls arrive, and renders no frames: a frame asked for is a
 * plain grey picture.
 */
public class NLEPreviewer {
    public long native_previewer;
    public NLEEditEngineListenerBridge listener_bridge;

    private INLEPreviewerListener listener;
    private int time;
    private int regionStart;
    private int regionEnd;
    private boolean loop;
    private int frameRequests;

    public NLEPreviewer(long native_previewer, NLEEditEngineListenerBridge listener_bridge) {
        this.native_previewer = native_previewer;
        this.listener_bridge = listener_bridge;
    }

    public void Uninitialize() {
        listener = null;
        native_previewer = 0L;
    }

    public void SetPreviewerListener(INLEPreviewerListener listener) {
        this.listener = listener;
    }

    public void SetWindow(Surface surface) {
    }

    public void SetWindowClearColor(float r, float g, float b) {
    }

    public void SetHWDecode(boolean hwDecode) {
    }

    public void SetEnableWaiting(boolean enableWaiting) {
    }

    public void ConfigInvalidateMode(boolean mode) {
    }

    public void SetLoop(boolean loop) {
        this.loop = loop;
    }

    public void SetPlayRegion(int startTime, int endTime) {
        regionStart = startTime;
        regionEnd = endTime;
    }

    public void Start(int startPosition, boolean pause, boolean isLoop) {
        time = startPosition;
        loop = isLoop;
        notifyState(EditEngine_Enum.PreviewerState.PreviewerState_Prepared);
        notifyState(pause ? EditEngine_Enum.PreviewerState.PreviewerState_Pause
                : EditEngine_Enum.PreviewerState.PreviewerState_Playing);
    }

    public void Pause() {
        notifyState(EditEngine_Enum.PreviewerState.PreviewerState_Pause);
    }

    public void Resume() {
        notifyState(EditEngine_Enum.PreviewerState.PreviewerState_Playing);
    }

    public void Replay() {
        time = regionStart;
        notifyState(EditEngine_Enum.PreviewerState.PreviewerState_Playing);
    }

    public void Stop() {
        Stop(false);
    }

    public void Stop(boolean purge) {
        notifyState(EditEngine_Enum.PreviewerState.PreviewerState_Stop);
    }

    public void Seek(int position) {
        time = position;
    }

    public void BeginFastSeek() {
    }

    public void EndFastSeek(boolean preview) {
    }

    public void Invalidate() {
    }

    public void ClearPreviewer() {
    }

    public int GetTime() {
        return time;
    }

    /** The length of the play region; 0 when none is set (there is no timeline to measure). */
    public int GetDuration() {
        return Math.max(0, regionEnd - regionStart);
    }

    /**
     * Nothing is rendered: the frame at timestamp (of clip index, -1 for the whole composition)
     * is a plain grey picture of the asked size and type, handed to the listener; the request's id.
     */
    public int GetFramePicture(int timestamp, boolean forExport, int index, int width, int height,
                               EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener) {
        if (width <= 0 || height <= 0) return -1;
        EditEngine_Struct.VideoFramePicture picture = new EditEngine_Struct.VideoFramePicture();
        int bytesPerPixel = pictureType == EditEngine_Enum.VideoPictureType.VideoPictureType_RGB565 ? 2 : 4;
        byte[] data = new byte[width * height * bytesPerPixel];
        java.util.Arrays.fill(data, (byte) 0x7f);
        if (bytesPerPixel == 4) for (int i = 3; i < data.length; i += 4) data[i] = (byte) 0xff;
        picture.Data = new byte[][]{data};
        picture.LineSize = new int[]{width * bytesPerPixel};
        picture.Width = width;
        picture.Height = height;
        picture.Pts = timestamp;
        picture.Video_Type = pictureType;
        int id = ++frameRequests;
        if (listener != null) listener.OnGotFramePicture(picture, id);
        return id;
    }

    public int GetFramePictureList(int[] timeStamps, int width, int height, int limitTime, boolean forExport,
                                   EditEngine_Enum.VideoPictureType pictureType, INLEFrameGetterListener listener) {
        return -1;
    }

    public void CancelGetFramePicture(int frameId) {
    }

    private void notifyState(EditEngine_Enum.PreviewerState state) {
        INLEPreviewerListener current = listener;
        if (current != null) {
            current.OnStateChanged(state);
        }
    }
}
