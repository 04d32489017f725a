/*
 * Bottom-anchored, full-window dialog that hosts an EditText, configures it from the panel
 * dialog's hint, limit and initial text, and opens the soft keyboard when shown. A global layout
 * listener, attached in show and removed in dismiss, watches the visible window height to detect
 * when the keyboard has opened and then closed, and it dismisses the dialog at that point.
 * Subclasses supply the view through createContentView and must also be
 * app.edit.panel.EditTextDialog instances, because onCreate casts to that type.
 */
package app.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.edit.panel.EditTextDialog as PanelEditTextDialog
import app.edit.panel.EditTextWatcher
import app.edit.panel.ExceedLimitToastAction
import app.edit.panel.ExceedLimitToastNotifier
import app.editor.MaxBytesInputFilter
import app.editor.MaxLengthFilter
import com.iqiyi.jiandan.R

/**
 * @Description 修改内容的提示框
 */
open abstract class EditTextDialog(context: Activity) : Dialog(context, R.style.EditTextDialogStyle) {
    private var lastWindowHeight: Int = 0
    private var isKeyboardShown = false
    /**
     * The first callback only records the visible height as a baseline. Any later height that
     * differs marks the keyboard as shown, and once the height equals the baseline again the
     * dialog closes. For example, with a baseline of 2000, the keyboard opens to 1200 (800 is
     * logged), then closes back to 2000, and the dialog dismisses. The baseline is never reset, so
     * it carries across shows.
     */
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val rect = Rect()
        window!!.decorView.getWindowVisibleDisplayFrame(rect)
        val currentWindowHeight = rect.height()
        val softKeyboardHeight: Int
        if (lastWindowHeight == 0) {
            //make it simple, cheat when the first show
            lastWindowHeight = currentWindowHeight
            return@OnGlobalLayoutListener
        }
        if (lastWindowHeight != currentWindowHeight) {
            softKeyboardHeight = lastWindowHeight - currentWindowHeight
            Log.e("softKeyboardHeight", softKeyboardHeight.toString())
            isKeyboardShown = true
        } else if (isKeyboardShown) {
            dismiss()
        }
    }
    @JvmField protected var contentView: View?
    @JvmField protected var editText: EditText? = null

    init {
        contentView = createContentView()
        setContentView(createContentView())
        val p = window?.attributes
        p?.gravity = Gravity.BOTTOM
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        p?.height = ViewGroup.LayoutParams.MATCH_PARENT
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes = p
    }

    abstract fun createContentView(): View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = createContentView()
        // 输入框按子类的提示、长度限制和初始文本进行初始化
        val panelDialog = this as PanelEditTextDialog
        // Setup runs only while editText is still null, so repeated onCreate calls do not stack
        // filters or watchers.
        if (editText == null) {
            editText = contentView!!.findViewById<EditText?>(R.id.edit_text)
            if (!TextUtils.isEmpty(panelDialog.hint)) editText?.hint = panelDialog.hint
            // Empty-allowed dialogs get a byte-count filter at maxLength; others get a length
            // filter at maxLength + 1, so 10 becomes 11. A maxLength of 0 or less sets no filter.
            if (panelDialog.allowEmpty) {
                if (panelDialog.maxLength > 0 && editText != null) {
                    val bytesInputFilter = MaxBytesInputFilter(panelDialog.maxLength)
                    bytesInputFilter.onLimitReached = ExceedLimitToastAction(panelDialog)
                    editText!!.filters = arrayOf<InputFilter>(bytesInputFilter)
                }
            } else {
                if (panelDialog.maxLength > 0 && editText != null) {
                    val lengthFilter = MaxLengthFilter(panelDialog.maxLength + 1)
                    lengthFilter.onMaxLength = ExceedLimitToastNotifier(panelDialog)
                    editText!!.filters = arrayOf<InputFilter>(lengthFilter)
                }
            }
            if (editText != null) editText!!.setText(panelDialog.initialText ?: "")
            editText!!.addTextChangedListener(EditTextWatcher(panelDialog))
        }
        editText = editText!!
        // The back key dismisses the dialog and is consumed, which also unregisters the layout
        // listener.
        setOnKeyListener(DialogInterface.OnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent? ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss()
                return@OnKeyListener true
            }
            false
        })
    }

    /**
     * 在显示Dialog的时候自动打开输入键盘
     */
    override fun show() {
        super.show()
        //打开软键盘
        editText?.setFocusable(true)
        editText?.setFocusableInTouchMode(true)
        editText?.requestFocus()
        val inputManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard request is posted 200 ms later, after focus has been requested on the shown
        // window.
        editText?.postDelayed(Runnable { inputManager.showSoftInput(editText, 0) }, 200)
        window?.decorView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    override fun dismiss() {
        // Clearing the flag means a later show must see a height change again before the listener
        // can dismiss.
        window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        isKeyboardShown = false
        super.dismiss()
    }
}
