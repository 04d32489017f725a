package com.iqiyi.iig.shai.switchface;

import android.hardware.Camera;

import com.iqiyi.iig.shai.detect.bean.Vector3f;

/**
 * The camera values of the detection JSON, from a camera's info and an accelerometer reading: the
 * mounting angle, the front flag and the rotation code from 0 to 3.
 */
public final class CameraUtil {
    private CameraUtil() {
    }

    public static int getOrientation(Camera.CameraInfo cameraInfo) {
        return cameraInfo == null ? 0 : cameraInfo.orientation;
    }

    public static int getisFront(Camera.CameraInfo cameraInfo) {
        if (cameraInfo == null) {
            return 0;
        }
        return cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 1 : 0;
    }

    /** As ScanMananger's CameraHelper, with the reading given: X or Y beyond 6 sets the rotation. */
    public static int getCameraOrientation(Camera.CameraInfo cameraInfo, Vector3f sensor) {
        if (cameraInfo == null || sensor == null) {
            return 0;
        }
        int rotation = 0;
        final float sensitivity = 6.f;
        if (Math.abs(sensor.x) > sensitivity || Math.abs(sensor.y) > sensitivity) {
            if (Math.abs(sensor.x) > Math.abs(sensor.y)) {
                rotation = sensor.x > 0 ? 0 : 2;
            } else {
                rotation = sensor.y > 0 ? 1 : 3;
            }
        }
        // A back camera is upside down: 0 and 2 swap.
        if (cameraInfo.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
            if (rotation == 0) {
                rotation = 2;
            } else if (rotation == 2) {
                rotation = 0;
            }
        }
        if (((cameraInfo.orientation == 270) && ((rotation & 1) == 1))
                || ((cameraInfo.orientation == 90) && ((rotation & 1) == 0))) {
            rotation = rotation ^ 2;
        }
        return rotation;
    }
}
