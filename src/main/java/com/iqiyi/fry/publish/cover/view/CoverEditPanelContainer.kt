/*
 * Shows cover-editing panels, a sticker list and a text style panel, inside this FrameLayout and
 * removes them all again on close. Each panel is built lazily on first use and takes the shared
 * callback at that moment. The private showPanel flag records whether a panel is open: show calls
 * set it, isEnabled2 reports it, and closePanel clears it. Adding and removing views is posted to
 * the view's message queue, so both happen after the calling method returns, with a
 * LayoutTransition animating the change.
 */
package com.iqiyi.fry.publish.cover.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import app.edit.effect.TextSubtitle
import app.edit.panel.StickerListPanelView
import app.edit.panel.TextStylePanelView
import app.android.hideSoftKeyboard
import app.feed.share.ShareEnabledChecker
import app.clip.config.MediaFileHelper

class CoverEditPanelContainer : FrameLayout, ShareEnabledChecker {
    private var showPanel = false
    var closeWhenClipChanged = false
    var mStoreManager: MediaFileHelper? = null
    var fragmentManager: FragmentManager? = null

    private val defaultTransition = LayoutTransition()

    var currentEditObject: Any? = null

    private val stickerPanel by lazy {
        StickerListPanelView(context).apply {
            stickerEditCallback = this@CoverEditPanelContainer.callback
            supportGif = false
        }
    }

    private val textStylePanel by lazy {
        TextStylePanelView(context).apply {
            setTextStyleCallBack(this@CoverEditPanelContainer.callback)
        }
    }

    /**
     * Read only when a lazy panel is first built, so assign it before the first show, setReplace,
     * setTextItem or hideKeyboard call; a later assignment does not reach a panel that already
     * exists.
     */
    var callback: Callback2? = null

    interface Callback2 : StickerListPanelView.StickerEditCallback, TextStylePanelView.Callback2

    /**
     * Only flips the flag: no view is added or removed, but it decides what isEnabled2 returns and
     * whether closePanel does any work.
     */
    fun setShowPanel(show: Boolean) {
        showPanel = show
    }

    fun setReplace(replace: Boolean) {
        stickerPanel.replace = replace
    }

    /**
     * Creates the text style panel if it does not exist yet.
     */
    fun hideKeyboard() {
        hideSoftKeyboard(textStylePanel.binding.coverText)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
    )

    override fun isEnabled2(): Boolean {
        return showPanel
    }

    fun setTextItem(textItem: TextSubtitle) {
        textStylePanel.bindTextItem(textItem, false)
    }

    /**
     * The sticker panel is detached and re-added by addPanel, so calling this while it is shown
     * only updates replace and height.
     */
    fun showStickerPanel(replace: Boolean, height: Int) {
        showPanel = true

        val sticker = stickerPanel
        sticker.replace = replace

        addPanel(sticker, LayoutParams(LayoutParams.MATCH_PARENT, height))
    }

    /**
     * Does nothing, and leaves showPanel unchanged, unless currentEditObject is a TextSubtitle.
     */
    fun showTextPanel(height: Int) {
        val item = currentEditObject
        if (item is TextSubtitle) {
            showPanel = true
            val textStyle = textStylePanel
            textStyle.setCoverEdit(true)
            textStyle.bindTextItem(item, false)
            addPanel(textStyle, LayoutParams(LayoutParams.MATCH_PARENT, height))
        }
    }

    /**
     * Other children stay attached; only closePanel removes them, so showing a second panel
     * without closing stacks both.
     */
    fun addPanel(
            view: View,
            params: LayoutParams?
    ) {
        view.isClickable = true
        // A view that still has a parent cannot be added again (addView would throw
        // IllegalStateException), so it is detached first.
        view.parent?.run {
            (this as ViewGroup).removeView(view)
        }
        // With null params the view keeps whatever layout params it already had.
        params?.run {
            view.layoutParams = this
        }
        // 模拟根布局中增加 panel 的动画效果，用布局动画效果实现
        post {
            layoutTransition = defaultTransition
            addView(view)
        }
    }

    /**
     * Forgets the object being edited, e.g. after it was removed.
     */
    fun reset() {
        currentEditObject = null
    }

    fun closePanel(onClosed: (() -> Unit)? = null) {
        if (layoutTransition == null) {
            layoutTransition = LayoutTransition()
        }
        // Closing again only reports completion until a show call sets showPanel back to true.
        if (!showPanel) {
            onClosed?.invoke()
            return
        }
        // Both flags are cleared at once, before the posted removal, so a second closePanel in the
        // meantime only runs its onClosed.
        showPanel = false
        closeWhenClipChanged = false

        textStylePanel.also { textStyle ->
            if (indexOfChild(textStyle) >= 0) {
                if (textStyle.textStyleChanged) {
                    callback?.apply {
                        onStyleReplaced(
                                textStyle.tempTextStyleConfig,
                                textStyle.textStyleConfig,
                                false
                        )
                    }
                    // Cleared after reporting so the same change is not sent again on a later
                    // close.
                    textStyle.textStyleChanged = false
                }
            }
        }
        // 清空面板
        post {
            // onClosed runs only after every child has been removed.
            removeAllViews()
            if (layoutTransition == null) {
                layoutTransition = LayoutTransition()
            }
            onClosed?.invoke()
        }
    }
}
