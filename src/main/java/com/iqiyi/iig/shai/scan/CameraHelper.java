/*
 * Works out a 0–3 rotation code from accelerometer readings taken from the SensorManager
 * singleton, combined with the facing and mounting orientation of the held Camera.CameraInfo. The
 * info can be passed to the constructor or set later. While it is null, every getter returns 0.
 */
package com.iqiyi.iig.shai.scan;

import android.hardware.Camera;

import com.iqiyi.iig.shai.camera.SensorManager;

public class CameraHelper {

    public Camera.CameraInfo cameraInfo = null;

    public CameraHelper() {

    }

    public CameraHelper(Camera.CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    /**
     * 相机用的是这个逻辑
     *
     * @return 相机方向，取值0~3
     */
    public int getCameraOrientation() {
        if (this.cameraInfo == null) {
            return 0;
        }
        // Stays 0 when both axes are within ±6, such as a phone lying flat.
        int rotation = 0;
        final float sensitivity = 6.f;
        float sensorX, sensorY, sensorZ;
        sensorX = SensorManager.getInstance().getSensorX();
        sensorY = SensorManager.getInstance().getSensorY();
        sensorZ = SensorManager.getInstance().getSensorZ();
        //选择X轴和Y轴，假设X轴负值指向屏幕右边,Y轴负值指向屏幕上端
        if (Math.abs(sensorX) > sensitivity || Math.abs(sensorY) > sensitivity) {
            //水平方向（旋转是0，表示从后面看是人在竖着拿着手机逆时针逐渐旋转）
            if (Math.abs(sensorX) > Math.abs(sensorY)) {
                if (sensorX > 0) {//证明竖着拿着手机
                    rotation = 0;
                } else {
                    rotation = 2;
                }
            } else {
                //竖直方向（证明横着拿着手机，旋转值表示逆时针逐渐旋转）
                if (sensorY > 0) {
                    rotation = 1;
                } else {
                    rotation = 3;
                }
            }
        }
        //后置摄像头上下翻转
        if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (rotation == 0) {
                rotation = 2;
            } else if (rotation == 2) {
                rotation = 0;
            }
        }
        if (((cameraInfo.orientation == 270) && ((rotation & 1) == 1)) ||
                ((cameraInfo.orientation == 90) && ((rotation & 1) == 0))) {
            rotation = rotation ^ 2;
        }
        return rotation;
    }

    public int getOrientation() {
        if (this.cameraInfo == null) {
            return 0;
        }
        return cameraInfo.orientation;
    }

    public int getisFront() {
        if (this.cameraInfo == null) {
            return 0;
        }
        // Encodes the facing as 1 for front and 0 otherwise, the same encoding the detection
        // JSON's "front" field reads back.
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
    }

    public void setCameraInfo(Camera.CameraInfo cameraInfo) {
        this.cameraInfo = cameraInfo;
    }
}
