package com.iqiyi.iig.shai.ocr.bean;

import android.graphics.Bitmap;
import android.graphics.RectF;

/**
 * What the OCR detector found: classId 0 or 1 a card (with the cut-out bitmap), 3 a blurred card,
 * 4 a dark one, -1 nothing; its score and rectangle in frame pixels.
 */
public class OcrResponse {
    public int classId = -1;
    public float score;
    public RectF rect;
    public Bitmap bitmap;
    public long timeStamp;

    /**
     * This response with the values of other; a null other (a rejected frame) gives an empty
     * response.
     */
    public OcrResponse copy(OcrResponse other) {
        OcrResponse copy = new OcrResponse();
        if (other != null) {
            copy.classId = other.classId;
            copy.score = other.score;
            copy.rect = other.rect == null ? null : new RectF(other.rect);
            copy.bitmap = other.bitmap;
            copy.timeStamp = other.timeStamp;
        }
        return copy;
    }
}
