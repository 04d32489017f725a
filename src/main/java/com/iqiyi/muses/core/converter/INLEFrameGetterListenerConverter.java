/*
 * Turns edit-engine frame callbacks into VideoFrameCapture objects and hands them to an
 * IMuseCaptureCallback through CommonUtils.postOnUi. Each frame's width, height, pts and z-order
 * are copied. Pixel data, and a Bitmap unless rawOnly is set, are attached only when the frame
 * passes isDataValid against the expected picture type. The constructor fixes the callback, the
 * pts override, the raw-only flag and the expected type for every later frame.
 */
package com.iqiyi.muses.core.converter;

import android.graphics.Bitmap;

import com.iqiyi.muses.core.callback.IMuseCaptureCallback;
import com.iqiyi.muses.model.VideoFrameCapture;
import com.iqiyi.muses.utils.CommonUtils;
import com.iqiyi.muses.utils.MusesLoggerKt;
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum;
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct;
import com.iqiyi.nle_editengine.editengine.INLEFrameGetterListener;

import java.nio.ByteBuffer;

public final class INLEFrameGetterListenerConverter implements INLEFrameGetterListener {
    public final IMuseCaptureCallback callback;
    public final int time;
    public final boolean rawOnly;
    public final EditEngine_Enum.VideoPictureType nleFrameType;

    /**
     * @param time         pts reported to the callback instead of the frame's own, or -1 to keep the frame's
     * @param rawOnly      if true, not callback frameBitmap
     * @param nleFrameType picture type a frame must have for its data to be used
     */
    public INLEFrameGetterListenerConverter(IMuseCaptureCallback callback, int time, boolean rawOnly, EditEngine_Enum.VideoPictureType nleFrameType) {
        this.callback = callback;
        this.time = time;
        this.rawOnly = rawOnly;
        this.nleFrameType = nleFrameType;
    }

    /**
     * Maps the picture type to a Bitmap config: RGB565 gives RGB_565, while RGB32 and any other
     * type give ARGB_8888. Only the first data plane is copied in. Any Throwable, such as a plane
     * shorter than width times height times bytes per pixel, is logged and turns into a null
     * return.
     */
    private Bitmap createBitmap(EditEngine_Struct.VideoFramePicture videoFramePicture, EditEngine_Enum.VideoPictureType type) {
        try {
            Bitmap.Config config;
            switch (type) {
                case VideoPictureType_RGB565:
                    config = Bitmap.Config.RGB_565;
                    break;
                case VideoPictureType_RGB32:
                    config = Bitmap.Config.ARGB_8888;
                    break;
                default:
                    config = Bitmap.Config.ARGB_8888;
                    break;
            }
            Bitmap bitmap = Bitmap.createBitmap(videoFramePicture.Width, videoFramePicture.Height, config);
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(videoFramePicture.Data[0]));
            return bitmap;
        } catch (Throwable e) {
            MusesLoggerKt.warn(
                    INLEFrameGetterListenerConverterKt.TAG,
                    "OnGotFramePicture: create bitmap failed", e);
            return null;
        }
    }

    /**
     * When this check fails, the capture is still delivered with its metadata, but without rawData
     * or frameBitmap.
     */
    private boolean isDataValid(EditEngine_Struct.VideoFramePicture videoFramePicture) {
        return videoFramePicture.Data != null && videoFramePicture.Data.length != 0 && videoFramePicture.Data[0] != null &&
                videoFramePicture.Width > 0 && videoFramePicture.Height > 0 && videoFramePicture.Video_Type == nleFrameType;
    }

    @Override
    public void OnGotFramePicture(EditEngine_Struct.VideoFramePicture videoFramePicture, int i) {
        // Without a callback, no capture is built or posted.
        if (callback == null) {
            return;
        }
        // A null frame still yields a capture with default fields, so the callback always hears
        // back for each engine call.
        VideoFrameCapture callbackCapture = new VideoFrameCapture();
        if (videoFramePicture != null) {
            callbackCapture.width = videoFramePicture.Width;
            callbackCapture.height = videoFramePicture.Height;
            callbackCapture.pts = videoFramePicture.Pts;
            callbackCapture.trackZorder = videoFramePicture.Track_Zorder;
            if (isDataValid(videoFramePicture)) {
                // Assigns the engine's own plane array, not a copy.
                callbackCapture.rawData = videoFramePicture.Data;
                if (!rawOnly) {
                    // Passes nleFrameType, which equals the frame's own type here because
                    // isDataValid has already checked it.
                    Bitmap bitmap = createBitmap(videoFramePicture, nleFrameType);
                    if (bitmap != null) {
                        callbackCapture.frameBitmap = bitmap;
                    }
                }
            }
        }
        // For example, time 1200 reports pts 1200 whatever the frame's pts; -1 keeps the frame's
        // pts.
        Integer fixTime = time != -1 ? time : null;
        if (fixTime != null) {
            callbackCapture.pts = fixTime;
        }
        CommonUtils.postOnUi(() -> {
            callback.onGetFrameCapture(callbackCapture);
        });
    }
}
