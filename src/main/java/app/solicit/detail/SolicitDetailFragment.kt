/*
 * Shows the detail page of one solicitation activity, chosen by the activity id in the fragment
 * arguments. onViewCreated sizes the header for the top inset and wires the close, submit, scroll
 * and app bar listeners, then observes viewModel.activity and asks the view model to load. Each
 * data update goes to onSolicitDataChanged, which shows either the coordinator with a one-page
 * feed pager or a plain scroll view, and sets the submit button's state from the current time. The
 * injection in onAttach has to run before viewModel is first read, because the factory is
 * lateinit.
 */
package app.solicit.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.PingbackReporter
import app.android.dipToPx
import app.android.dpToPx
import app.feed.share.BasePageFragment
import app.fry.JDAppDelegate
import app.settings.ViewModelFactory
import app.ui.binding.SolicitBinding
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.iqiyi.fry.solicit.view.SolicitScrollView
import com.iqiyi.jiandan.R
import app.android.setThrottledClickListener
import javax.inject.Inject
import kotlin.math.abs
import solicit.model.SolicitActivityData
import solicit.viewmodel.SolicitViewModel
import solicit.viewmodel.loadSolicitDetail

class SolicitDetailFragment : BasePageFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    lateinit var mViewBinding: SolicitBinding

    /**
     * Lazy: the factory lambda runs only on first access, which is after onAttach has injected
     * viewModelFactory.
     */
    val viewModel by viewModels<SolicitViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        JDAppDelegate.from(context).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            transparentStatusBar()
            init()
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = SolicitBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根据刘海屏处理Header的margin和高度
        val topInset = if (hasNotch()) isDialogShowing() else statusBarHeight
        // Reassigning the modified params back to the view makes the new margin and height take
        // effect.
        mViewBinding.logoImage.layoutParams = (mViewBinding.logoImage.layoutParams
                as ConstraintLayout.LayoutParams).apply {
            topMargin = topInset
        }
        mViewBinding.headerLayout.layoutParams = (mViewBinding.headerLayout.layoutParams
                as ConstraintLayout.LayoutParams).apply {
            // The header grows by the same inset that pushes the logo down, so its content stays
            // below the top area.
            height += topInset
        }
        mViewBinding.logoImage.setThrottledClickListener {
            CloseClickListener(this).invoke(it)
        }
        mViewBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        // This listener matters only when the scroll view is the visible container, that is, when
        // the activity has no included feeds.
        mViewBinding.scrollView.setOnScrollChanged(object : SolicitScrollView.OnScrollChanged {
            override fun onScrollChanged(x: Int, y: Int) {
                setStatusBarColor(y > dipToPx(44))
            }
        })
        // 立即投稿
        mViewBinding.subtitleText.setThrottledClickListener(1000L) {
            PickMediaClickListener(this).invoke(it)
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume with
        // a new view.
        viewModel.activity.observe(viewLifecycleOwner) {
            onSolicitDataChanged(it)
        }
        // 投稿活动ID
        val activityId = arguments?.getLong("key_activity_id") ?: 0L
        viewModel.loadSolicitDetail(activityId)
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // The app bar reports zero or negative offsets as it collapses, so only the magnitude is
        // used.
        val verticalOffsetAbs = abs(verticalOffset)
        // Alpha stays 0 for the first 100dp of collapse, rises linearly to 1 by 130dp, and stays 1
        // beyond that.
        when {
            verticalOffsetAbs < dipToPx(100) -> {
                mViewBinding.headerLayout.alpha = 0.0f
            }
            verticalOffsetAbs > dipToPx(130) -> {
                mViewBinding.headerLayout.alpha = 1.0f
            }
            else -> {
                // Example: an offset 15dp past the 100dp threshold gives 15dp / 30dp = 0.5 alpha.
                val percent = (verticalOffsetAbs - dpToPx(100.0f)) / dpToPx(30.0f)
                mViewBinding.headerLayout.alpha = percent
            }
        }
    }

    private fun onSolicitDataChanged(activity: SolicitActivityData) {
        // A positive feed count picks the collapsing layout with the pager; zero or less picks the
        // plain scroll view.
        if (activity.includeFeedSize > 0) {
            mViewBinding.coordinator.visibility = View.VISIBLE
            mViewBinding.scrollView.visibility = View.GONE
            mViewBinding.firstItem.initData(activity)

            // PagerAdapter
            if (mViewBinding.pager.adapter == null) {
                mViewBinding.pager.adapter = SolicitPagerAdapter(this)
            }
        } else {
            mViewBinding.coordinator.visibility = View.GONE
            mViewBinding.scrollView.visibility = View.VISIBLE
            mViewBinding.secondItem.initData(activity)
        }
        // 初始化底部数据
        val currentTime = System.currentTimeMillis()
        // The start check comes first; with start 1000, end 2000 and now 1500, neither disabled
        // branch matches and submitting is enabled, while now 2000 counts as ended.
        when {
            currentTime < activity.startTime -> {
                // A disabled view receives no clicks, so the submit listener cannot fire before
                // start or after end.
                mViewBinding.subtitleText.isEnabled = false
                mViewBinding.subtitleText.setBackgroundColor(Color.parseColor("#27302D"))
                mViewBinding.subtitleText.setTextColor(Color.parseColor("#20D392"))
                mViewBinding.subtitleText.text = "待开启"
            }
            currentTime >= activity.endTime -> {
                mViewBinding.subtitleText.isEnabled = false
                mViewBinding.subtitleText.setBackgroundColor(Color.parseColor("#1affffff"))
                mViewBinding.subtitleText.setTextColor(Color.parseColor("#3dffffff"))
                mViewBinding.subtitleText.text = "已结束"
            }
            else -> {
                mViewBinding.subtitleText.isEnabled = true
                mViewBinding.subtitleText.setBackgroundResource(R.drawable.solicit_status_back)
                mViewBinding.subtitleText.setTextColor(Color.parseColor("#ffffff"))
                mViewBinding.subtitleText.text = "立即投稿"
            }
        }
        // 初始化标题
        mViewBinding.titleText.text = activity.name
    }

    override fun onResume() {
        super.onResume()
        //页面统计
        PingbackReporter.sendActionReport("invitationpage", "22")
    }

    /** Past 44dp of scroll the status bar takes the page's solid colour, above it stays clear. */
    private fun setStatusBarColor(solid: Boolean) {
        ImmersionBar.with(this).statusBarColorInt(if (solid) Color.BLACK else Color.TRANSPARENT).init()
    }

    inner class SolicitPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * Exactly one page, so createFragment is only asked for position 0.
         */
        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                // Reads the value current at creation time; with no data yet the id is 0.
                val solicitActivityId = viewModel.activity.value?.activityId ?: 0
                val bundle = Bundle()
                if (solicitActivityId != null) {
                    bundle.putLong("uid", solicitActivityId)
                }
                SolicitFeedFragment().also { feed ->
                    feed.arguments = bundle

                    // The feed fragment is itself registered on the app bar, so it receives the
                    // same offset changes as this page.
                    mViewBinding.appBar.addOnOffsetChangedListener(feed)
                }
            } else {
                throw UnsupportedOperationException("unsupported position $position")
            }
        }
    }
}
