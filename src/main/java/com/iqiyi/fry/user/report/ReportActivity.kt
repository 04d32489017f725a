/*
 * Implements a report screen where the user picks a reason from a list, types a description and
 * submits it. onCreate inflates the layout, checks that every required view exists, wraps the
 * views in ScrollFormBinding and wires the listeners. The list click stores the chosen reason in
 * currentCode, which the text watcher then reads to decide whether the submit button stays
 * enabled. Submitting hands this activity and a ReportSubmitAction to
 * PassportManager.loginIfNeeded. The view model's loading LiveData delivers the result to
 * onSubmitResult, and dispatchTouchEvent hides the keyboard when a tap lands outside the focused
 * EditText.
 */
package com.iqiyi.fry.user.report

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fry.JDAppDelegate
import app.feed.share.BaseActivity
import app.feedback.ReportListData
import app.settings.ViewModelFactory
import app.user.report.ReportListAdapter
import app.user.report.ReportSubmitAction
import app.user.report.ReportViewModel
import app.user.report.loadReportList
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.passport.bridge.PassportManager
import app.ui.binding.ScrollFormBinding
import app.android.throttleClick
import com.iqiyi.jiandan.R
import javax.inject.Inject
import app.android.showToast

class ReportActivity : BaseActivity() {

    /**
     * 点击输入框以外的区域时收起键盘
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture rather
        // than on every move event.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
            val v = currentFocus
            if (isShouldHideInput(v, ev)) {
                // If the focused view has no window token, the keyboard is left as it is.
                v?.windowToken?.let {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(it, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            }
        }
        // The event is always forwarded, so hiding the keyboard never consumes the tap; it still
        // reaches the view that was touched.
        return super.dispatchTouchEvent(ev)
    }

    // 焦点在输入框上且触摸点落在输入框之外时返回true
    private fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // When nothing has focus, or the focus is not an EditText, this returns false and the
        // keyboard is not touched.
        if (v != null && v is EditText) {
            val l = intArrayOf(0, 0)
            v.getLocationInWindow(l)
            val left = l[0]
            val top = l[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds use strict comparisons, so a touch exactly on an edge counts as outside.
            // Example: an EditText at (40,300) sized 200x50 keeps the keyboard only for 40<x<240
            // and 300<y<350.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        return false
    }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * This is created on first access, which is why injection in onCreate must come first.
     */
    val viewModel: ReportViewModel by viewModels { viewModelFactory }

    /**
     * -1 means no reason has been chosen yet, so the first item click always resets the form.
     */
    @JvmField
    var currentCode: Int = -1

    lateinit var binding: ScrollFormBinding

    var feedId: String? = null
    var userId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything reads viewModelFactory; viewModel is created lazily on
        // first access, so the factory must already be set by then.
        JDAppDelegate.getInstance(application).lazyService.bind(this)
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        // The layout is inflated without a parent; its root must be a LinearLayout, or the cast
        // below throws ClassCastException.
        val root = inflater.inflate(R.layout.activity_report, null, false)
        val inputEt_ = root.findViewById<EditText>(R.id.inputEt)
        // Each required view is checked before the binding is built, so a missing view fails here
        // with its name rather than later.
        if (inputEt_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("inputEt"))
        }
        val loadingLayout_ = root.findViewById<RelativeLayout>(R.id.loadingLayout)
        if (loadingLayout_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("loadingLayout"))
        }
        val report_describe_ = root.findViewById<LinearLayout>(R.id.report_describe)
        if (report_describe_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("reportDescribe"))
        }
        val reportList_ = root.findViewById<RecyclerView>(R.id.reportList)
        if (reportList_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("reportList"))
        }
        val scroll_view_ = root.findViewById<ScrollView>(R.id.scroll_view)
        if (scroll_view_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("scrollView"))
        }
        val titleBtn_ = root.findViewById<Button>(R.id.titleBtn)
        if (titleBtn_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("titleBtn"))
        }
        val toolbar_ = root.findViewById<Toolbar>(R.id.toolbar)
        if (toolbar_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("toolbar"))
        }
        val txt_title_ = root.findViewById<TextView>(R.id.txt_title)
        if (txt_title_ == null) {
            throw NullPointerException("Missing required view with ID: ".plus("txtTitle"))
        }
        binding = ScrollFormBinding(
                root as LinearLayout, inputEt_, loadingLayout_, report_describe_, reportList_, scroll_view_, titleBtn_, toolbar_, txt_title_
        )
        setContentView(binding.root)
        // The keyboard starts hidden, and the window resizes when it opens so the scroll view can
        // still reach the form.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.toolbar.setNavigationOnClickListener(this::onBackClick)

        // Both values are null when the starting intent lacks the matching extra.
        feedId = intent.getStringExtra(feedIdKey)
        userId = intent.getStringExtra(userIdKey)
        binding.editText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                //点击输入框时让页面滚动到底部
                binding.scrollView.fullScroll(View.FOCUS_DOWN)
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false
            }
        })
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Empty text disables the button only when code 7 is chosen; for example, code 3 with
            // cleared text stays enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    if (it.toString().isEmpty()) {
                        binding.button.isEnabled = currentCode != 7
                    } else {
                        binding.button.isEnabled = true
                    }
                }
            }
        })
        binding.button.throttleClick {
            PassportManager.loginIfNeeded(this, ReportSubmitAction(this))
        }
        val adapter = ReportListAdapter()
        adapter.onItemClickListener = { it ->
            binding.formLayout.visibility = View.VISIBLE
            if (currentCode != it.code) {
                // setText fires onTextChanged with the old code, so the explicit isEnabled
                // assignments below must come after it to take effect.
                binding.editText.setText("")
                // Codes up to 6 can be submitted at once. Higher codes start disabled with a
                // link-required hint until text is entered.
                if (it.code <= 6) {
                    binding.button.isEnabled = true
                    binding.editText.hint = "请详细描述举报理由"
                } else {
                    binding.button.isEnabled = false
                    binding.editText.hint = "请附上原作者视频链接（必填）"

                }
                // This is updated last, so later text changes are checked against the new reason.
                currentCode = it.code
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            setHasFixedSize(true)
        }
        // The load runs in viewModelScope and is cancelled when the view model is cleared; its
        // results arrive through the items observer below.
        viewModel.viewModelScope.launch { viewModel.loadReportList() }
        viewModel.items.observe(this) { observeReportList(adapter, it) }
        viewModel.loading.observe(this) { onSubmitResult(it) }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun observeReportList(adapter: ReportListAdapter, items: List<ReportListData?>?) {
        adapter.addAll(viewModel.items.value!!, true)
    }

    private fun onSubmitResult(result: Boolean) {
        // On success the screen shows a toast and closes; on failure it shows a network-error
        // toast and stays open.
        if (result) {
            showToast("提交成功，我们将尽快处理")
            this.finish()
        } else {
            showToast("网络异常")
        }
        // The container is hidden after both success and failure.
        binding.container.visibility = View.GONE
    }

    companion object {
        /**
         * Callers must put the extras under these keys, because onCreate reads them by these
         * names.
         */
        val feedIdKey: String = "feedId"
        val userIdKey: String = "userId"
    }
}
