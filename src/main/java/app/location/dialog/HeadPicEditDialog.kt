/*
 * Shows a full-width crop screen for a picture and hands the cropped area back as a bitmap. A
 * factory method stores either a Uri with a file path or a file path with its pixel size, and
 * onAttach copies these arguments into fields. onViewCreated loads the bitmap and rotates it by
 * its EXIF orientation; for the path form, limitImageSize first reduces the target size and
 * decodeSampledBitmap decodes with power-of-two sampling. After layout, setupCutImage puts the
 * picture into the cover image. Confirming cuts the mask's rectangle from the drawn content and
 * passes it to HeadPicCallback.onBitmapReady.
 */
package app.location.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.android.getScreenHeight;
import app.android.getScreenWidth;
import app.feed.share.SafeDialogFragment;
import app.helpers.Helpers;
import app.ui.binding.ScaleCropBinding;
import app.android.showToast;
import share.util.ShareUtils;
import com.iqiyi.fry.user.information.widget.CutImageView;
import com.iqiyi.jiandan.R;

class HeadPicEditDialog : SafeDialogFragment() {
    /**
     * Plain Java field; onAttach overwrites it when the host context implements HeadPicCallback.
     */
    @JvmField
    var callback: HeadPicCallback? = null
    private lateinit var binding: ScaleCropBinding
    private var filePath: String? = null
    private var imagePath: String? = null
    private var imageUri: Uri? = null
    /**
     * Requested decode size in pixels, taken from the arguments and then reduced by
     * limitImageSize; stays 0 in the Uri form.
     */
    private var imageWidth = 0
    private var imageHeight = 0
    /**
     * Keeps the aspect ratio while fitting the size so it still covers a 1280x720 box, 720x1280
     * for portrait or 720x720 for square. Images already inside the box and sizes with a zero side
     * are left unchanged.
     */
    private fun limitImageSize() {
        if (imageWidth != 0 && imageHeight != 0) {
            if (imageWidth > imageHeight) {
                if (imageWidth > 1280 || imageHeight > 720) {
                    // Wider than 16:9: the height becomes 720 and the width follows, e.g.
                    // 4000x2000 gives 1440x720.
                    if (imageWidth.toFloat() / 1280 > imageHeight.toFloat() / 720) {
                        imageWidth = imageWidth * 720 / imageHeight
                        imageHeight = 720
                    } else if (imageWidth.toFloat() / 1280 < imageHeight.toFloat() / 720) {
                        // Otherwise the width becomes 1280 and the height follows, e.g. 4000x3000
                        // gives 1280x960.
                        imageHeight = imageHeight * 1280 / imageWidth
                        imageWidth = 1280
                    } else {
                        imageWidth = 1280
                        imageHeight = 720
                    }
                }
            } else if (imageHeight > imageWidth) {
                if (imageHeight > 1280 || imageWidth > 720) {
                    // Taller than 9:16: the width becomes 720, e.g. 1000x3000 gives 720x2160.
                    if (imageHeight / 1280.toFloat() > imageWidth / 720.toFloat()) {
                        imageHeight = imageHeight * 720 / imageWidth
                        imageWidth = 720
                    } else if (imageWidth / 1280.toFloat() < imageHeight / 720.toFloat()) {
                        // Here the height becomes 1280, e.g. 1200x1600 gives 960x1280.
                        imageWidth = imageWidth * 1280 / imageHeight
                        imageHeight = 1280
                    } else {
                        imageHeight = 1280
                        imageWidth = 720
                    }
                }
            } else {
                if (imageWidth > 720) {
                    imageWidth = 720
                    imageHeight = 720
                }
            }
        }
    }

    /**
     * Transparent window background, full width, height wrapping the content.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            Helpers.setWindowColor(Color.TRANSPARENT, window)
        }
        dialog?.window?.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HeadPicCallback) {
            callback = context
        }
        // Missing keys leave the fields null or 0, which decides which loading branch
        // onViewCreated takes.
        imagePath = arguments?.getString(IMAGE_PATH)
        filePath = arguments?.getString(PATH)
        imageUri = arguments?.getParcelable(URI)
        imageWidth = arguments?.getInt(IMAGE_WIDTH) ?: 0
        imageHeight = arguments?.getInt(IMAGE_HEIGHT) ?: 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ActionSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Must run before DialogFragment sets this view as the dialog's content (right after this
        // method); requesting a window feature after content is added throws.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = ScaleCropBinding.inflate(inflater, container, false)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shape 0, the factories' default, gives a circle; any other value gives a square.
        val type = arguments?.getInt(
            CLIP_SHAPE,
            0
        ) ?: 0
        binding.cropImage.shape = if (type == 0) {
            CutImageView.ClipShape.Circle
        } else {
            CutImageView.ClipShape.Square
        }
        var scalePic: Bitmap? = null
        try {
            if (imageUri != null) {
                // Uri form: loads the full-size bitmap and rotates it by the angle read for
                // filePath; if rotating throws or runs out of memory, the unrotated bitmap is
                // kept.
                scalePic = MediaStore.Images.Media.getBitmap(requireActivity().contentResolver, imageUri)
                if (filePath != null) {
                    val angle = ShareUtils.getExifRotation(filePath)
                    if (angle != 0) {
                        val m = Matrix()
                        m.postRotate(angle.toFloat())
                        if (scalePic != null) {
                            try {
                                scalePic = Bitmap.createBitmap(
                                    scalePic,
                                    0,
                                    0,
                                    scalePic.width,
                                    scalePic.height,
                                    m,
                                    true
                                )
                            } catch (e: Exception) {
                            } catch (e: OutOfMemoryError) {
                            }
                        }
                    }
                }
            }
            // When imagePath is set, its bitmap replaces any loaded from the Uri.
            imagePath?.let { path ->
                limitImageSize()
                // Maps the EXIF Orientation tag to clockwise degrees; flipped and unknown values
                // give no rotation.
                val degree = androidx.exifinterface.media.ExifInterface(path).getAttributeInt("Orientation", ExifInterface.ORIENTATION_NORMAL)
                val angle = when (degree) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
                // Decoded near the limited size, so the rotation below works on the sampled
                // bitmap, not the full image.
                scalePic = decodeSampledBitmap(path, imageWidth, imageHeight)
                if (angle != 0) {
                    val width = scalePic.width
                    val height = scalePic.height
                    val m = Matrix()
                    m.postRotate(angle.toFloat())
                    scalePic = Bitmap.createBitmap(scalePic, 0, 0, width, height, m, true)
                }
            }
        } catch (e: Exception) {
            // Any exception while loading, such as an unreadable file or EXIF data, shows an error
            // toast and closes the dialog.
            showToast("头像更新异常，请重试")
            dismiss()
        }
        scalePic?.let {
            // The crop view gets a screen-sized bitmap filled with one fixed color; the picture
            // itself goes to the cover image in setupCutImage.
            val scaleBg = Bitmap.createBitmap(getScreenWidth(), getScreenHeight(), Bitmap.Config.ARGB_8888)
            scaleBg.eraseColor(-0x41000000)
            binding.cropImage.apply {
                bitmap = scaleBg
                invalidate()
            }
            // The mask's position and width exist only after layout, so setup waits for a layout
            // pass; it receives the loaded picture as the outer it.
            binding.maskView.viewTreeObserver.addOnGlobalLayoutListener { setupCutImage(it) }
            // Tapping the title confirms the crop; the toolbar's navigation button cancels it.
            binding.titleText.setOnClickListener {
                confirmCrop()
            }
            binding.toolbar.setNavigationOnClickListener {
                dismiss()
            }
        }
    }

    private fun setupCutImage(scalePic: Bitmap) {
        binding.coverImage.apply {
            // Portrait sizes fill the view with center crop and others fit inside it; the Uri form
            // has both sizes 0, so it always fits.
            scaleType = if (imageWidth < imageHeight) {
                ImageView.ScaleType.CENTER_CROP
            } else {
                ImageView.ScaleType.FIT_CENTER
            }
            val rect = binding.maskView
            // The limit box takes the mask's position and uses its width for both sides.
            rect.let { limitBox ->
                setLimit(limitBox.x.toInt(), limitBox.y.toInt(), limitBox.width, limitBox.width)
            }
            setImageBitmap(scalePic)
        }
    }

    /**
     * Decodes twice: first only the bounds, then the pixels with a power-of-two sample size. For
     * example, a 4000x3000 file asked for 1280x960 has halves of 2000x1500; 1500/2 is below 960,
     * so the sample stays 2 and the result is 2000x1500.
     */
    private fun decodeSampledBitmap(
        pathName: String?,
        reqWidth: Int,
        reqHeight: Int
    ): Bitmap {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(pathName, options)
        var inSampleSize = 1
        // If either requested side is zero, the image is decoded at full size; sampling starts
        // only when the image exceeds the request on some side.
        if (reqWidth != 0 && reqHeight != 0) {
            val height = options.outHeight
            val width = options.outWidth
            if (height > reqHeight || width > reqWidth) {
                inSampleSize = 2
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Doubles the sample only while both halves divided by it still reach the request,
                // so each doubling leaves both sides at least the requested size.
                while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                    inSampleSize *= 2
                }
            }
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(pathName, options)
    }

    private fun confirmCrop() {
        binding.contentLayout.run {
            // Renders contentLayout into its drawing cache and cuts out the rectangle at the
            // mask's left and top with the mask's size. The dialog closes whether or not a bitmap
            // was produced or a callback is set.
            buildDrawingCache()
            val maskBitmap = drawingCache
            if (maskBitmap != null) {
                binding.maskView.let { maskView ->
                    callback?.onBitmapReady(
                        Bitmap.createBitmap(
                            maskBitmap,
                            maskView.left,
                            maskView.top,
                            maskView.width,
                            maskView.height,
                            null,
                            false
                        )
                    )
                }
                dismiss()
            }
        }
        dismiss()
    }

    companion object {
        /**
         * Argument keys; both factories set CLIP_SHAPE.
         */
        private const val URI = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.URI"
        private const val PATH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.PATH"
        private const val IMAGE_PATH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_PATH"
        private const val IMAGE_WIDTH = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_WIDTH"
        private const val IMAGE_HEIGHT = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.IMAGE_HEIGHT"
        private const val CLIP_SHAPE = "com.iqiyi.fry.user.information.widget.HeadPicEditDialogFragment.CLIP_SHAPE"

        /**
         * Uri form: the picture loads from the Uri and is rotated using the EXIF data at filePath;
         * no size is stored.
         */
        fun newInstanceFromUri(uri: Uri?, filePath: String?, type: Int = 0) : HeadPicEditDialog {
            val fragment = HeadPicEditDialog()
            val args = Bundle()
            args.putParcelable(URI, uri)
            args.putString(PATH, filePath)
            args.putInt(CLIP_SHAPE, type)
            fragment.arguments = args
            return fragment
        }

        /**
         * Path form: width and height are the picture's size, which limitImageSize reduces before
         * decoding.
         */
        fun newInstance(path: String?, width: Int, height: Int, type: Int = 0) =
            HeadPicEditDialog().apply {
            val args = Bundle()
            args.putString(IMAGE_PATH, path)
            args.putInt(IMAGE_WIDTH, width)
            args.putInt(IMAGE_HEIGHT, height)
            args.putInt(CLIP_SHAPE, type)
            arguments = args
        }
    }
}
