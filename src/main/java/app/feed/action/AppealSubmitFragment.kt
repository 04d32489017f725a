/*
 * Screen where the user writes an appeal for a feed item and submits it through FeedViewModel. The
 * submit button starts disabled, and the input field gets an InputTextWatcher built with this
 * fragment. A click hides the keyboard, checks connectivity and calls submitAppeal with the feed
 * id from the arguments and the trimmed text. The view model's state LiveData then drives the
 * button state and the toasts. On success, the hosting activity gets RESULT_OK with the content
 * and a timestamp, then finishes.
 */
package app.feed.action

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.android.dipToPx
import app.feed.share.TitleBarFragment
import app.fry.JDAppDelegate
import app.helper.hideSoftKeyboard
import app.helper.isNetworkConnected
import app.network.BaseBusinessError
import app.chat.net.LoadStatus
import app.chat.net.Resource
import app.settings.ViewModelFactory
import app.ui.binding.EditButtonBinding
import app.ui.dialog.PageState
import com.iqiyi.fry.main.widget.JDTitleBar
import com.iqiyi.jiandan.R
import javax.inject.Inject
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.android.toast

class AppealSubmitFragment : TitleBarFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val viewModel by viewModels<FeedViewModel> { viewModelFactory }

    /**
     * Assigned in createContentView, and read by onViewCreated, the click handler and onDestroy;
     * reading a lateinit field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: EditButtonBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills viewModelFactory, which the lazy viewModel delegate reads on first access, so this
        // injection has to happen before viewModel is touched.
        JDAppDelegate.requireFromContext(context).lazyService.inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        hideSoftKeyboard(mBinding.inputEdit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setPreloadEnabled(false)
        setRefreshEnabled(false)
        setRootBackground(R.color.background_dark_5)

        getTitleBar().run {
            setBackgroundColor(Color.TRANSPARENT)
            setTitleBarOverlap(false)
        }

        mBinding.inputEdit.addTextChangedListener(InputTextWatcher(this))

        mBinding.submitButton.isEnabled = false
        mBinding.submitButton.setOnClickListener(::onSubmitClicked)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // onStateChanged only runs while the binding's views exist.
        viewModel.state.observe(viewLifecycleOwner, {
            onStateChanged(it)
        })
    }

    private fun onStateChanged(result: Resource<Boolean>) {
        when (result.status) {
            LoadStatus.ERROR -> {
                mBinding.submitButton.setState(PageState.Loading.INSTANCE)
                // A business error shows its own message, or a fixed text when that message is
                // null or empty; any other exception shows the timeout string.
                if (result.exception is BaseBusinessError) {
                    val exception = result.exception as BaseBusinessError
                    toast(
                        if (exception.message.isNullOrEmpty()) "服务器开小差了，请稍后重试"
                        else exception.message!!
                    )
                } else {
                    toast(R.string.network_timeout)
                }
            }
            LoadStatus.LOADING -> {
                mBinding.submitButton.setState(PageState.Failed.INSTANCE)
            }
            LoadStatus.SUCCESS -> {
                mBinding.submitButton.setState(PageState.Loading.INSTANCE)

                activity?.apply {
                    // The caller receives the field's text read again here, untrimmed unlike the
                    // submitted content, plus the finishing time in epoch milliseconds.
                    setResult(Activity.RESULT_OK, Intent().also {
                        it.putExtra("appealContent", mBinding.inputEdit.text.toString())
                        it.putExtra("appealTimestamp", System.currentTimeMillis())
                    })
                }

                activity?.finish()
            }
            else -> {}
        }
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.createHeaderView(inflater, container, savedInstanceState)
        val userInfoBar = view as JDTitleBar
        userInfoBar.setTitle("提交申诉")
        // The height is 44dp for the bar plus a second term chosen by whether the device has a
        // notch.
        view.layoutParams = ViewGroup.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            44.dipToPx() + when {
                hasNotch() -> isDialogShowing()
                else -> statusBarHeight
            }
        )
        return view
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = EditButtonBinding.inflate(inflater, container, false)
        return mBinding.rootLayout
    }

    override fun onRetry() {
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    private fun onSubmitClicked(view: View) {
        hideSoftKeyboard(mBinding.inputEdit)
        if (!isNetworkConnected()) {
            toast("没有网络连接")
            return
        }
        with(viewModel) {
            // A null arguments bundle yields 0, and Bundle.getLong also returns 0 for an absent
            // key, so feedId 0 means no id was passed.
            val feedId: Long = (arguments?.getLong("com.iqiyi.fry.main.AppealSubmitActivity.FEED") ?: 0)
            val content = mBinding.inputEdit.text.trim().toString()
            submitAppeal(feedId, content)
        }
    }

}
