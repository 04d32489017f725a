/*
 * Shows a signature card made of an optional animated picture, a user portrait and an "@"-prefixed
 * name, and switches between a playing state and an editing state. When unselected, the card plays
 * the item's sound, runs the picture's animation and hides the edit controls. When selected, it
 * stops the animation and shows the edit icons and edit backgrounds. A click on the icon or text
 * area first selects the card, and only a later click while selected reaches EditCallback. The
 * binding is created lazily on first use, after init has inflated the layout into this view.
 */
package com.iqiyi.fry.template.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.android.dipToPx
import com.iqiyi.fry.template.model.SignatureItem
import com.iqiyi.jiandan.R
import core.main.passport.bridge.user.ToastUtils
import app.template.intellect.data.SoundEffects
import core.main.ui.binding.IntellectVideoSignatureLayoutBinding
import core.util.view.capture.ViewUtils

class IntellectVideoSignatureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Changed through setSelect. Writing the field directly changes click routing but leaves
     * visibility, backgrounds and animation as they were.
     */
    @JvmField
    var selected: Boolean=false
    private val binding by lazy {
        IntellectVideoSignatureLayoutBinding.bind(this)
    }
    /**
     * Kept so that setSelect(false) can replay this item's sound. Until setSignatureItem runs, it
     * is null and playSound receives a null typeId.
     */
    private var signatureItem: SignatureItem? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.intellect_video_signature_layout,
            this
        )
    }

    fun getSignatureText(): String {
        // The shown text starts with "@", which is not part of the signature
        return if (TextUtils.isEmpty(binding.textContent.text.toString())) {
            ""
        } else {
            // Drops the first character, so text passed to setSignatureText must already begin
            // with "@" or a real character is lost. For example, "@Ann" gives "Ann".
            binding.textContent.text.toString().substring(1)
        }
    }

    fun getViewPath(): Bitmap? {
        // Cleared so the capture holds only the text. The edit background is put back once capture
        // succeeds, if the view is selected.
        binding.textContent.setBackgroundResource(R.color.transparent)
        binding.textContent.isDrawingCacheEnabled = true
        binding.textContent.drawingCacheQuality = DRAWING_CACHE_QUALITY_HIGH
        binding.textContent.setDrawingCacheBackgroundColor(Color.BLACK)
        // If the capture returns null, the method exits before the selected background is
        // restored, so the text stays transparent.
        val bitmap = ViewUtils.captureView(binding.textContent) ?: return null
        if (selected) {
            binding.textContent.setBackgroundResource(R.drawable.video_end_text_back)
        }
        // Returns a mutable copy in the same pixel config as the captured bitmap.
        return bitmap.copy(bitmap.config, true)
    }

    fun setIEditVideoEdnCallback(
        mIEditVideoEdnCallback: EditCallback,
    ) {
        // Uses two steps: the first click only selects the card, and the callback fires only on
        // clicks made while it is already selected.
        binding.iconView.setOnClickListener {
            if(selected){
                mIEditVideoEdnCallback.onImageEditClick()
            }else{
                setSelect(true)
            }
        }
        binding.textView.setOnClickListener {
            if(selected){
                mIEditVideoEdnCallback.onTextClick()
            }else{
                setSelect(true)
            }
        }
    }

    fun setIconBitmap(bitmap: Bitmap) {
        binding.userPic.setImageBitmap(bitmap)
    }

    /**
     * Portrait uses 11sp text and landscape uses 8sp. updateLayoutParams calls this method, so
     * both stay in step.
     */
    fun setPoritrait(poritrait: Boolean){
        if(poritrait) {
            binding.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        }else{
            binding.textContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8f)
        }
    }

    fun setSelect(select: Boolean) {
        selected = select
        if (!select) {
            SoundEffects.playSound(signatureItem?.typeId)
            // Only an AnimationDrawable is started. A static image or an empty picture is left
            // untouched.
            val animationDrawable = binding.signaturePic.drawable
            if (animationDrawable != null) {
                (animationDrawable as? AnimationDrawable)?.start()
            }
            binding.imageEdit.visibility = INVISIBLE
            binding.textEdit.visibility = INVISIBLE
            binding.signatureBack.background = null
            binding.textContent.background = null
        } else {
            // Stopping the animation while editing keeps the picture still until the card is
            // deselected.
            val animationDrawable = binding.signaturePic.drawable
            if (animationDrawable != null) {
                (animationDrawable as? AnimationDrawable)?.stop()
            }
            binding.imageEdit.visibility = VISIBLE
            binding.textEdit.visibility = VISIBLE
            binding.signatureBack.setBackgroundResource(R.drawable.video_end_text_back)
            binding.textContent.setBackgroundResource(R.drawable.video_end_text_back)
        }
    }

    fun setSignatureItem(mSignatureItem: SignatureItem) {
        this.signatureItem = mSignatureItem
        if (!selected) {
            SoundEffects.playSound(mSignatureItem.typeId)
        }
        // A positive specialId is treated as a drawable resource. Zero or a negative value clears
        // the picture, and its animation starts only when the card is unselected.
        if (mSignatureItem.specialId > 0) {
            binding.signaturePic.setImageResource(mSignatureItem.specialId)
            if (!selected) {
                (binding.signaturePic.drawable as? AnimationDrawable)?.start()
            }
        } else {
            binding.signaturePic.setImageDrawable(null)
        }
        // Prefers the item's own text and falls back to the nickname, which is written back into
        // the item so later reads see it. If neither exists, the previous text stays.
        if (!android.text.TextUtils.isEmpty(mSignatureItem.text)) {
            binding.textContent.setText("@" + mSignatureItem.text)
        } else if (ToastUtils.hasNickname()) {
            mSignatureItem.text = ToastUtils.getNickname()
            binding.textContent.setText("@" + ToastUtils.getNickname())
        }
        if (!android.text.TextUtils.isEmpty(mSignatureItem.userIcon)) {
            // userIcon is read as a file path. If decoding fails, a null bitmap is set and the
            // portrait is cleared.
            binding.userPic.setImageBitmap(BitmapFactory.decodeFile(mSignatureItem.userIcon))
        }
    }

    fun setSignatureText(content: String) {
        binding.textContent.setText(content)
    }

    /**
     * Sizes the children for either orientation. For example, in portrait with topMargin 20,
     * iconView becomes 195×120dp placed 20px below the parent top, while textContent sits 29dp
     * tall at the bottom.
     */
    fun updateLayoutParams(topMargin: Int, bottomMargin: Int, poritrait: Boolean) {
        val width: Int
        val height: Int
        if (poritrait) {
            width = dipToPx(195)
            height = dipToPx(120)
        } else {
            width = dipToPx(155)
            height = dipToPx(100)
        }
        var layoutParams = LayoutParams(width, height)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.topMargin = topMargin
        binding.iconView.layoutParams = layoutParams

        val height1: Int
        height1 = if (poritrait) {
            dipToPx(39)
        } else {
            dipToPx(33)
        }
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height1)
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        // bottomMargin becomes textView's top margin, measured from the parent's top rather than
        // from its bottom.
        layoutParams.topMargin = bottomMargin
        binding.textView.layoutParams = layoutParams

        setPoritrait(poritrait)

        val height2: Int
        height2 = if (poritrait) {
            dipToPx(29)
        } else {
            dipToPx(23)
        }
        layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, height2)
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        binding.textContent.layoutParams = layoutParams

        // userPic uses RelativeLayout params, so its parent in the inflated layout must be a
        // RelativeLayout. It is centred at 57dp in portrait and 42dp in landscape.
        var layoutParams1 = RelativeLayout.LayoutParams(
            dipToPx(if (poritrait) 57 else 42),
            dipToPx(if (poritrait) 57 else 42)
        )
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL)
        layoutParams1.topMargin = dipToPx(if (poritrait) 35 else 36)
        binding.userPic.layoutParams = layoutParams1


        // signaturePic is resized only in landscape. A portrait call keeps whatever size it last
        // had, including 125×91dp from an earlier landscape call.
        if (!poritrait) {
            layoutParams1 = RelativeLayout.LayoutParams(
                dipToPx(125),
                dipToPx(91)
            )
            layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL)
            layoutParams1.topMargin = dipToPx(15)
            binding.signaturePic.layoutParams = layoutParams1
        }

        // The 1dp divider is 163dp wide at 121dp from the top in portrait, and 101dp wide at 161dp
        // in landscape.
        layoutParams = LayoutParams(
            dipToPx(if (poritrait) 163 else 101),
            dipToPx(1)
        )
        layoutParams.topToTop = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.topMargin = dipToPx(if (poritrait) 121 else 161)
        binding.interLine.layoutParams = layoutParams
    }

    /**
     * Either method is called only on a click made while the card is selected, as set up in
     * setIEditVideoEdnCallback.
     */
    interface EditCallback {
        fun onImageEditClick()
        fun onTextClick()
    }
}
