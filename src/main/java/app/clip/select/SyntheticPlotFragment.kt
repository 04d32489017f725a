/*
 * Shows a progress screen while the clips matched to a plot are fetched, downloaded and combined,
 * and moves on to editing when the view model reports success. onViewCreated starts a repeating
 * mask animation driven by a main-looper handler. It also registers LiveData observers that pass
 * each view-model event to a companion function taking the fragment explicitly, and requests the
 * matched clips for the plot in the arguments. Summed clip sizes set the seek bar maximum, and
 * download progress fills that bar and a megabyte label. Pending handler messages are cleared when
 * the view or fragment is destroyed, and leaving goes through a confirm dialog.
 */
package app.clip.select

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.HandlerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.iqiyi.fry.quick.ObraVexActivity
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.VideoClipVO
import com.iqiyi.jiandan.R
import app.helpers.Helpers
import app.chat.net.ApiException2
import app.common.error.isApiError
import app.android.isNetworkError
import app.common.view.setSafeClick
import app.android.showToast
import app.di.AppComponent2
import app.feed.share.TitleBarFragment
import app.obravex.viewmodel.ObraVexOneClickViewModel
import app.obravex.viewmodel.SyntheticPlotViewModel
import app.settings.ViewModelFactory
import app.ui.binding.PlayerControlBinding
import app.ui.dialog2.DeleteConfirmDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class SyntheticPlotFragment : TitleBarFragment() {

    private lateinit var mBinding: PlayerControlBinding

    /**
     * Back is always consumed by returning true; the dialog is shown only when it is not already
     * visible, so repeated presses do not show it again.
     */
    override fun onBackPressed() = if (!cancelDialog.isShowing) cancelDialog.show().let { true } else true

    /**
     * Null when there are no arguments or nothing under this key; onRetry and onViewCreated then
     * skip the clip request.
     */
    fun getPlotData() = arguments?.getParcelable<RelationProductions>("plot_data_key")

    /**
     * Created lazily with the factory assigned in onAttach, so the first read must come after
     * attach.
     */
    private val viewModel: SyntheticPlotViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Taken from the host activity; onClipsUpdated writes the first clip's cover URL into its
     * oneClick object.
     */
    lateinit var mOneClickViewModel: ObraVexOneClickViewModel

    private lateinit var viewModelFactory: ViewModelFactory

    /**
     * Makes the layout-change path post the first animation message only once per view;
     * onDestroyView resets it.
     */
    private var started = false

    /**
     * The host must be a ObraVexActivity or the cast throws. The factory is set here, before the
     * lazy viewModel is first read.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as ObraVexActivity).let { activity ->
            viewModelFactory = (activity.quickCreationComponent as AppComponent2.ViewComponentImpl).viewModelFactory
            mOneClickViewModel = activity.viewModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAnimationType(1)
    }

    /**
     * Built in onViewCreated when the mask is already laid out, otherwise in onAnimationChange,
     * and read by handleAnimationMessage, so they must exist before the first message 1 is
     * handled.
     */
    private lateinit var animLeft: ObjectAnimator
    private lateinit var animRight: ObjectAnimator
    private lateinit var animLeftReverse: ObjectAnimator
    private lateinit var animRightReverse: ObjectAnimator
    /**
     * Byte total used as the seek bar maximum; set by onClipsLoaded and recomputed by
     * onAllDownloaded.
     */
    private var totalFileSize = 0

    /**
     * Pauses the view model's bridge and drops queued animation messages before the fragment goes
     * away.
     */
    override fun onDestroy() {
        viewModel.bridge.pauseAll()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The loop is started again from onViewCreated when a new view is created.
        handler.removeCallbacksAndMessages(null)
        started = false
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootBackground(R.color.background_dark_5)
        // The ARGB literal is a Long, so toInt is needed for the Int colour.
        activity?.window?.statusBarColor = 0xff121212.toInt()
        titleBar.setLeftButtonIcon(R.drawable.edit_icon_close)
        baseBinding.titleLayout.visibility = View.GONE
        setState(0)
        mBinding.seekBar.progress = 0
        // The listener returns true for every event, so the bar cannot be dragged by the user.
        mBinding.seekBar.setOnTouchListener(this::ignoreTouch)
        mBinding.lottieAnimation.apply {
            setAnimation("lottie/juqing_animation.json")
            // A repeat count of -1 makes the Lottie animation loop without end.
            repeatCount = -1
            repeatMode = LottieDrawable.RESTART
        }
        // If the mask already has its width, the animators are built and the loop started now;
        // otherwise the layout listener does it once a width exists.
        mBinding.maskLeft.let { maskView ->
            if (maskView.isLaidOut && !maskView.isLayoutRequested) {
                mBinding.lottieAnimation.playAnimation()
                // With a mask width of 300, maskLeft slides from 0 to -300 and maskright from 0 to
                // +300; both use the width of maskLeft.
                animLeft = ObjectAnimator.ofFloat(mBinding.maskLeft, "translationX", 0f, -mBinding.maskLeft.width.toFloat())
                animRight = ObjectAnimator.ofFloat(mBinding.maskright, "translationX", 0f, mBinding.maskLeft.width.toFloat())
                animLeftReverse = ObjectAnimator.ofFloat(mBinding.maskLeft, "translationX", -mBinding.maskLeft.width.toFloat(), 0f)
                animRightReverse = ObjectAnimator.ofFloat(mBinding.maskright, "translationX", mBinding.maskLeft.width.toFloat(), 0f)
                handler.sendEmptyMessage(1)
            } else {
                mBinding.lottieAnimation.playAnimation()
                maskView.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                    onAnimationChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                }
            }
        }
        // Bound to viewLifecycleOwner, so the observers go away with the view; inside each lambda,
        // this is the fragment.
        viewModel.error.observe(viewLifecycleOwner, Observer { onError(this, it) })
        viewModel.clips.observe(viewLifecycleOwner, Observer { onClipsUpdated(this, it) })
        viewModel.step.observe(viewLifecycleOwner, Observer { onSynthesisStatus(this, it) })
        viewModel.recommendClips.observe(viewLifecycleOwner, Observer { onClipsLoaded(this, it) })
        viewModel.loading.observe(viewLifecycleOwner, Observer { onAllDownloaded(this, it) })
        viewModel.progress.observe(viewLifecycleOwner, Observer { onDownloadProgress(this, it) })
        getPlotData()?.let { plot ->
            Glide.with(this).load(plot.coverImage).into(mBinding.videoPic)
            viewModel.getMatchedClips(plot.identifier.toString())
        }
    }

    val downloadedClips = arrayListOf<VideoClipVO>()

    /**
     * An async handler on the main looper, so its messages are not held back by sync barriers; the
     * callback returns true to mark each message handled.
     */
    private val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper(), Handler.Callback { handleAnimationMessage(this, it) })

    var startTime = System.currentTimeMillis()

    /**
     * Lazy so that requireContext is only called on the first back press.
     */
    private val cancelDialog: app.ui.dialog2.DeleteConfirmDialog by lazy {
        app.ui.dialog2.DeleteConfirmDialog(requireContext()).apply {
            hintText?.setText(R.string.cancel_mix_clip)
            // The cancel button dismisses and leaves through ExitClickAction; the confirm button
            // only dismisses and stays on this screen.
            setCancelButton(R.string.cancel_mix_clip_negative, ExitClickAction(this, this@SyntheticPlotFragment)::onClick)
            setConfirmButton(R.string.cancel_mix_clip_positive, CloseClickAction(this)::onClick)
        }
    }

    companion object {

        //合成是否完成
        private fun onSynthesisStatus(fragment: SyntheticPlotFragment, status: Int?) {
            // Status 0 runs NavigateToEditCoroutine on the main dispatcher, 1 shows the failure
            // view with a retry button, and null or any other value is ignored.
            when (status) {
                0 -> fragment.lifecycleScope.launch(Dispatchers.Main) {
                    val navigateToEditTask = NavigateToEditCoroutine(fragment)
                    navigateToEditTask.invoke()
                }
                1 -> with(fragment.mBinding) {
                    errorParent.visibility = View.VISIBLE
                    retryBtn.visibility = View.VISIBLE
                    errorText.setText(R.string.video_synthesize_failed)
                    retryBtn.text = "重试"
                    retryBtn.setSafeClick(1000, NetworkRetryClickAction(fragment)::onClick)
                }
                else -> {

                }
            }
        }

        private class CloseClickAction(
            private val dialog: DeleteConfirmDialog
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }

        }

        private class NetworkRetryClickAction(
            private val fragment: SyntheticPlotFragment
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                // Retry asks the view model again for the clips matched to the same plot
                // identifier.
                this.fragment.viewModel.getMatchedClips(this.fragment.getPlotData()!!.identifier.toString())
            }
        }


        /**
         * API errors with either listed code show an inline message whose button pops two
         * back-stack entries. Other API errors toast their message, and network errors only call
         * setState(2). Anything else also toasts a hint when no network is connected.
         */
        private fun onError(fragment: SyntheticPlotFragment, e: Throwable) {
            when {
                e.isApiError() -> {
                    // This cast throws if an error passing isApiError is not an ApiException2.
                    e as ApiException2
                    when (e.code) {
                        "E00008", "E00012" -> {
                            fragment.setState(1)
                            fragment.mBinding.errorParent.visibility = View.VISIBLE
                            fragment.mBinding.errorText.text = e.message
                            fragment.mBinding.retryBtn.text = "重新选择"
                            //返回两级页面
                            fragment.mBinding.retryBtn.setOnClickListener {
                                fragment.activity?.supportFragmentManager?.popBackStackImmediate()
                                fragment.activity?.supportFragmentManager?.popBackStackImmediate()
                            }
                        }
                        else -> {
                            e.message?.let { msg ->
                                fragment.showToast(msg)
                            }
                            fragment.setState(2)
                        }
                    }
                }
                e.isNetworkError() -> {
                    fragment.setState(2)
                }
                else -> {
                    if (!Helpers.isNetworkConnected()) {
                        fragment.showToast("请检查您的网络设置")
                    }
                    fragment.setState(2)
                }
            }
        }

        /**
         * The stored list is replaced, not merged; the cover URL is taken only when the list has a
         * first clip.
         */
        private fun onClipsUpdated(fragment: SyntheticPlotFragment, list: List<VideoClipVO>) {
            fragment.setState(1)
            Log.d("SyntheticPlotFragment", "totalClipsSize=" + list.size)
            if (list.isNotEmpty()) {
                val coverUrl = list[0].staticCoverUrl
                fragment.mOneClickViewModel.oneClick.coverUrl = coverUrl
            }
            fragment.downloadedClips.clear()
            fragment.downloadedClips.addAll(list)
        }

        private fun viewModelOf(fragment: SyntheticPlotFragment) = fragment.viewModel

        /**
         * Does nothing for false or when clips has no value. With clips of 2 MiB and 3 MiB, the
         * maximum becomes 5242880 and the bar animates from 0 to it over 300 ms, ending at "5.0
         * M/5.0 M".
         */
        private fun onAllDownloaded(fragment: SyntheticPlotFragment, all: Boolean) {
            if (all)
                viewModelOf(fragment).clips.value?.let { list ->
                    fragment.totalFileSize = list.sumBy { it.fileSize }

                    fragment.mBinding.seekBar.max = fragment.totalFileSize
                    ValueAnimator.ofInt(0, fragment.totalFileSize).apply {
                        duration = 300
                        addUpdateListener { onProgressAnimation(fragment, it) }
                    }.start()
                }
        }

        private fun onProgressAnimation(fragment: SyntheticPlotFragment, valueAnimator: ValueAnimator) {
            fragment.showProgress(valueAnimator.animatedValue as Int)
        }

        /**
         * The raw byte count goes straight to showProgress, which caps the label at the bar
         * maximum.
         */
        private fun onDownloadProgress(fragment: SyntheticPlotFragment, progress: Int) {
            Log.d("SyntheticPlotFragment", "downloadProgress: ${progress}/${fragment.totalFileSize}")
            fragment.showProgress(progress)
        }

        /**
         * Sums the sizes of the recommended clips as the new bar maximum, replacing any earlier
         * total.
         */
        private fun onClipsLoaded(fragment: SyntheticPlotFragment, list: List<VideoClipVO>) {
            Log.d("SyntheticPlotFragment", "not downloadedClipsSize=" + list.size)
            fragment.totalFileSize = 0
            list.forEach {
                fragment.totalFileSize += it.fileSize
            }
            fragment.mBinding.seekBar.max = fragment.totalFileSize
            Log.d("SyntheticPlotFragment", "not downloadedClipsFileSize=${fragment.totalFileSize}")
        }

    }

    /**
     * Holds the fragment weakly, so the dialog's listener does not keep it alive. Clicking
     * dismisses the dialog and pops two back-stack entries.
     */
    private class ExitClickAction(private val cancelDialog: DeleteConfirmDialog, fragment: SyntheticPlotFragment) : View.OnClickListener {
        private val weak = WeakReference(fragment)

        override fun onClick(v: View?) {
            cancelDialog.dismiss()
            weak.get()?.activity?.supportFragmentManager?.popBackStackImmediate()
            weak.get()?.activity?.supportFragmentManager?.popBackStackImmediate()
        }
    }

    /**
     * Requests the matched clips again only when plot data is present.
     */
    override fun onRetry() {
        val plotData = getPlotData()
        if (plotData != null) {
            viewModel.getMatchedClips(plotData.identifier.toString())
        }
    }

    /**
     * mBinding is assigned here, before onViewCreated reads it. The root's no-op click listener
     * takes clicks on empty areas of this screen.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return PlayerControlBinding.inflate(inflater, container, false).apply {
            mBinding = this
            mBinding.root.setOnClickListener(this@SyntheticPlotFragment::ignoreClick)
        }.root
    }

    private fun ignoreClick(view: View) {

    }

    /**
     * Sizes are shown in MiB to one decimal: current 1572864 with max 3145728 gives "1.5 M/3.0 M".
     * The min keeps the label from passing the total.
     */
    private fun showProgress(current: Int) {
        mBinding.seekBar.progress = current
        mBinding.downloadProgressTv.text = "${String.format("%.1f", Math.min(current, mBinding.seekBar.max).toFloat() / 1024 / 1024)} M/" +
                "${String.format("%.1f", mBinding.seekBar.max.toFloat() / 1024 / 1024)} M"
    }

    /**
     * Travel distance is the new width, right minus left. The animators are rebuilt on every
     * layout change, but the loop is posted only once, after the width is positive.
     */
    private inline fun onAnimationChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        animLeft = ObjectAnimator.ofFloat(mBinding.maskLeft, "translationX", 0f, -(right - left).toFloat())
        animRight = ObjectAnimator.ofFloat(mBinding.maskright, "translationX", 0f, (right - left).toFloat())
        animLeftReverse = ObjectAnimator.ofFloat(mBinding.maskLeft, "translationX", -(right - left).toFloat(), 0f)
        animRightReverse = ObjectAnimator.ofFloat(mBinding.maskright, "translationX", (right - left).toFloat(), 0f)
        if (!started) {
            if (right > left) {
                handler.sendEmptyMessage(1)
                started = true
            }
        }
    }

    /**
     * Message 1 opens the masks over 490 ms, then schedules the close at 1000 ms and the next open
     * at 2000 ms, so one cycle runs every two seconds. Message 2 closes them over 460 ms.
     */
    private inline fun handleAnimationMessage(fragment: SyntheticPlotFragment, message: Message): Boolean {
        when (message.what) {
            1 -> {
                AnimatorSet().apply {
                    duration = 490
                    playTogether(fragment.animLeft, fragment.animRight)
                }.start()
                fragment.handler.sendEmptyMessageDelayed(2, 1000)
                fragment.handler.sendEmptyMessageDelayed(1, 2000)
            }
            2 -> {
                AnimatorSet().apply {
                    duration = 460
                    playTogether(fragment.animLeftReverse, fragment.animRightReverse)
                }.start()
            }
        }
        return true
    }

    private fun ignoreTouch(view: View, motionEvent: MotionEvent) = true

}
