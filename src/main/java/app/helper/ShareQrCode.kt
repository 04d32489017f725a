package app.helper

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import java.io.FileNotFoundException

/** The image behind the uri, decoded whole; null when it cannot be opened or read. */
fun decodeBitmapFromUri(contentResolver: ContentResolver, uri: Uri): Bitmap? =
    try {
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: FileNotFoundException) {
        null
    } catch (e: SecurityException) {
        null
    }

/** The text of the QR code (or other barcode) in the bitmap, read with zxing; null when none is found. */
fun decodeQrCode(bitmap: Bitmap): String? {
    val pixels = IntArray(bitmap.width * bitmap.height)
    bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
    val binaryBitmap = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
    return try {
        MultiFormatReader().decode(binaryBitmap).text
    } catch (e: NotFoundException) {
        null
    }
}
