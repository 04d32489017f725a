/*
 * Raw-picture callback for takePicture: logs the byte count when the camera supplies raw data and
 * keeps nothing.
 */
package camera.preview;

import android.hardware.Camera;

import com.iqiyi.videoar.video_ar_sdk.LogUtil;

import app.helpers.Helpers;

public class RawPictureCallback implements Camera.PictureCallback {
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (data != null) {
            LogUtil.LogD("CameraModule", Helpers.newBuilderOf("got raw ").append(data.length).append(" bytes").toString());
        }
    }
}
