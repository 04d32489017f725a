/*
 * Drives a DetectionManager to apply a cartoon-style effect to bitmaps. Callers first call init,
 * which loads the native library and records the library and license paths. They then call
 * changeStyle with a model buffer, which builds a fresh DetectionManager and opens it, checks the
 * licence and loads the model. detectBitmap then runs detection and turns the cartoon segment into
 * a Bitmap the size of the input, and destory closes the current DetectionManager.
 */
package com.iqiyi.iig.shai.cartoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.iig.shai.detect.DetectionFeature;
import com.iqiyi.iig.shai.detect.DetectionManager;
import com.iqiyi.iig.shai.detect.DetectionModule;
import com.iqiyi.iig.shai.detect.bean.BodySegmentBean;
import com.iqiyi.iig.shai.detect.bean.HumanDetectResult;
import com.iqiyi.iig.shai.detect.bean.PixFormat;
import com.iqiyi.iig.shai.logsystem.IQiyiAnalysis;
import com.iqiyi.iig.shai.util.APKVersionCodeUtils;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

public class CartoonManager {
    public DetectionManager detectionManager = new DetectionManager();
    public String libPath;
    public String mLicensePath;
    /**
     * Set true by init only when the library loads and a license path is given; changeStyle
     * refuses to run while it is false.
     */
    public boolean initialized = false;
    public Context context;
    /**
     * Return codes of init and changeStyle; 0 means success.
     */
    public static final int LIB_SO_ERROR = 1;
    public static final int LICENSE_NOT_FOUND = 2;
    public static final int NOT_INIT = 3;

    public Bitmap detectBitmap(Bitmap in) {
        HumanDetectResult humanDetectResult = detectionManager.detectImage(in, 1, false, false);
        // A null result, a missing segment or a zero height gives null instead of a bitmap.
        if(null!=humanDetectResult && null!=humanDetectResult.cartoonSegment && humanDetectResult.cartoonSegment.height!=0){
            Log.e("qyar", "w = "+humanDetectResult.cartoonSegment.width);
            // The native call reads the segment's pixel data as BGR888 and returns packed ints.
            // These fill an ARGB_8888 bitmap row by row, with the stride equal to the segment
            // width.
            int[] pixels=DetectionModule.nativeGetBitmap(humanDetectResult.cartoonSegment.dataPtr,humanDetectResult.cartoonSegment.width,humanDetectResult.cartoonSegment.height,PixFormat.QYAR_PIXEL_BGR888);
            Bitmap out = Bitmap.createBitmap(humanDetectResult.cartoonSegment.width, humanDetectResult.cartoonSegment.height, Bitmap.Config.ARGB_8888);
            out.setPixels(pixels,0,humanDetectResult.cartoonSegment.width,0,0,humanDetectResult.cartoonSegment.width,humanDetectResult.cartoonSegment.height);
            // Scaling to the input size without filtering ignores aspect ratio; a 256x256 segment
            // for a 1080x1920 input is stretched to 1080x1920.
            Bitmap toReturn= Bitmap.createScaledBitmap(out,in.getWidth(),in.getHeight(),false);
            return toReturn;

        }
        return null;

    }

    public CartoonManager(Context context){
        // Analytics logging for the cartoon feature; any exception from it is swallowed, so
        // construction still stores the context.
        try{
            IQiyiAnalysis.setmContainer(APKVersionCodeUtils.getTopActivity(context));
            Set<DetectionFeature> captureFeatures = new HashSet<>();
            captureFeatures.add(DetectionFeature.QYAR_CARTOON);
            IQiyiAnalysis.getInstance().LogSession(captureFeatures,"",true);
        }catch (Exception e){}

        this.context = context;
    }

    /**
     * 动画 特效的初始化
     *
     * @param libPath    库的路径
     * @param licensePath 授权路径
     * @return 0 ----初始化成功 其他-----错误码
     */
    public int init(String libPath, String licensePath) {
        // init only loads the library; the detection engine is opened and the licence checked
        // later, in changeStyle.
        initialized = detectionManager.initLibrary(libPath);
        if (!initialized) {
            Log.e("qyar", "lib init error");
            initialized = false;
            return LIB_SO_ERROR;
        }
        // Only the emptiness of the path is tested here, not whether the file exists.
        if (TextUtils.isEmpty(licensePath)) {
            initialized = false;
            Log.e("qyar", "license not found");
            return LICENSE_NOT_FOUND;
        }
        this.mLicensePath = licensePath;
        this.libPath = libPath;
        return 0;
    }

    public boolean getInitStatus() {
        return initialized;
    }

    /**
     * 切换动画风格
     *
     * @param model 模型
     */
    public int changeStyle(ByteBuffer model) {
        // Before init succeeds, libPath and mLicensePath are unset, so the call returns NOT_INIT.
        if (!initialized) {
            return NOT_INIT;
        }
        if (detectionManager != null) {
            // Each style change closes the old manager and rebuilds it from scratch with the
            // stored paths. The results of the inner calls are not inspected, so 0 means only that
            // init had succeeded.
            detectionManager.Close();
        }
        detectionManager = new DetectionManager();
        detectionManager.initLibrary(libPath);
        detectionManager.Open(context);
        detectionManager.setLogLevel(3);
        detectionManager.checkLicence(mLicensePath);
        detectionManager.addSubModelBuffer(context,model, DetectionFeature.QYAR_CARTOON);
        detectionManager.enable(true, false);
        return 0;
    }

    /**
     * 对外释放资源
     */
    public void destory() {
        // The reference and the initialized flag are kept, so a later changeStyle builds a new
        // manager again.
        if (detectionManager != null) {
            detectionManager.Close();
        }

    }





}
