package com.iqiyi.iig.shai.ocr.bean;

import android.graphics.RectF;

/**
 * One camera frame for OcrManager.detection: its pixels and size, the card frame the user was
 * shown (normalized to 0..1), how far to widen the cut, and whether the found card must overlap
 * the frame by at least rectIou.
 */
public class OcrRequestPara {
    public byte[] data;
    public int width;
    public int height;
    public boolean isRgba;
    public RectF rect = new RectF();
    public float ratio;
    public boolean needCalIou;
    public float rectIou;
    public long timeStamp;

    /** Takes over every value of para, with its own copies of the pixels and the rectangle. */
    public void cloneData(OcrRequestPara para) {
        if (para == null) {
            return;
        }
        data = para.data == null ? null : para.data.clone();
        width = para.width;
        height = para.height;
        isRgba = para.isRgba;
        rect = para.rect == null ? new RectF() : new RectF(para.rect);
        ratio = para.ratio;
        needCalIou = para.needCalIou;
        rectIou = para.rectIou;
        timeStamp = para.timeStamp;
    }
}
