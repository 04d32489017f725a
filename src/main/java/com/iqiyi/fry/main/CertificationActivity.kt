/*
 * Runs a real-name certification form with two text inputs, an agreement check box and a submit
 * button. Text watchers and the check box listener call refreshSubmitState, which switches the
 * button between PageState values, and submit clicks go to CertifyClickAction with a 1000 ms
 * debounce. The ViewModel's state feeds onStateChanged, which updates the button and shows toasts,
 * and on success it sets RESULT_OK and calls onBackPressed. The soft keyboard opens once after the
 * first resume and is hidden on taps on the content layout and on destroy.
 */
package com.iqiyi.fry.main

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.getSystemService
import core.widget.helper.StatusBarHelper
import app.fry.JDAppDelegate
import app.feed.share.BaseActivity
import app.ui.dialog.PageState
import app.feed.action.AgreementSpan
import app.feed.action.CertCheckListener
import app.feed.action.CertifyClickAction
import app.feed.action.IdNumberWatcher
import app.feed.action.RealNameWatcher
import app.feed.action.UserCertViewModel
import app.settings.ViewModelFactory
import com.iqiyi.fry.network.BaseBusinessError
import app.chat.net.LoadStatus
import app.chat.net.Resource
import com.iqiyi.jiandan.R
import app.ui.binding.FormBinding
import app.android.setDebouncedClickListener as onSingleClick
import javax.inject.Inject
import app.android.showToast

class CertificationActivity : BaseActivity() {

    private val viewModel by viewModels<UserCertViewModel> { viewModelFactory }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var binding: FormBinding
    private var pendingFocus = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so that viewModelFactory is set before the lazy
        // viewModel is first read at the observe call.
        JDAppDelegate.getInstance(application).appComponent().inject(this)
        super.onCreate(savedInstanceState)

        val root = layoutInflater.inflate(R.layout.activity_certification, null, false)
        binding = FormBinding.bind(root)

        setContentView(binding.root)

        supportActionBar?.hide()
        val h = StatusBarHelper.with(this)
        h.init()
        // On notched screens the safe inset top is used instead of the plain status bar height.
        val statusHeight = if (hasNotch()) getSafeInsetTop() else getStatusBarHeight()

        // 动态设置顶部间距
        binding.backImage.apply {
            // Adds to the layout's existing top margin rather than replacing it, moving the back
            // button below the status bar.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin += statusHeight
            }
        }
        binding.submitButton.setState(PageState.Idle.INSTANCE)

        binding.backImage.setOnClickListener(::onBackClick)
        binding.submitButton.onSingleClick(1000L, CertifyClickAction(this))
        binding.contentLayout.setOnClickListener(::onSubmitClick)

        binding.inputEdit.apply {
            // Setting the raw input type only shows a numeric keyboard; it does not install a key
            // listener that limits input to digits.
            setRawInputType(InputType.TYPE_CLASS_NUMBER)
            addTextChangedListener(IdNumberWatcher(this@CertificationActivity))
        }
        binding.secondInput.apply {
            addTextChangedListener(RealNameWatcher(this@CertificationActivity))
        }

        binding.deleteImage.setOnClickListener(::clearCertificationNo)
        binding.clearImage.setOnClickListener(::clearRealName)

        with(binding.countText) {
            val span = AgreementSpan(this@CertificationActivity)
            SpannableStringBuilder("我已阅读并同意《个人信息授权协议》").apply {
                // Indices 7 to 17 cover the bracketed agreement title, from 《 at index 7 to 》 at
                // index 16, since the end index is exclusive.
                setSpan(span, 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(ContextCompat.getColor(this@CertificationActivity, R.color.color_main)), 7, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }.also {
                text = it
            }
            // The clickable span only gets taps with LinkMovementMethod, and the transparent
            // highlight hides the press colour.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        binding.checkImage.setOnCheckedListener(CertCheckListener(this))
        // The observer is tied to this activity's lifecycle, so updates stop after it is
        // destroyed.
        viewModel.state.observe(this, ::onStateChanged)
    }

    private fun onStateChanged(resource: Resource<*>) {
        when (resource.status) {
            LoadStatus.LOADING -> {
                binding.submitButton.setState(PageState.Failed.INSTANCE)
            }
            LoadStatus.SUCCESS -> {

                binding.submitButton.setState(PageState.Loading.INSTANCE)
                showToast(R.string.certification_success)
                // The result is set before onBackPressed so that the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK)
                onBackPressed()
            }
            LoadStatus.ERROR -> {

                binding.submitButton.setState(PageState.Loading.INSTANCE)
                // A business error shows its own message when that message is non-empty, and
                // otherwise shows the generic failure text.
                if (resource.exception is BaseBusinessError) {
                    showToast(
                        (resource.exception as BaseBusinessError)
                            .message
                            .takeIf { it.isNullOrEmpty().not() } ?: getString(R.string.certification_fail)
                    )

                } else {
                    // Any other exception is reported as a network timeout.
                    showToast(R.string.network_timeout)
                }
            }
            else -> {}
        }
    }

    private fun onBackClick(ignored: View) {
        onBackPressed()
    }

    private fun onSubmitClick(ignored: View) {
        // Tapping the content area hides the keyboard of whichever input has focus.
        hideKeyboard(getFocusedInput())
    }

    /**
     * Bound to deleteImage, this clears secondInput.
     */
    private fun clearCertificationNo(ignored: View) {
        binding.secondInput.setText("")
    }

    private fun clearRealName(ignored: View) {
        binding.inputEdit.setText("")
    }

    private fun getFocusedInput(): EditText? {
        return when {
            // secondInput is checked first; the result is null when neither input has focus.
            binding.secondInput.isFocused -> binding.secondInput

            binding.inputEdit.isFocused -> binding.inputEdit

            else -> null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideKeyboard(getFocusedInput())
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared at once, so later resumes do not reopen the keyboard.
        if (pendingFocus) {
            pendingFocus = false
            // The 300 ms delay gives the window time to settle before focus is requested.
            Handler().postDelayed({ showKeyboard() }, 300)
        }
    }

    private fun showKeyboard() {
        binding.secondInput?.run {
            requestFocus()
            // SHOW_IMPLICIT asks for the keyboard without forcing it open.
            context.getSystemService<InputMethodManager>()?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard(view: EditText?) {
        // Does nothing when no input has focus.
        if (view == null) return

        view.context
            .getSystemService<InputMethodManager>()
            ?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    fun refreshSubmitState() {
        // The button turns active only when both inputs are non-empty, titleText is not visible
        // and the agreement is checked; any missing condition puts it back to Idle.
        if (!TextUtils.isEmpty(binding.secondInput.text)
            && !TextUtils.isEmpty(binding.inputEdit.text)
            && binding.titleText.visibility != View.VISIBLE
            && binding.checkImage.isChecked
        ) {
            binding.submitButton.setState(PageState.Loading.INSTANCE)

        } else {
            binding.submitButton.setState(PageState.Idle.INSTANCE)

        }
    }

    companion object {
        /** The form's watchers and check box call this after each change. */
        @JvmStatic
        fun refreshSubmitState(activity: CertificationActivity) {
            activity.refreshSubmitState()
        }
    }
}
