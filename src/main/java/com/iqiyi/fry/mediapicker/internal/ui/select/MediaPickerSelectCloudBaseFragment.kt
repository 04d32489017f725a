/*
 * Base fragment for a cloud media list that stacks a pull-to-refresh content area with title,
 * loading, error and empty slots, and shows one slot at a time based on a single state value.
 * onCreateView inflates the outer binding and nests the refresh binding inside its content layout.
 * It then fills each slot from the overridable create methods, wires the retry and refresh
 * listeners, and finally shows the success state. Subclasses call setState to move between
 * loading, success, error and empty. The refresh and title-overlap setters write straight into
 * ptrBinding, so they need onCreateView to have run first.
 */
package com.iqiyi.fry.mediapicker.internal.ui.select

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.IntDef
import androidx.constraintlayout.widget.ConstraintLayout

import com.iqiyi.fry.ui.JDPageEmptyLayout
import com.iqiyi.fry.ui.JDPageErrorLayout

import app.common.module.databinding.MediaPickerCloudFragmentBinding
import app.common.module.databinding.PageStateLayoutBinding
import app.ui.binding.PtrFragmentBinding
import app.common.ui.base.BaseFragment
import app.core.ui.share.refresh.PtrHeaderView
import app.ui.dialog.BallPulseFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class MediaPickerSelectCloudBaseFragment : BaseFragment(), OnLoadMoreListener, OnRefreshListener {

	@IntDef(STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY)
	@Retention(AnnotationRetention.RUNTIME)
	annotation class State {}

	companion object CloudFragmentCompanion {
		const val STATE_LOADING = 0
		const val STATE_SUCCESS = 1
		const val STATE_ERROR = 2
		const val STATE_EMPTY = 3
	}

	/**
	 * Starts at STATE_LOADING so that the setState(STATE_SUCCESS) at the end of onCreateView is
	 * not skipped by the equality check in updateStateViews.
	 */
	private var state = STATE_LOADING
	/**
	 * Set only by the default createErrorView; if a subclass overrides that method, this stays
	 * null and onCreateView attaches no retry callback.
	 */
	var errorBinding: PageStateLayoutBinding? = null
	/**
	 * Used as the vertical bias of the state image in the error and empty views.
	 */
	var overlayAlpha = 0.4f
	private lateinit var cloudBinding: MediaPickerCloudFragmentBinding
	private var titleOverlap = false
	/**
	 * Kept so setupRefreshLayout can reapply the flags to a newly created refresh layout after the
	 * view is recreated.
	 */
	private var loadMoreEnabled = false
	private var refreshEnabled = true
	lateinit var ptrBinding: PtrFragmentBinding

	/**
	 * 设置当前的 State
	 */
	fun setState(@State state: Int) {
		// Delegates to updateStateViews, which ignores a value equal to the current state;
		// cloudBinding must already be set by onCreateView.
		updateStateViews(cloudBinding, state)
	}

	fun getCloudBinding(): MediaPickerCloudFragmentBinding = cloudBinding

	/**
	 * 是否开启了 TitleBar 悬浮效果
	 */
	fun isTitleOverlap(): Boolean {
		return titleOverlap
	}

	/**
	 * 创建标题视图
	 *
	 * @return 标题视图
	 */
	open fun createTitleView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return null
	}

	/**
	 * 创建列表视图
	 *
	 * @return 列表视图
	 */
	open fun createContentView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return null
	}

	/**
	 * 创建加载中视图
	 *
	 * @return 加载中视图
	 */
	open fun createLoadingView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return null
	}

	fun setupRefreshLayout() {
		ptrBinding.ptrLayout.setEnableRefresh(refreshEnabled)
		ptrBinding.ptrLayout.setEnableLoadMore(loadMoreEnabled)
		ptrBinding.ptrLayout.setOnRefreshListener(this as OnRefreshListener)
		ptrBinding.ptrLayout.setOnLoadMoreListener(this as OnLoadMoreListener)
		ptrBinding.ptrLayout.setRefreshHeader(PtrHeaderView(ptrBinding.root.context, null, 2))
		ptrBinding.ptrLayout.setRefreshFooter(BallPulseFooter(ptrBinding.root.context, null, 2))
	}

	override fun onRefresh(refreshLayout: RefreshLayout) {
		// By default this only closes the refresh indicator after 1500 ms, without loading
		// anything.
		refreshLayout.finishRefresh(1500);
	}

	override fun onLoadMore(refreshLayout: RefreshLayout) {
		refreshLayout.finishLoadMore(1500);
	}


	override fun onDestroyView() {
		super.onDestroyView()
		// Resets the state so the next onCreateView's setState(STATE_SUCCESS) is not dropped as
		// unchanged, and the new views get their visibilities applied.
		state = STATE_LOADING
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		cloudBinding = MediaPickerCloudFragmentBinding.inflate(inflater, container, false)
		// The refresh layout goes inside contentLayout, so content from getLayoutId or
		// createContentView ends up inside ptrLayout.
		ptrBinding = PtrFragmentBinding.inflate(inflater, cloudBinding.contentLayout, false)
		cloudBinding.contentLayout.addView(
			ptrBinding.root,
			FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
			)
		)
		// A non-zero layout id wins; createContentView is called only when getLayoutId returns 0.
		if (getLayoutId() != 0) {
			inflater.inflate(getLayoutId(), ptrBinding.ptrLayout, true)
		} else {
			// If createContentView returns null, replaceChildView leaves ptrLayout unchanged.
			replaceChildView(
				ptrBinding.ptrLayout, createContentView(inflater, ptrBinding.ptrLayout, savedInstanceState)
			)
		}
		replaceChildView(cloudBinding.titleLayout, createTitleView(inflater, cloudBinding.titleLayout, savedInstanceState))
		replaceChildView(cloudBinding.loadingLayout, createLoadingView(inflater, cloudBinding.loadingLayout, savedInstanceState))
		val errorView = createErrorView(inflater, cloudBinding.errorLayout, savedInstanceState)
		replaceChildView(cloudBinding.errorLayout, errorView)
		replaceChildView(cloudBinding.emptyLayout, createEmptyView(inflater, cloudBinding.emptyLayout, savedInstanceState))
		// The callback attaches only when errorBinding's root is a JDPageErrorLayout, which is
		// what the default createErrorView provides.
		if (errorView != null) {
			(errorBinding?.root as? JDPageErrorLayout)?.setRetryCallback {
				onRetry()
			}
		}

		// 点击错误布局时重试
		cloudBinding.errorLayout.setOnClickListener {
			onRetry()
		}
		// Must run after ptrBinding is inflated above, since it configures ptrBinding.ptrLayout.
		setupRefreshLayout()
		setState(STATE_SUCCESS)
		return cloudBinding.root
	}


	/**
	 * 设置是否开启标题栏悬浮效果
	 */
	open fun setTitleOverlap(titleOverlap: Boolean) {
		this.titleOverlap = titleOverlap
		// Content translation during the header pull follows the overlap flag. This needs
		// ptrBinding, so call it only after onCreateView.
		ptrBinding.ptrLayout.setEnableHeaderTranslationContent(titleOverlap)
	}

	fun setLoadMoreEnabled(enable: Boolean) {
		loadMoreEnabled = enable
		ptrBinding.ptrLayout.setEnableLoadMore(enable)
	}

	fun setRefreshEnabled(enable: Boolean) {
		refreshEnabled = enable
		ptrBinding.ptrLayout.setEnableRefresh(enable)
	}

	/**
	 * 错误界面，点击后的回调
	 */
	open fun onRetry() {

	}

	/**
	 * A null newView leaves the container's current children in place. Otherwise the container is
	 * cleared first, so newView becomes its only child.
	 */
	fun replaceChildView(container: ViewGroup?, newView: View?) {
		newView?.let {
			container?.removeAllViews()
			container?.addView(newView)
		}
	}

	/**
	 * 使用标题栏是否覆盖内容
	 *
	 * @param overlap 是否覆盖
	 */
	fun setTitleBarOverlapContent(overlap: Boolean) {
		// view is non-null only between onCreateView and onDestroyView; outside that window the
		// method only logs a warning.
		if (view != null) {
			cloudBinding.contentLayout.apply {
				layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
					if (overlap) {
						// 0 is ConstraintLayout's PARENT_ID, which pins the content top to the
						// parent top so the title sits over it; -1 is UNSET, which clears the
						// other constraint.
						topToTop = 0
						topToBottom = -1
					} else {
						topToTop = -1
						// Without overlap, the content starts directly below titleLayout.
						topToBottom = cloudBinding.titleLayout.id
					}
				}
			}
		} else {
			Log.w("MediaPickerCloudBase", "setTitleBarOverlapContent must be called after onViewCreated")
		}
	}

	/**
	 * 创建错误视图
	 *
	 * @return 错误视图
	 */
	open fun createErrorView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return JDPageErrorLayout(inflater.context).apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}.run {
			// errorBinding is stored here so onCreateView can attach the retry callback.
			errorBinding = PageStateLayoutBinding.bind(this)
			applyErrorImageBias(errorBinding!!)
			this
		}
	}

	fun applyErrorImageBias(binding: PageStateLayoutBinding) {
		// Sets the image's vertical bias to overlayAlpha; with the default 0.4, the image sits 40%
		// of the way down its free vertical space.
		binding.stateImage.layoutParams = (binding.stateImage.layoutParams as ConstraintLayout.LayoutParams).apply {
			verticalBias = overlayAlpha
		}
	}


	/**
	 * 创建空数据视图
	 *
	 * @return 空数据视图
	 */
	open fun createEmptyView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View? {
		return JDPageEmptyLayout(inflater.context).apply {
			layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}.run {
			// This binding is used only to position the empty view's image and is not kept.
			applyErrorImageBias(PageStateLayoutBinding.bind(this))
			this
		}
	}

	/**
	 * 更新各个状态的 View 可见性
	 *
	 * @param state    状态
	 * @param viewBinding 根布局
	 */
	fun updateStateViews(viewBinding: MediaPickerCloudFragmentBinding, @State state: Int) {
		// Repeating the current state returns early, so visibilities are not reapplied.
		if (this.state == state) return
		this.state = state

		// Each branch shows exactly one of the four areas and hides the other three with GONE;
		// titleLayout is never touched here. Success shows nestedScrollView.
		when (state) {
			STATE_LOADING -> {
				viewBinding.loadingLayout.visibility = View.VISIBLE
				viewBinding.nestedScrollView.visibility = View.GONE
				viewBinding.errorLayout.visibility = View.GONE
				viewBinding.emptyLayout.visibility = View.GONE
			}
			STATE_SUCCESS -> {
				viewBinding.loadingLayout.visibility = View.GONE
				viewBinding.nestedScrollView.visibility = View.VISIBLE
				viewBinding.errorLayout.visibility = View.GONE
				viewBinding.emptyLayout.visibility = View.GONE
			}
			STATE_ERROR -> {
				viewBinding.loadingLayout.visibility = View.GONE
				viewBinding.nestedScrollView.visibility = View.GONE
				viewBinding.errorLayout.visibility = View.VISIBLE
				viewBinding.emptyLayout.visibility = View.GONE
			}
			STATE_EMPTY -> {
				viewBinding.loadingLayout.visibility = View.GONE
				viewBinding.nestedScrollView.visibility = View.GONE
				viewBinding.errorLayout.visibility = View.GONE
				viewBinding.emptyLayout.visibility = View.VISIBLE
			}
			else -> {
				// Any value other than the four state constants throws IllegalArgumentException.
				throw IllegalArgumentException("state must be {STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY}")
			}
		}
	}
}
