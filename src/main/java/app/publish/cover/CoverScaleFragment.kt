/*
 * Shows a picture chosen by file path inside a cover crop view sized to a 16:10 frame, and lets
 * the user close the page or apply the crop. The path arrives as the "coverPath" argument in
 * onCreate. onViewCreated then sizes the frame, decodes the file downsampled in two passes, turns
 * it upright from its Exif orientation and hands it to the crop view. Applying runs
 * CoverSaveAction on this fragment, and the injected factory must be set before viewModel is first
 * read.
 */
package app.publish.cover

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.viewModels
import app.android.throttleClick
import app.android.showToast
import app.fry.JDAppDelegate
import app.feed.share.BasePageFragment
import app.settings.ViewModelFactory
import app.ui.binding.CoverClipBinding
import com.iqiyi.jiandan.R
import javax.inject.Inject
import app.android.dpToPx
import app.android.getScreenWidth

class CoverScaleFragment : BasePageFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    val viewModel: CoverStorageViewModel by viewModels { viewModelFactory }

    lateinit var mBinding: CoverClipBinding
    private var coverPath = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs in onAttach, so the lazy viewModels delegate finds viewModelFactory
        // already set when it is first accessed.
        JDAppDelegate.injector(context).component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument becomes an empty string, which onViewCreated treats as a bad path
        // before finishing the activity.
        coverPath = arguments?.getString("coverPath", "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        layoutInflater.inflate(R.layout.fragment_cover_scale_layout, null, false).let {
            mBinding = CoverClipBinding.bind(it)
            mBinding.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (coverPath.isEmpty()) {
            showToast("封面地址错误")
            activity?.finish()
            return
        }

        // Frame width is the screen width less 7.5dp, and height is 10/16 of that. For example,
        // 1080px at density 3 gives 1057.5, so the frame is 1057 by 660.
        val clipWidth = getScreenWidth() - dpToPx(7.5f)
        val width = clipWidth.toInt()
        val height = (10 * clipWidth / 16).toInt()
        val layoutParams = mBinding.jdCoverView.clipOverlay!!.frameContainer!!.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        mBinding.jdCoverView.apply {
            viewWidth = width
            viewHeight = height
        }

        // 解析Bitmap，并根据Exif信息，旋转
        var bitmap: Bitmap?
        BitmapFactory.Options().apply {
            // The first pass reads only the image dimensions into outWidth and outHeight, without
            // allocating pixels.
            inJustDecodeBounds = true
        }.run {
            try {
                BitmapFactory.decodeFile(coverPath, this)
            } catch (e: Exception) {
            }

            var targetHeight = outHeight
            var targetWidth = outWidth

            val scale = when {
                // The sample size is a power of two. The sides are halved once when the height
                // exceeds 800 or the width exceeds 1280, then the scale doubles while both halved
                // sides divided by it stay at or above those limits. For example, 6000 wide by
                // 4000 tall halves to 3000 by 2000. At scale 2 that gives 1500 and 1000, which
                // meet the limits, so scale becomes 4. At 4 they give 750 and 500, so the loop
                // stops at 4.
                targetHeight > 800 || targetWidth > 1280 -> {
                    targetHeight /= 2
                    targetWidth /= 2
                    var scale = 2
                    while (targetHeight / scale >= 800 && targetWidth / scale >= 1280) {
                        scale *= 2
                    }
                    scale
                }
                else -> 1
            }
            inSampleSize = scale
            // The second pass decodes real pixels at the chosen sample size, and any exception
            // leaves bitmap null.
            inJustDecodeBounds = false

            bitmap = try {
                BitmapFactory.decodeFile(coverPath, this)
            } catch (e: Exception) {
                null
            }
        }

        if (null == bitmap) {
            showToast("封面地址错误")
        } else {
            val filePath = coverPath
            // Only the three pure rotations are honoured. Every other orientation value, including
            // mirrored ones, maps to 0, and the bitmap is shown as decoded.
            val rotationInDegrees = ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL).let {
                when (it) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270
                    else -> 0
                }
            }
            bitmap = if (rotationInDegrees != 0) {
                val w = bitmap!!.width
                val h = bitmap!!.height
                val matrix = Matrix()
                matrix.postRotate(rotationInDegrees.toFloat())
                val rotated = Bitmap.createBitmap(bitmap!!, 0, 0, w, h, matrix, true)
                // The unrotated source is recycled once the rotated copy exists, releasing its
                // pixel memory.
                bitmap!!.recycle()
                rotated
            } else bitmap
            mBinding.jdCoverView.showBitmap(bitmap, true)
        }

        // Both buttons use throttleClick, and close simply finishes the host activity.
        mBinding.selectClose.throttleClick {
            activity?.finish()
        }

        mBinding.selectApplication.throttleClick {
            savePicture()
        }
    }

    /** Crops the visible area, saves it as the cover and closes the page (CoverSaveAction). */
    private fun savePicture() {
        CoverSaveAction(this).invoke(mBinding.selectApplication)
    }
}
