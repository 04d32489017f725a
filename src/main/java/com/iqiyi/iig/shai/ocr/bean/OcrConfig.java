package com.iqiyi.iig.shai.ocr.bean;

/**
 * The OCR models' folder (ocr.tflite, blur.tflite and licence.file) and the thresholds handed to
 * the native OCR feature.
 */
public class OcrConfig {
    public String modelPath;
    public float lightThreshMaxValue;
    public float lightThresh;
    public float clearThresh;
    public float thresHold;

    @Override
    public String toString() {
        return "OcrConfig{modelPath=" + modelPath + ", lightThreshMaxValue=" + lightThreshMaxValue
                + ", lightThresh=" + lightThresh + ", clearThresh=" + clearThresh
                + ", thresHold=" + thresHold + '}';
    }
}
