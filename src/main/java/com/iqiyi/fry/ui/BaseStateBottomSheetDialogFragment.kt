/*
 * Shows a bottom sheet whose root layout holds four containers (content, loading, error and
 * empty), and applyState keeps exactly one of them visible. onCreateView inflates that layout and
 * asks each overridable create hook for a child view. It places every non-null result with
 * attachView, wires retry to onRetry, then shows only the content container. The content and
 * loading hooks return null by default, while the error and empty hooks default to
 * JDPageErrorLayout and JDPageEmptyLayout. The inflated binding lives only inside onCreateView, so
 * any caller of applyState must supply one.
 */
package com.iqiyi.fry.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.share.ShareBottomSheetBase
import app.common.views.databinding.BaseStateBottomFragmentBinding
import app.common.views.databinding.PageStateViewBinding

abstract class BaseStateBottomSheetDialogFragment : ShareBottomSheetBase() {
    annotation class State

    /**
     * Runs when the error layout's retry callback fires, or on a click on the bare error container
     * when createErrorView returns null; empty by default.
     */
    open fun onRetry() {}

    open fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Null leaves contentLayout as the base layout defines it, since attachView skips a null
        // view.
        return null
    }

    open fun createLoadingView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return null
    }

    open fun createErrorView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val errorLayout = JDPageErrorLayout(inflater.context)
        errorLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The binding is dropped; bind still throws if the layout lacks a view
        // PageStateViewBinding requires.
        PageStateViewBinding.bind(errorLayout)
        return errorLayout
    }

    open fun createEmptyView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val emptyLayout = JDPageEmptyLayout(inflater.context)
        emptyLayout.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        PageStateViewBinding.bind(emptyLayout)
        return emptyLayout
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val baseBinding = BaseStateBottomFragmentBinding.inflate(inflater, container, false)
        attachView(baseBinding.contentLayout, createContentView(inflater, baseBinding.contentLayout, savedInstanceState))
        attachView(baseBinding.loadingLayout, createLoadingView(inflater, baseBinding.loadingLayout, savedInstanceState))
        val errorView = createErrorView(inflater, baseBinding.errorLayout, savedInstanceState)
        attachView(baseBinding.errorLayout, errorView)
        // A non-null error view that is not a JDPageErrorLayout gets no retry hook, and the
        // container gets no click listener either.
        if (errorView != null) {
            (errorView as? JDPageErrorLayout)?.setRetryCallback { onRetry() }
        } else {
            baseBinding.errorLayout.setOnClickListener { onRetry() }
        }
        val emptyView = createEmptyView(inflater, baseBinding.emptyLayout, savedInstanceState)
        attachView(baseBinding.emptyLayout, emptyView)
        // Starts with only the content container visible, whatever visibilities the base layout
        // declares.
        applyState(baseBinding, STATE_SUCCESS)
        return baseBinding.root
    }

    /**
     * A null view leaves the container untouched; otherwise existing children are removed before
     * adding, so calling twice keeps one child.
     */
    fun attachView(container: ViewGroup?, view: View?) {
        view?.also {
            container?.removeAllViews()
            container?.addView(view)
        }
    }

    /**
     * For example STATE_ERROR (2) shows errorLayout and hides the other three; any Int outside 0
     * to 3 throws IllegalArgumentException.
     */
    fun applyState(baseBinding: BaseStateBottomFragmentBinding, @State state: Int) {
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

    companion object {
        /**
         * Private, so subclasses cannot name these values and must pass the raw Ints to
         * applyState.
         */
        private const val STATE_LOADING = 0
        private const val STATE_SUCCESS = 1
        private const val STATE_ERROR = 2
        private const val STATE_EMPTY = 3
    }
}
