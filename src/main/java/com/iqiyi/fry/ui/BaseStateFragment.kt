/*
 * Gives a fragment a root layout with title, content, loading, error and empty containers, and the
 * state property shows one of the last four. onCreateView first assigns baseBinding, then fills
 * content from getLayoutId() or createContentView. It attaches the other hook views, wires retry
 * to onRetry and sets state to STATE_SUCCESS. The default error and empty hooks keep their
 * PageStateViewBinding in errorBinding and emptyBinding, which the setters below restyle and the
 * imageBias setter re-biases; before those hooks run, the setters do nothing. baseBinding is
 * lateinit, so setBaseBackground and any state change must wait for onCreateView.
 */
package com.iqiyi.fry.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.base.BaseFragment
import app.android.loadImageResource
import app.ui.binding.BaseStateFragmentBinding
import app.common.views.databinding.PageStateViewBinding

open class BaseStateFragment : BaseFragment() {

    annotation class State

    /**
     * Assigned first thing in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: BaseStateFragmentBinding
    /**
     * Filled only by the default createEmptyView; an override that skips super leaves it null and
     * the empty-page setters do nothing.
     */
    var emptyBinding: PageStateViewBinding? = null
        private set

    /**
     * Filled only by the default createErrorView, with the same effect on the error-page setters
     * and on retry wiring.
     */
    var errorBinding: PageStateViewBinding? = null
        private set

    var isTitleBarOverlap: Boolean = false

    // 图片的垂直偏移
    var imageBias: Float = 0.4f
        set(value) {
            // Stored before reapplying because applyImageBias reads imageBias; bindings created
            // later pick up the stored value when built.
            field = value
            // 如果已经创建过，则实时更新 UI
            errorBinding?.also { it.applyImageBias() }
            emptyBinding?.also { it.applyImageBias() }
        }

    /**
     * 设置根布局背景图
     * */
    fun setBaseBackground(@DrawableRes background: Int) {
        // Throws if called before onCreateView, since baseBinding is lateinit.
        baseBinding.root.setBackgroundResource(background)
    }

    /**
     * 设置空页面图片
     * */
    fun setEmptyImage(image: Int) {
        emptyBinding?.stateImage?.let {
            loadImageResource(it, image)
        }
    }

    /**
     * 设置错误页面按钮背景
     * */
    fun setErrorButtonBackground(background: Int) {
        errorBinding?.stateButton?.setBackgroundResource(background)
    }

    /**
     * 设置错误页面按钮文字
     * */
    fun setErrorButtonTextRes(text: Int) {
        // The Int is a string resource id, passed to TextView.setText.
        errorBinding?.stateButton?.setText(text)
    }

    /**
     * 设置错误页面文字描述
     * */
    fun setErrorText(errorText: String) {
        errorBinding?.stateText?.text = errorText
    }

    /**
     * 设置错误页面文字描述
     * */
    fun setErrorTextRes(error: Int) {
        errorBinding?.stateText?.setText(error)
    }

    /**
     * 设置错误页面图片
     * */
    fun setErrorImage(image: Int) {
        errorBinding?.stateImage?.let {
            loadImageResource(it, image)
        }
    }

    /**
     * 设置空页面文字描述
     * */
    fun setEmptyText(emptyText: String) {
        emptyBinding?.stateText?.text = emptyText
    }

    /**
     * 设置空页面文字描述
     * */
    fun setEmptyTextRes(error: Int) {
        // Same as setEmptyText but takes a string resource id.
        emptyBinding?.stateText?.setText(error)
    }


    /**
     * Runs on the error layout's retry callback, or on clicks on the error container when
     * createErrorView returns null.
     */
    open fun onRetry() {}

    open fun createEmptyView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val emptyLayout = JDPageEmptyLayout(inflater.context)
        emptyLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Applies the current imageBias at creation, so a value set before onCreateView still
        // takes effect.
        PageStateViewBinding.bind(emptyLayout).also {
            it.applyImageBias()
            emptyBinding = it
        }
        return emptyLayout
    }

    open fun createErrorView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val errorLayout = JDPageErrorLayout(inflater.context)
        errorLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        PageStateViewBinding.bind(errorLayout).also {
            it.applyImageBias()
            errorBinding = it
        }
        return errorLayout
    }

    open fun createTitleView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null leaves titleLayout with only what the base layout already holds.
        return null
    }

    open fun createLoadingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }


    open fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Called only when getLayoutId() returns 0.
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        baseBinding = BaseStateFragmentBinding.inflate(inflater, container, false)

        // 有布局资源时直接填充到内容区，否则使用 createContentView
        if (getLayoutId() != 0) {
            // attachToRoot true adds the inflated tree to contentLayout without clearing it,
            // unlike attachView.
            inflater.inflate(getLayoutId(), baseBinding.contentLayout, true)
        } else {
            attachView(baseBinding.contentLayout, createContentView(inflater, baseBinding.contentLayout, savedInstanceState))
        }
        attachView(baseBinding.titleLayout, createTitleView(inflater, baseBinding.titleLayout, savedInstanceState))
        attachView(baseBinding.loadingLayout, createLoadingView(inflater, baseBinding.loadingLayout, savedInstanceState))
        val errorView = createErrorView(inflater, baseBinding.errorLayout, savedInstanceState)
        attachView(baseBinding.errorLayout, errorView)
        // Retry goes through errorBinding's root rather than errorView, so it is set only when the
        // default createErrorView has filled errorBinding.
        if (errorView != null) {
            (errorBinding?.root as? JDPageErrorLayout)?.setRetryCallback { onRetry() }
        } else {
            // With no error view, any click on the error container retries.
            baseBinding.errorLayout.setOnClickListener { onRetry() }
        }
        attachView(baseBinding.emptyLayout, createEmptyView(inflater, baseBinding.emptyLayout, savedInstanceState))
        // state starts at STATE_LOADING, so this change passes the equality check and applyState
        // shows only contentLayout.
        state = STATE_SUCCESS
        return baseBinding.root
    }

    /**
     * Declared as a member extension so it reads this fragment's imageBias; stateImage must sit in
     * a ConstraintLayout or the cast throws ClassCastException.
     */
    fun PageStateViewBinding.applyImageBias() {
        this.also {
            (it.stateImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                // verticalBias 0 puts the image at the top of its constraints and 1 at the bottom,
                // so the default 0.4 sits a little above center.
                verticalBias = imageBias
                // Reassigning the params makes the view lay out again with the new bias.
                it.stateImage.layoutParams = this
            }
        }
    }

    fun attachView(container: ViewGroup?, view: View?) {
        view?.also {
            container?.removeAllViews()
            container?.addView(view)
        }
    }

    /**
     * Setting the current value does nothing; any other value before onCreateView throws, because
     * applyState needs baseBinding.
     */
    @setparam:State
    var state: Int = STATE_LOADING
        set(value) {
            if (field == value) {
                return
            }
            field = value
            applyState(baseBinding, value)
        }

    /**
     * Exactly one of the four containers ends up VISIBLE and the rest GONE; titleLayout is never
     * touched; values outside 0 to 3 throw IllegalArgumentException.
     */
    private fun applyState(baseBinding: BaseStateFragmentBinding, @State state: Int) {
        when (state) {
            STATE_LOADING -> {
                baseBinding.loadingLayout.visibility = View.VISIBLE
                baseBinding.contentLayout.visibility = View.GONE
                baseBinding.errorLayout.visibility = View.GONE
                baseBinding.emptyLayout.visibility = View.GONE
            }
            STATE_SUCCESS -> {
                baseBinding.loadingLayout.visibility = View.GONE
                baseBinding.contentLayout.visibility = View.VISIBLE
                baseBinding.errorLayout.visibility = View.GONE
                baseBinding.emptyLayout.visibility = View.GONE
            }
            STATE_ERROR -> {
                baseBinding.loadingLayout.visibility = View.GONE
                baseBinding.contentLayout.visibility = View.GONE
                baseBinding.errorLayout.visibility = View.VISIBLE
                baseBinding.emptyLayout.visibility = View.GONE
            }
            STATE_EMPTY -> {
                baseBinding.loadingLayout.visibility = View.GONE
                baseBinding.contentLayout.visibility = View.GONE
                baseBinding.errorLayout.visibility = View.GONE
                baseBinding.emptyLayout.visibility = View.VISIBLE
            }
            else -> throw IllegalArgumentException("state must be {STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY}")
        }
    }

    // 为 true 时内容区顶部对齐父布局（与标题栏重叠），否则位于标题栏下方
    fun updateContentLayout(isAutoDimensions: Boolean) {
        // Fragment.view is non-null only after onCreateView has returned a view, so baseBinding is
        // assigned here.
        if (view != null) {
            val layoutParams = baseBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            if (isAutoDimensions) {
                // In ConstraintLayout 0 is the parent id and -1 means unset, so the top edge pins
                // to the parent and drops the title anchor.
                layoutParams.topToTop = 0
                layoutParams.topToBottom = -1
            } else {
                layoutParams.topToTop = -1
                // The reverse: the top edge goes under titleLayout and the parent anchor is
                // cleared.
                layoutParams.topToBottom = baseBinding.titleLayout.id
            }
            baseBinding.contentLayout.layoutParams = layoutParams
        } else {
            // Nothing is changed when called too early; only a warning is logged.
            Log.w("BasePtrFragment", "setTitleBarOverlapContent must be called after onViewCreated")
        }
    }

    companion object {
        /**
         * Private to this class; values 0 to 3 map to loading, success, error and empty.
         */
        private const val STATE_LOADING = 0
        private const val STATE_SUCCESS = 1
        private const val STATE_ERROR = 2
        private const val STATE_EMPTY = 3
    }
}
