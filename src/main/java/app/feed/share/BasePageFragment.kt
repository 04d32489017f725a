/*
 * Provides a fragment base that places content, header, loading, error and empty containers from
 * one inflated state layout, and shows one of loading, content, error or empty at a time.
 * onCreateView inflates the layout, asks the overridable create hooks for views, swaps each into
 * its container, wires retry to onRetry and starts in the success state. Later setState calls
 * switch visibility through applyState, which skips a repeat of the stored state. The bias, text
 * and title overlap setters adjust the error and empty bindings or the content constraints, and
 * depend on onCreateView having run.
 */
package app.feed.share

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.BaseStateFragmentBinding
import app.ui.binding.RetryErrorBinding
import com.iqiyi.fry.ui.JDPageEmptyLayout
import com.iqiyi.fry.ui.JDPageErrorLayout

open class BasePageFragment : BaseNotchFragment() {
    /**
     * Last applied state, one of the STATE_ constants; it starts at 0, which equals STATE_LOADING,
     * before any visibility has been applied.
     */
    @JvmField
    var state = 0
    /**
     * Set in onCreateView; any method that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var baseBinding: BaseStateFragmentBinding
    /**
     * Binding of the default error view; it stays null when createErrorView is overridden without
     * assigning it, and then setErrorText and setVerticalBias skip it.
     */
    @JvmField
    var errorBinding: RetryErrorBinding? = null
    /**
     * Binding of the default empty view, with the same null rule as errorBinding.
     */
    @JvmField
    var emptyBinding: RetryErrorBinding? = null
    @JvmField
    var hasPendingState = false
    /**
     * Bias given to the image of the error and empty views; 0.4 places it 40 percent of the way
     * down the free vertical space.
     */
    private var verticalBias = 0.4f

    fun setRootBackground(@DrawableRes backgroundResId: Int) {
        baseBinding.root.setBackgroundResource(backgroundResId)
    }

    /**
     * Requires onCreateView to have run, since it uses baseBinding.
     */
    fun setState(state: Int) {
        applyState(baseBinding, state)
    }

    /**
     * Called from the error view's retry callback or, when no error view was created, from a click
     * on the error container.
     */
    open fun onRetry() {

    }

    /**
     * Returning null keeps whatever the inflated content container already holds, because
     * replaceChildView ignores a null child.
     */
    open fun createContentView(inflater: LayoutInflater,
                               parent: ViewGroup?,
                               savedInstanceState: Bundle?): View? {
        return null
    }

    open fun createHeaderView(inflater: LayoutInflater,
                              parent: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return null
    }

    /**
     * Builds the error view in code, binds it so errorBinding points at its image and text, and
     * applies the current vertical bias; the binding is kept for later text and bias updates.
     */
    open fun createErrorView(inflater: LayoutInflater,
                             parent: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val errorLayout = JDPageErrorLayout(context)
        errorLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        errorBinding = RetryErrorBinding.bind(errorLayout)
        applyVerticalBias(errorBinding!!)
        return errorLayout
    }

    /**
     * Works like createErrorView but for the empty state; onCreateView gives it no retry hookup.
     */
    open fun createEmptyView(inflater: LayoutInflater,
                             parent: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val emptyLayout = JDPageEmptyLayout(context)
        emptyLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        emptyBinding = RetryErrorBinding.bind(emptyLayout)
        applyVerticalBias(emptyBinding!!)
        return emptyLayout
    }

    /**
     * Each hook gets its target container as parent, but replaceChildView attaches the result. The
     * retry hookup must follow createErrorView, because it reads the errorBinding set there.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        baseBinding = BaseStateFragmentBinding.inflate(inflater, container, false)
        val content = createContentView(inflater, baseBinding.contentLayout, savedInstanceState)
        replaceChildView(baseBinding.contentLayout, content)
        val header = createHeaderView(inflater, baseBinding.titleLayout, savedInstanceState)
        replaceChildView(baseBinding.titleLayout, header)
        // Passing null leaves the loading container as inflated.
        replaceChildView(baseBinding.loadingLayout, null)
        val errorContent = createErrorView(inflater, baseBinding.errorLayout, savedInstanceState)
        replaceChildView(baseBinding.errorLayout, errorContent)
        // Because of the safe cast, an override that returns a view but leaves errorBinding null,
        // or bound to something other than a JDPageErrorLayout, gets no retry callback.
        if (errorContent != null) {
            (errorBinding?.root as? JDPageErrorLayout)?.setRetryCallback { onRetry() }
        } else {
            baseBinding.errorLayout.setOnClickListener { onRetry() }
        }
        val emptyContent = createEmptyView(inflater, baseBinding.emptyLayout, savedInstanceState)
        replaceChildView(baseBinding.emptyLayout, emptyContent)
        // Shows the content container first; since state starts at 0, this is a change and the
        // visibilities are written.
        applyState(baseBinding, STATE_SUCCESS)
        return baseBinding.root
    }

    /**
     * A null child is a no-op and the container keeps its existing children; otherwise all of them
     * are replaced by the one child.
     */
    fun replaceChildView(parent: ViewGroup?, child: View?) {
        if (child != null) {
            parent?.removeAllViews()
            parent?.addView(child)
        }
    }

    /**
     * Only the four state containers change visibility; the title container is left as is.
     * Example: going from STATE_SUCCESS to STATE_ERROR hides the content and shows the error
     * container, while a second STATE_ERROR call returns at once.
     */
    fun applyState(binding: BaseStateFragmentBinding, state: Int) {
        if (this.state == state) {
            return
        }
        this.state = state
        when (state) {
            STATE_LOADING -> {
                binding.loadingLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_SUCCESS -> {
                binding.loadingLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.VISIBLE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_ERROR -> {
                binding.loadingLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
            STATE_EMPTY -> {
                binding.loadingLayout.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
                binding.errorLayout.visibility = View.GONE
                binding.emptyLayout.visibility = View.VISIBLE
            }
            else -> {
                throw IllegalArgumentException("state must be {STATE_LOADING, STATE_SUCCESS, STATE_ERROR, STATE_EMPTY}")
            }
        }
    }

    fun applyVerticalBias(binding: RetryErrorBinding) {
        val params = binding.image.layoutParams as ConstraintLayout.LayoutParams
        params.verticalBias = verticalBias
        binding.image.layoutParams = params
    }

    /**
     * Stores the bias for error and empty views created later and reapplies it to any that already
     * exist.
     */
    fun setVerticalBias(verticalBias: Float) {
        this.verticalBias = verticalBias
        if (errorBinding != null) {
            applyVerticalBias(errorBinding!!)
        }
        if (emptyBinding != null) {
            applyVerticalBias(emptyBinding!!)
        }
    }

    /**
     * Acts only once the fragment's view exists; before that it only logs a warning. With overlap,
     * the content's top is pinned to the parent so the title sits over it; without overlap, the
     * content starts below the title container.
     */
    fun setTitleBarOverlap(overlap: Boolean) {
        if (view != null) {
            val params = baseBinding.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            if (overlap) {
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET
            } else {
                params.topToTop = ConstraintLayout.LayoutParams.UNSET
                params.topToBottom = baseBinding.titleLayout.id
                // under the title the content is the room left, not the layout's wrap minimum (at most the whole page)
                params.matchConstraintMinHeight = 0
            }
            baseBinding.contentLayout.layoutParams = params
        } else {
            Log.w("BasePtrFragment", "setTitleBarOverlapContent must be called after onViewCreated")
        }
    }

    /**
     * Has no effect when there is no default empty binding; setErrorText below follows the same
     * rule.
     */
    fun setEmptyText(emptyText: String) {
        emptyBinding?.let {
            it.text.text = emptyText
        }
    }

    fun setErrorText(errorText: String) {
        errorBinding?.let {
            it.text.text = errorText
        }
    }

    companion object {
        const val STATE_LOADING = 0
        const val STATE_SUCCESS = 1
        const val STATE_ERROR = 2
        const val STATE_EMPTY = 3
    }
}
