package com.iqiyi.iig.shai.ocr.bean;

import android.util.Log;

/**
 * Where OcrManager writes its log lines; the default writes to the Android log, and a caller may
 * hand in its own to collect them.
 */
public class IOCRLog {
    public void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
