/*
 * Shows a full-width dialog in which the user crops an avatar image to a circle or a square, then
 * hands the result to a HeadPicEditCallback. The companion factories put either a content URI plus
 * file path, or a file path plus dimensions, into the arguments. onAttach copies those arguments
 * into fields. onViewCreated then loads a bitmap from whichever source is present, applies EXIF
 * rotation and shows it under a dimmed mask. The crop frame comes from helpView's laid-out
 * position, and on finish the rendered bottomView is cut to that frame and passed to onCropped.
 */
package com.iqiyi.fry.user.information.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.graphics.Color

import androidx.annotation.IntDef
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment

import com.iqiyi.fry.publish.cover.view.ScaleImageView
import com.iqiyi.jiandan.R

import common.app.core.dialog.BaseDialogFragment
import common.app.core.user.profile.avatar.HeadPicEditCallback
import common.app.core.image.ImageUtil
import common.media.image.meta.exif.ExifUtil

import app.common.util.DensityUtil
import toolkit.android.ui.ToastUtil

class HeadPicEditDialogFragment : BaseDialogFragment() {

    /**
     * Filled from the arguments in onAttach; imageUri and path come only from newInstanceFromUri,
     * imagePath only from newInstanceFromPath.
     */
    var imageUri: Uri? = null
    var path: String? = null
    var imagePath: String? = null
    /**
     * Start as the caller's dimensions, are rewritten by scaleToLimit, then serve as the requested
     * decode size and pick the scale type; both stay 0 when the fragment was built from a URI.
     */
    var imageWidth = 0
    var imageHeight = 0

    /**
     * Set in onAttach when the host context implements the callback; while it is null, finishing
     * closes the dialog without delivering a crop.
     */
    var callback: HeadPicEditCallback? = null
    override val layoutId: Int = R.layout.dialog_edit_head

    /**
     * Limits the clipShape parameters of the factories to the Shape constants.
     */
    @IntDef(Shape.Circle, Shape.Square)
    @Retention(AnnotationRetention.RUNTIME)
    annotation class ClipShape

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheet)
    }

    /**
     * Arguments are read here so the fields are ready before onViewCreated; a missing int argument
     * becomes 0.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HeadPicEditCallback) {
            callback = context
        }
        imagePath = arguments?.getString(IMAGE_PATH)
        path = arguments?.getString(PATH)
        imageUri = arguments?.getParcelable(URI)
        imageWidth = arguments?.getInt(IMAGE_WIDTH) ?: 0
        imageHeight = arguments?.getInt(IMAGE_HEIGHT) ?: 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // The no-title feature must be requested before super attaches the content view to the
        // dialog, because the platform rejects requestFeature once content exists.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any stored value other than Shape.Circle selects the square mask.
        val shape = arguments?.getInt(CLIP_SHAPE, Shape.Circle) ?: Shape.Circle
        requireView().findViewById<CutImageView>(R.id.imgBg).setShape(if (shape == Shape.Circle) CutImageView.Shape.Circle else CutImageView.Shape.Square)

        var bm: Bitmap? = null
        var bmError = false

        try {
            if (imageUri != null) {
                // Decodes the image at full size; any exception here sets bmError, which also
                // skips the file-path branch below.
                bm = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)

                if (path != null) {
                    val orientation = ExifUtil.getRotationDegree(path)
                    if (orientation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(orientation.toFloat())
                        if (bm != null) {
                            // A failed rotation is swallowed, so bm keeps the unrotated bitmap.
                            try {
                                bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                            } catch (oom: Exception) {
                            } catch (oom: OutOfMemoryError) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            bmError = true
        }

        if (!bmError) {
            try {
                val localPath = imagePath
                if (localPath != null) {
                    // Has to run before decoding, since it rewrites imageWidth and imageHeight,
                    // which become the requested size.
                    scaleToLimit()
                    val orientation = ImageUtil.getRotationDegree(localPath)
                    bm = decodeSampledBitmap(localPath, imageWidth, imageHeight)

                    if (orientation != 0) {
                        val w = bm.width
                        val h = bm.height
                        val matrix = Matrix()
                        matrix.postRotate(orientation.toFloat())
                        // For 90 or 270 degrees the rotated bitmap has width and height swapped.
                        bm = Bitmap.createBitmap(bm, 0, 0, w, h, matrix, true)
                    }
                }
            } catch (e: Exception) {
                bmError = true
            }
        }

        // A failure in either branch shows an error toast and dismisses the dialog.
        if (bmError) {
            ToastUtil.showToast(this, "头像更新异常，请重试")
            dismiss()
        }

        val cutBitmap = bm
        if (cutBitmap != null) {
            // The mask bitmap is screen-sized and goes to imgBg, which was given the clip shape
            // above.
            val colorBitmap = Bitmap.createBitmap(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight(), Bitmap.Config.ARGB_8888)

            // Semi-transparent black overlay for the crop mask
            colorBitmap.eraseColor(0xBF000000.toInt())
            requireView().findViewById<CutImageView>(R.id.imgBg).setBitmap(colorBitmap)
            requireView().findViewById<CutImageView>(R.id.imgBg).invalidate()

            // Runs when helpView's view tree is laid out, which is the first point at which its
            // position and size are known.
            requireView().findViewById<View>(R.id.helpView).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    requireView().findViewById<ScaleImageView>(R.id.cutImage).apply {
                        // A portrait image fills the frame with CENTER_CROP. Landscape, square and
                        // unknown 0×0 sizes, as after newInstanceFromUri, use FIT_CENTER.
                        scaleType = if (imageWidth < imageHeight) {
                            ImageView.ScaleType.CENTER_CROP
                        } else {
                            ImageView.ScaleType.FIT_CENTER
                        }
                        // helpView's width is passed as both crop width and crop height, so the
                        // crop area is a square at helpView's position.
                        setCropArea(requireView().findViewById<View>(R.id.helpView).x.toInt(),
                                requireView().findViewById<View>(R.id.helpView).y.toInt(),
                                requireView().findViewById<View>(R.id.helpView).width,
                                requireView().findViewById<View>(R.id.helpView).width)
                        setImageBitmap(cutBitmap)
                    }
                }
            })

            requireView().findViewById<TextView>(R.id.textFinish).setOnClickListener {
                requireView().findViewById<RelativeLayout>(R.id.bottomView).apply {
                    // The drawing cache is a bitmap of bottomView as currently rendered, so any
                    // zoom or pan the user applied is already in it. helpView's left and top,
                    // which are offsets within its parent, serve as coordinates into that cache.
                    buildDrawingCache()
                    drawingCache?.let { cache ->
                        callback?.run {
                            val helpView = requireView().findViewById<View>(R.id.helpView)
                            val newBitmap = Bitmap.createBitmap(cache, helpView.left, helpView.top, helpView.width, helpView.height, null, false)
                            onCropped(newBitmap)
                        }
                        dismiss()
                    }
                    dismiss()
                }
            }
            requireView().findViewById<Toolbar>(R.id.toolbar_detail).setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    // Limits the decode size to 1280x720 (either orientation), or 720x720 for square images
    private fun scaleToLimit() {
        val maxWidth = 1280
        val maxHeight = 720
        val minSquare = 720
        val origWidth = imageWidth
        val origHeight = imageHeight

        // Unknown dimensions of 0 leave the request unchanged; calculateInSampleSize then returns
        // 1, so the image is decoded at full size.
        if (origWidth == 0) {
            return
        }

        if (origHeight == 0) {
            return
        }

        // Each scaling case keeps the aspect ratio and fits the side whose ratio to its limit is
        // smaller. For example, 3000×1000 gives ratios 2.34 and 1.39, so the height becomes 720
        // and the width 3000×720/1000 = 2160.
        if (origWidth > origHeight) {
            if ((origWidth > maxWidth) || (origHeight > maxHeight)) {
                if (origWidth / maxWidth.toFloat() > origHeight / maxHeight.toFloat()) {
                    imageWidth = (origWidth * maxHeight) / origHeight
                    imageHeight = maxHeight
                } else if (origWidth / maxWidth.toFloat() < origHeight / maxHeight.toFloat()) {
                    imageHeight = (origHeight * maxWidth) / origWidth
                    imageWidth = maxWidth
                } else {
                    imageWidth = maxWidth
                    imageHeight = maxHeight
                }
            }
        } else if (origHeight > origWidth) {
            // Portrait images use the same limits with the sides swapped, 720 wide and 1280 high.
            if ((origHeight > maxWidth) || (origWidth > maxHeight)) {
                if (origHeight / maxWidth.toFloat() > origWidth / maxHeight.toFloat()) {
                    imageHeight = (origHeight * maxHeight) / origWidth
                    imageWidth = maxHeight
                } else if (origWidth / maxWidth.toFloat() < origHeight / maxHeight.toFloat()) {
                    imageWidth = (origWidth * maxWidth) / origHeight
                    imageHeight = maxWidth
                } else {
                    imageHeight = maxWidth
                    imageWidth = maxHeight
                }
            }
        } else {
            // A square image above 720, such as 1000×1000, becomes 720×720; a square at or below
            // 720 is left as is.
            if (origWidth > minSquare) {
                imageWidth = minSquare
                imageHeight = minSquare
            }
        }
    }

    /**
     * Decodes in two passes. The first pass reads only outWidth and outHeight, and the second
     * decodes with a power-of-two sample size so that memory follows the request rather than the
     * file.
     */
    private fun decodeSampledBitmap(path: String, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it still reach the request,
     * and returns 1 when the image already fits or the request has a zero. For example, 4000×3000
     * requested at 1280×960 gives 2, because 1500/2 = 750 is below 960, so the image decodes at
     * 2000×1500.
     */
    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (reqWidth == 0 || reqHeight == 0) {
            return inSampleSize
        }
        val height = options.outHeight
        val width = options.outWidth

        if (height > reqHeight || width > reqWidth) {
            inSampleSize = 2
            val halfHeight = height / 2
            val halfWidth = width / 2

            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shape constants are plain ints; they are stored in the arguments and mapped to
     * CutImageView.Shape in onViewCreated.
     */
    interface Shape {
        companion object {
            const val Circle: Int = 0
            const val Square: Int = 1
        }
    }

    companion object {
        /**
         * The keys are fully qualified with the class name, which keeps them apart from other
         * entries in the arguments bundle.
         */
        private val IMAGE_WIDTH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_WIDTH"
        private val IMAGE_HEIGHT = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_HEIGHT"
        private val IMAGE_PATH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_PATH"
        private val URI = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.URI"
        private val PATH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.PATH"
        private val CLIP_SHAPE = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.CLIP_SHAPE"

        /**
         * Width and height are not stored, so imageWidth and imageHeight read as 0 for this
         * source.
         */
        fun newInstanceFromUri(uri: Uri?, path: String?, @ClipShape clipShape: Int = Shape.Circle): HeadPicEditDialogFragment {
            val dialog = HeadPicEditDialogFragment()
            val arg = Bundle()
            arg.putParcelable(URI, uri)
            arg.putString(PATH, path)
            arg.putInt(CLIP_SHAPE, clipShape)
            dialog.arguments = arg

            return dialog
        }

        /**
         * The given dimensions become the starting point for scaleToLimit and the decode request,
         * so they should describe the file at path.
         */
        fun newInstanceFromPath(path: String?, imageWidth: Int, imageHeight: Int, @ClipShape clipShape: Int = Shape.Circle): HeadPicEditDialogFragment {
            val dialog = HeadPicEditDialogFragment()
            val arg = Bundle()
            arg.putString(IMAGE_PATH, path)
            arg.putInt(IMAGE_WIDTH, imageWidth)
            arg.putInt(IMAGE_HEIGHT, imageHeight)
            arg.putInt(CLIP_SHAPE, clipShape)
            dialog.arguments = arg

            return dialog
        }
    }
}
