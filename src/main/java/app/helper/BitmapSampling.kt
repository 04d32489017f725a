package app.helper

import android.graphics.BitmapFactory

/**
 * The power-of-two sample size that brings these decoded bounds within the requested size; the
 * bounds must have been read first (inJustDecodeBounds). Images already within both keep 1.
 */
fun BitmapFactory.Options.calculateInSampleSize(reqWidth: Int, reqHeight: Int): Int {
    var inSampleSize = 1
    if (outHeight > reqHeight || outWidth > reqWidth) {
        while (outHeight / inSampleSize > reqHeight || outWidth / inSampleSize > reqWidth) {
            inSampleSize *= 2
        }
    }
    return inSampleSize
}
