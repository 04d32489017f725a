/*
 * Shows a share poster in a dialog and lets its owner capture that poster as a bitmap. newInstance
 * stores the share data and the poster type, onCreateView inflates one of two layouts by that
 * type, and onViewCreated fills the cover, avatar, nickname and logos before asking the view model
 * to shorten the share link. When the short link arrives, the QR image is encoded and a share
 * record is stored off the main thread, then the QR view is filled and bitmapReady turns true.
 * captureBitmap draws the root view into a copy.
 */
package app.creation.download

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.iqiyi.fry.repository.feed.vo.FeedInfo
import com.iqiyi.jiandan.R
import app.android.dipToPx
import app.android.dpToPx
import app.draft.cache.PosterShareViewModel
import app.draft.db.H5SharePic
import app.feed.share.SafeDialogFragment
import app.fry.JDAppDelegate
import app.passport.bridge.PassportManager
import app.repository.user.UserSession
import app.settings.ViewModelFactory
import app.share.SharePicBitmap
import app.ui.binding.ClipPanelPresenter
import app.ui.binding.PosterShareDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import qrcode.QrEncoder

class PostersShareDialog : SafeDialogFragment() {
    private var feedInfo: FeedInfo? = null
    /**
     * Becomes true only once a QR bitmap has been built. It stays false if no short link arrives,
     * for instance when a type 0 poster has no FeedInfo.
     */
    var bitmapReady: Boolean = false
        private set
    private lateinit var qrCode: ImageView
    private lateinit var imgCover: ImageView
    private lateinit var avatarImg: ImageView
    private lateinit var textNickName: TextView
    /**
     * Points at whichever layout binding onCreateView inflated. Only one of normalBinding and
     * activityBinding is initialized per instance, chosen by posterType.
     */
    private lateinit var binding: ViewBinding
    private lateinit var normalBinding: PosterShareDialogBinding
    private lateinit var activityBinding: ClipPanelPresenter
    private lateinit var logoInQrCode: ImageView
    /**
     * Bound only by the type 0 layout, so every access to it is guarded by posterType == 0.
     */
    private lateinit var textDetail: TextView
    private lateinit var imgLogo: ImageView
    private lateinit var mSharePic: SharePicBitmap
    /**
     * 0 selects the normal layout and feed data. Any other value selects the activity layout, the
     * SharePicBitmap URLs and the signed-in user's profile.
     */
    private var posterType = 0

    // Renders the poster view into a bitmap; the normal poster gets its background back afterwards.
    fun captureBitmap(): Bitmap? {
        // The background is cleared first so the captured image has no dialog background behind
        // the poster. drawingCache may be null, and then null is returned.
        binding.root.run {
            setBackgroundResource(R.color.transparent)
            buildDrawingCache()
            drawingCache
        }.let { bitmap ->
            if (posterType == 0) {
                // Only the normal poster gets its background back. Other types keep the
                // transparent one after a capture.
                binding.root.setBackgroundResource(R.drawable.bg_text_cut)
            }

            // copy returns a new mutable bitmap, so the result does not share pixels with the
            // view's drawing cache.
            return bitmap?.copy(bitmap.config, true)
        }
    }

    /**
     * Resolved lazily, so viewModelFactory must already be injected in onAttach before the first
     * access in onViewCreated.
     */
    private val viewModel: PosterShareViewModel by viewModels { viewModelFactory }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.get(context).component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.GuideDialog)
        // The poster's data is held only by the instance newInstance made; one the system
        // recreates has none, so it goes, and ShareActivity shows a new one when it has the data.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * posterType must already be set by newInstance. Both branches assign the same view fields, so
     * later code can use them without knowing which layout was inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (posterType == 0) {
            normalBinding = PosterShareDialogBinding.inflate(inflater, container, false)
            imgCover = normalBinding.imgCover
            binding = normalBinding
            avatarImg = normalBinding.avatarImg
            textNickName = normalBinding.textNickName
            imgLogo = normalBinding.imgLogo
            logoInQrCode = normalBinding.logoInQrCode
            textDetail = normalBinding.textDetail
            qrCode = normalBinding.qrCode
            return normalBinding.root
        } else {
            activityBinding = ClipPanelPresenter.inflate(inflater, container, false)
            imgCover = activityBinding.imgCover
            binding = activityBinding
            avatarImg = activityBinding.avatarImg
            textNickName = activityBinding.textNickName
            imgLogo = activityBinding.imgLogo
            logoInQrCode = activityBinding.logoInQrCode
            qrCode = activityBinding.qrCode
            return activityBinding.root
        }
    }

    override fun onStart() {
        // Outside touches don't dismiss the dialog. The window is sized per layout, for example
        // 295 by 393 dp for type 0 converted to pixels, and the attributes are written back before
        // super.onStart shows the dialog.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.let { window ->
            var layoutParams = window.attributes
            if (posterType == 0) {
                layoutParams?.width = 295.dipToPx()
                layoutParams?.height = 393.dipToPx()
            } else {
                layoutParams?.width = 354.dipToPx()
                layoutParams?.height = 418.dipToPx()
            }
            layoutParams?.verticalMargin = -0.13F
            window.attributes = layoutParams
        }
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Type 0 reads cover, avatar and nickname from feedInfo. Other types read the cover from
        // mSharePic and the avatar and nickname from the session's live data, and any of these may
        // be null.
        val coverUrl = if (posterType == 0) {
            feedInfo?.feedContent?.staticCoverUrl
        } else {
            mSharePic.imageUrl
        }
        Glide.with(imgCover).load(coverUrl).into(imgCover)

        val avatarUrl = if (posterType == 0) {
            feedInfo?.authorInfo?.icon
        } else {
            UserSession.feedInfoLiveData.value?.userIcon
        }
        Glide.with(avatarImg).load(avatarUrl).circleCrop().into(avatarImg)

        val nickName = if (posterType == 0) {
            feedInfo?.authorInfo?.nickname
        } else {
            UserSession.feedInfoLiveData.value?.nickName
        }
        textNickName.text = nickName
        // Both logos load the launcher icon, center-cropped and rounded: 11.25 dp corners for the
        // header logo and 3.5 dp for the logo inside the QR code.
        Glide.with(imgLogo)
            .load(R.mipmap.ic_launcher)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(11.25f.dpToPx().toInt())
                )
            )
            .into(imgLogo)
        Glide.with(logoInQrCode)
            .load(R.mipmap.ic_launcher)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(3.5f.dpToPx().toInt())
                )
            )
            .into(logoInQrCode)

        if (posterType == 0 && !TextUtils.isEmpty(feedInfo?.text))
            textDetail.text = feedInfo?.text

        // Observed with the view lifecycle, so updates stop once the view is destroyed. Null
        // results are ignored.
        viewModel.convertResultLive.observe(viewLifecycleOwner) { shortUrlResp ->
            shortUrlResp ?: return@observe
            lifecycleScope.launch(Dispatchers.Main) {
                // QR encoding at 52 dp, converted to pixels, and the database insert both run on
                // Default to stay off the main thread. The coroutine then resumes on Main to touch
                // the views.
                val qrBitmap = withContext(Dispatchers.Default) {
                    val bitmap = QrEncoder.create(shortUrlResp.tinyUrl, 52.dipToPx(), Color.BLACK)
                    with(viewModel.h5SharePicDao) {
                        insert(
                            // id and readed take their defaults (mask 0x21).
                            H5SharePic(
                                0L,
                                "${feedInfo?.feedContent?.feedId}",
                                "${UserSession.INSTANCE.userId}",
                                "${PassportManager.getFingerprint()}",
                                System.currentTimeMillis(),
                                0,
                                0x21
                            )
                        )
                    }
                    bitmap
                }
                bitmapReady = true
                qrCode.setImageBitmap(qrBitmap)
            }
        }

        if (posterType == 0) {
            // Without feedInfo no link is shortened, so the QR view stays empty and bitmapReady
            // stays false.
            feedInfo?.let { feedInfo ->
                val shareLink =
                    "https://share.example/#/index?feed_id=${feedInfo.feedId}&clt=poster&from_pu=${UserSession.INSTANCE.userId}&from_u=${PassportManager.getFingerprint()}&from_p1=2_22_106"
                viewModel.convert2Short(shareLink)
            }
        } else {
            // Other poster types shorten the URL carried by the SharePicBitmap itself.
            viewModel.convert2Short(mSharePic.url)
        }
    }

    companion object {
        /**
         * Fields are set on the fresh instance before any lifecycle callback runs. feedInfo is set
         * only when the extra is a FeedInfo, so a type 0 poster needs one to show feed data.
         */
        fun newInstance(
            sharePic: SharePicBitmap,
            posterType: Int
        ): PostersShareDialog {
            return PostersShareDialog().apply {
                this.posterType = posterType
                this.mSharePic = sharePic
                if (sharePic.extra is FeedInfo) {
                    this@apply.feedInfo = sharePic.extra as FeedInfo
                }
            }
        }
    }
}
