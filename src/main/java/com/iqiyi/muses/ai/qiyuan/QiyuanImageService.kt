/*
 * Turns a local image into AI-processed images. It asks QiyuanRequester for an endpoint URL keyed
 * by apiName, shrinks and EXIF-rotates the source into a cached JPEG, then streams it to that
 * endpoint, which writes a zip into the same cache folder. After the flow finishes, stats are sent
 * on success and on failure. The zip is then unpacked under outputPath and each extracted image is
 * re-encoded. preRequest must run before redirectImage, because it produces both the uploaded file
 * and the rectangle scaled to that file's pixels.
 */
package com.iqiyi.muses.ai.qiyuan

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.os.SystemClock
import com.iqiyi.muses.ai.data.entity.ImageResult
import com.iqiyi.muses.ai.data.remote.QiyuanRequester
import com.iqiyi.muses.base.MusesContext
import com.iqiyi.muses.data.local.MusesStorageKt.getMusesCacheDir
import com.iqiyi.muses.statistics.MusesStats
import com.iqiyi.muses.utils.MusesLoggerKt.debug
import com.iqiyi.muses.utils.MusesLoggerKt.warn
import com.iqiyi.muses.utils.ext.compressTo
import com.iqiyi.muses.utils.ext.makeExist
import com.iqiyi.muses.utils.ext.moveTo
import com.iqiyi.muses.utils.ext.unzipOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import java.io.File

/**
 * AI 图片处理服务
 */
class QiyuanImageService {
    /**
     * 处理图片 AI 增强能力
     *
     * @param apiName 处理方法
     * @param inputPath 处理图片源文件
     * @param inputRect AI 视觉区域
     * @param minScale 缩略图期望的宽高
     * @param outputPath AI 处理后素材下载路径
     */
    suspend fun processImage(
        apiName: String,
        inputPath: String,
        inputRect: IntArray,
        minScale: IntArray,
        outputPath: String
    ): File {
        // Throws before any file or network work if the app context is unset.
        val context = MusesContext.INSTANCE.appContext ?: throw IllegalStateException("context is null")
        /** 缓存根目录 **/
        val imageCacheDir =
            getMusesCacheDir(context).resolve("ai-image-temp").makeExist()
        
        val zipDir = imageCacheDir
        // One millisecond timestamp prefixes both cache files, so the upload JPEG and the result
        // zip pair up by name.
        val judge = System.currentTimeMillis()
        val compressedFile = judge.let { zipDir.resolve("$it-preprocess.jpg") }
        val createImageFile = judge.let { zipDir.resolve("$it-output.zip") }
        /** 耗时统计 **/
        var dispatchCost =0
        var imageProcessCost = 0
        /** 图片的角度 **/
        val orientation = extraImageOrientation(inputPath)
        val result = kotlin.runCatching {
            val requester = QiyuanRequester()
            /** 获取 AI 接口地址 **/
            val timeFactory1 = SystemClock.elapsedRealtime()

            val response = requester.dispatch(apiName)
            dispatchCost = (SystemClock.elapsedRealtime() - timeFactory1).toInt()
            /** AI 接口地址 **/
            val url = response.data?.serviceConfig?.get(apiName)
            // A null response body, a missing key or a blank value all end here, are caught by
            // runCatching and are reported as "failure".
            if (url.isNullOrBlank()) throw IllegalStateException("invalid api url for: $apiName")
            /** 处理前的压缩 **/
            val compressedSize = preRequest(inputPath, orientation, compressedFile, inputRect, minScale)
            val timeFactory2 = SystemClock.elapsedRealtime()

            /** 获取返回流 **/
            val imageResult = redirectImage(requester, url, compressedFile, compressedSize, createImageFile)
            // collect suspends until the flow completes. imageProcessCost is the time from
            // starting the request to the START item, and stays 0 if START never arrives.
            imageResult.collect {
                if (it == ImageResult.START) {
                    imageProcessCost = (SystemClock.elapsedRealtime() - timeFactory2).toInt()
                }
            }
            /** 删除预处理后的图片 */
            compressedFile.delete()
        }.onFailure {
            warn("QiyuanImageService", "processImage", it)
            MusesStats.aiStats.sendOnAi("failure", dispatchCost, imageProcessCost, apiName)
        }.onSuccess {
            debug("QiyuanImageService", "processImage, success: $it")
            MusesStats.aiStats.sendOnAi("success", dispatchCost, imageProcessCost, apiName)
        }
       // Rethrows the captured exception after stats are sent. postRequest runs outside
       // runCatching, so unzip or decode errors are not counted in the stats.
       result.getOrThrow()
       // Orientation is passed as null here, so postRequest neither rotates nor rewrites EXIF.
       return postRequest(createImageFile, zipDir, File(outputPath), null)
    }


    /**
     * 处理图片视觉区域和 AI 处理图片下载
     *
     * @param token AI 接口请求器
     * @param url 后端 AI 处理接口地址
     * @param inputFilePath 原图路径
     * @param inputRect 视觉区域
     * @param outputResultFilePath AI 处理结果下载路径
     */
    suspend fun redirectImage(
        token: QiyuanRequester,
        url: String,
        inputFilePath: File,
        inputRect: IntArray,
        outputResultFilePath: File
    ): Flow<ImageResult> {
        // inputRect needs at least four entries, which are forwarded in index order 0 to 3.
        return token.redirectImage(
            url,
            inputFilePath.absolutePath,
            inputRect[0],
            inputRect[1],
            inputRect[2],
            inputRect[3],
            outputResultFilePath.absolutePath
        )
    }


    /**
     * 处理本地缓存的文件夹
     *
     * @param imageFile 下载的 zip 文件
     * @param imageCacheDir 图片缓存本地文件夹
     * @param savePath 最后的图片路径
     */
    private fun postRequest(imageFile: File, imageCacheDir: File, savePath: File, orientation: String?): File {
        // The result folder takes the zip's base name, e.g. "<timestamp>-output" under savePath.
        val imageFileDir = savePath.resolve(imageFile.nameWithoutExtension)
        /** 解压 **/
        imageFile.unzipOrThrow(imageFileDir.absolutePath)
        // listFiles returns null when the folder does not exist.
        val unzipImageFileList = imageFileDir.listFiles() ?: throw IllegalStateException("unzip failed")
        /** 循环图集中的图片 **/
        unzipImageFileList.forEach { originImageFile ->
            val originImageBitmap = BitmapFactory.decodeFile(originImageFile.absolutePath)
                ?: throw IllegalStateException("decode image failed: $originImageFile")
            // Maps to 0 for a null orientation, which skips rotate().
            val orientationFlag = orientationToRotationDegree(orientation)
            val bitmap = if (orientationFlag != 0) originImageBitmap.rotate(orientationFlag) else originImageBitmap
            // Re-encoding goes to a temp file in the cache, which then replaces the extracted file
            // under its original name.
            val tempPath = imageCacheDir.resolve("${originImageFile.name}.tmp")
            bitmap.compressTo(tempPath.absolutePath, quality = 80)
            originImageFile.delete()
            tempPath.moveTo(originImageFile)
            // Does nothing when orientation is null.
            saveImageOrientation(originImageFile.absolutePath, orientation)
        }
        /** 删除磁盘中的 zip 文件 **/
        imageFile.delete()

        return imageFileDir
    }


    /**
     * The rectangle is scaled by the width ratio only, before rotation, so it stays in unrotated
     * coordinates. For example, 4000 px scaled to 1000 px gives scaleW 0.25, and
     * [400,800,1200,1600] becomes [100,200,300,400].
     */
    private fun preRequest(inputFilePath: String, orientation: String?, outputFile: File, rect:IntArray, miniSize : IntArray): IntArray{
        val originalBitmap = BitmapFactory.decodeFile(inputFilePath) ?: throw IllegalStateException("decode image failed: $inputFilePath")
        val scaledBitmap = createScaleBitmap(originalBitmap, miniSize[0], miniSize[1])
        val scaleW = scaledBitmap.width.toFloat() / originalBitmap.width
        // This is a reference check: createScaleBitmap returns the same instance when no resize is
        // needed, and recycling it would break the later steps.
        val needRecycleOrigin = scaledBitmap != originalBitmap
        if (needRecycleOrigin) {
            originalBitmap.recycle()
        }
        val orientationFlag = orientationToRotationDegree(orientation)
        val bitmap = if (orientationFlag != 0) scaledBitmap.rotate(orientationFlag) else scaledBitmap
        bitmap.compressTo(outputFile.path, quality = 80)
        // toInt truncates toward zero.
        return rect.map { (it * scaleW).toInt() }.toIntArray()
    }



    /**
     * 创建缩略图
     *
     * @param bitmap 原图
     * @param expectWidth 期望的宽
     * @param expectHeight 期望的高
     */
    private fun createScaleBitmap(
        bitmap: Bitmap,
        expectWidth: Int,
        expectHeight: Int
    ): Bitmap {
        val originW = bitmap.width
        val originH = bitmap.height

        var width = expectWidth
        var height = expectHeight

        // Example: 4000x3000 into 1000x1000. The ratio 1.33 exceeds 1 and 3000 > 1000, so height
        // is 1000 and width is 4000*1000/3000 = 1333 (multiplied before the integer division).
        // Equal ratios take the else branch.
        if (originW.toFloat() / originH > expectWidth.toFloat() / expectHeight) {
            // 原始宽高比例大于目标宽高比例，则是图片很宽，则设定缩略图高并计算对应的图片宽
            if (originH > expectHeight) {
                height = expectHeight
                width = originW * expectHeight / originH
            } else {
                // 原始高宽比例都小，则直接放入
                height = originH
                width = originW
            }
        } else {
            // 原始宽高比例小于目标宽高比例，则是图片过窄，则设定缩略图宽并计算图片高
            if (originW > expectWidth) {
                width = expectWidth
                height = originH * expectWidth / originW
            } else {
                // 原始高宽比例都小，则直接放入
                height = originH
                width = originW
            }
        }

        // Returning the same instance is what lets preRequest skip recycling the original.
        if (width == bitmap.width && height == bitmap.height) {
            return bitmap
        }
        // 根据高宽创建缩略图并填充
        return Bitmap.createScaledBitmap(bitmap, width, height, false)
    }

    /**
     * 旋转图片
     */
    private fun Bitmap.rotate(degrees: Int) : Bitmap {
        val matrix = Matrix()
        matrix.setRotate(degrees.toFloat())
        // Uses the receiver's full bounds with filtering on, so 90 and 270 degrees swap width and
        // height.
        val rotatedImage = Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
        // The receiver is unusable after this, so callers must only use the returned bitmap.
        this.recycle() // Clean up the original bitmap
        return rotatedImage
    }

    /**
     * 提取图片的 Orientation 参数
     */
    private fun extraImageOrientation(inputPath: String): String? {
        // Any exception, such as a missing file or an unsupported format, yields null.
        return kotlin.runCatching { ExifInterface(inputPath).getAttribute(ExifInterface.TAG_ORIENTATION) }
            .getOrNull()
    }

    /**
     * 将 Orientation 参数转换为旋转角度
     */
    private fun orientationToRotationDegree(orientation: String?) : Int{
        // EXIF values 6, 3 and 8 map to clockwise degrees for Matrix.setRotate. Normal, mirrored
        // and unknown values all map to 0.
        return when (orientation) {
            "6" -> 90
            "3" -> 180
            "8" -> 270
            else -> 0
        }
    }

    /**
     * 保存图片的 Orientation 参数
     */
    private fun saveImageOrientation(path: String, orientation: String?) {
        if (orientation != null) {
            // A failure to write EXIF is swallowed, leaving the re-encoded image without
            // orientation.
            kotlin.runCatching {
                ExifInterface(path).apply {
                    setAttribute(ExifInterface.TAG_ORIENTATION, orientation)
                    saveAttributes()
                }
            }
        }
    }

}
