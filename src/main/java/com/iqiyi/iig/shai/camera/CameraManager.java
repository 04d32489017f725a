/*
 * Singleton that turns the latest accelerometer reading from SensorManager and the stored
 * CameraInfo into a rotation index from 0 to 3. setCameraInfo must be called and the sensor opened
 * before the getters return anything other than 0.
 */
package com.iqiyi.iig.shai.camera;

import android.hardware.Camera;

public class CameraManager {
    public static final CameraManager instance = new CameraManager();
    public static CameraManager getInstance() {
        return instance;
    }
    public Camera.CameraInfo cameraInfo=null;
    public int getCameraOrientation(){
        int res=0;
        if (!SensorManager.getInstance().isWorking() || cameraInfo == null) {
            return res;
        }else{

        float x= SensorManager.getInstance().getSensorX();
        float y= SensorManager.getInstance().getSensorY();
        float z= SensorManager.getInstance().getSensorZ();
        // Readings are in m/s². Unless x or y exceeds 6 the device counts as flat and gives 0;
        // otherwise the dominant axis decides, giving 0 or 2 from the sign of x, or 1 or 3 from
        // the sign of y.
        if (!( Math.abs(x)>6 || Math.abs(y)>6) ){res=0;}
        else{
            if( Math.abs(x)>Math.abs(y)){
                if (x>0){res=0;}
                else{res=2;}
                }
            else{
                if(y>0){
                    res=1;
                }else{
                    res=3;
                }
                }

        }
        // For a back-facing camera, 0 and 2 swap.
        if (cameraInfo.facing!=Camera.CameraInfo.CAMERA_FACING_FRONT && res==0){res=2;}else{
            if(cameraInfo.facing!=Camera.CameraInfo.CAMERA_FACING_FRONT && res==2){res=0;}
        }
        // XOR with 2 turns the index by half a turn. Example: a front camera mounted at 270 with
        // y=9.8 gives 1, which is odd, so the result is 3.
        if(( cameraInfo.orientation==270 && ( res&1)==1) || ( cameraInfo.orientation==90 && ( res&1)==0)){
            res=res^2;
        }
        }
    return res;
    }

    public int getOrientation()
    {
        int res=0;
        // The mount angle is reported only while the sensor is working.
        if (SensorManager.getInstance().isWorking() && cameraInfo != null) {
            res=cameraInfo.orientation;
        }
        return res;
    }
    public int getisFront()
    {
        if (cameraInfo == null) return 0;
        return (cameraInfo.facing== Camera.CameraInfo.CAMERA_FACING_FRONT ? 1:0);

    }
    public void setCameraInfo(Camera.CameraInfo ca)
    {
        cameraInfo=ca;
    }

}
