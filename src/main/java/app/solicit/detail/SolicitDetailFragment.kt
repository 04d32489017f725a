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

class SolicitDetailFragment : BasePageFragment() {

    @Inject lateinit var viewModelFactory: ViewModelFactory
    lateinit var mViewBinding: SolicitBinding

    private val viewModel by viewModels<SolicitViewModel> { viewModelFactory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the view model is first read, because the lazy view model delegate needs
        // the injected factory.
        JDAppDelegate.from(context).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ImmersionBar.with(this).apply {
            f()
            c()
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = SolicitBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 根据刘海屏处理Header的margin和高度
        val topInset = if (hasNotch()) isDialogShowing() else statusBarHeight
        mViewBinding.solicitDetailBack.layoutParams = (mViewBinding.solicitDetailBack.layoutParams
                as ConstraintLayout.LayoutParams).apply {
            topMargin = topInset
        }
        mViewBinding.solicitDetailPageTitleArea.layoutParams = (mViewBinding.solicitDetailPageTitleArea.layoutParams
                as ConstraintLayout.LayoutParams).apply {
            // Grows the height instead of setting it, so the offset is added on top of the layout
            // height.
            height += topInset
        }
        mViewBinding.solicitDetailBack.setThrottledClickListener {
            close()
        }
        mViewBinding.appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        mViewBinding.scrollView.setOnScrollChanged(object : SolicitScrollView.OnScrollChanged {
            override fun onScrollChanged(x: Int, y: Int) {
                // The status bar look switches once the content has scrolled more than 44dp.
                setStatusBarColor(y > dipToPx(44))
            }
        })
        // 立即投稿
        mViewBinding.solicitDetailSolicit.setThrottledClickListener(1000L) {
            viewModel.startSolicit(requireActivity())
        }
        viewModel.activity.observe(viewLifecycleOwner) {
            onSolicitDataChanged(it)
        }
        // 投稿活动ID
        val activityId = arguments?.getLong("key_activity_id") ?: 0L
        viewModel.loadSolicitDetail(activityId)
    }

    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val verticalOffsetAbs = abs(verticalOffset)
        when {
            // The title fades in over the 100dp to 130dp window of app bar collapse, fully hidden
            // before it and fully shown after it.
            verticalOffsetAbs < dipToPx(100) -> {
                mViewBinding.solicitDetailPageTitleArea.alpha = 0.0f
            }
            verticalOffsetAbs > dipToPx(130) -> {
                mViewBinding.solicitDetailPageTitleArea.alpha = 1.0f
            }
            else -> {
                // Example: an offset 15 past the 100dp threshold gives 15 / 30 = 0.5 alpha.
                val percent = (verticalOffsetAbs - dpToPx(100.0f)) / 30.0f
                mViewBinding.solicitDetailPageTitleArea.alpha = percent
            }
        }
    }

    private fun onSolicitDataChanged(activity: SolicitActivityData) {
        if (activity.includeFeedSize > 0) {
            mViewBinding.solicitHasFeed.visibility = View.VISIBLE
            mViewBinding.scrollView.visibility = View.GONE
            mViewBinding.solicitItemViewHasFeed.initData(activity)

            // PagerAdapter
            if (mViewBinding.solicitFeedViewPager.adapter == null) {
                mViewBinding.solicitFeedViewPager.adapter = SolicitPagerAdapter(this)
            }
        } else {
            mViewBinding.solicitHasFeed.visibility = View.GONE
            mViewBinding.scrollView.visibility = View.VISIBLE
            mViewBinding.solicitItemViewNoFeed.initData(activity)
        }
        // 初始化底部数据
        val currentTime = System.currentTimeMillis()
        // Start time is inclusive and end time is exclusive: the button is enabled only while
        // startTime <= now < endTime.
        when {
            currentTime < activity.startTime -> {
                mViewBinding.solicitDetailSolicit.isEnabled = false
                mViewBinding.solicitDetailSolicit.setBackgroundColor(Color.parseColor("#27302D"))
                mViewBinding.solicitDetailSolicit.setTextColor(Color.parseColor("#20D392"))
                mViewBinding.solicitDetailSolicit.text = "待开启"
            }
            currentTime >= activity.endTime -> {
                mViewBinding.solicitDetailSolicit.isEnabled = false
                mViewBinding.solicitDetailSolicit.setBackgroundColor(Color.parseColor("#1affffff"))
                mViewBinding.solicitDetailSolicit.setTextColor(Color.parseColor("#3dffffff"))
                mViewBinding.solicitDetailSolicit.text = "已结束"
            }
            else -> {
                mViewBinding.solicitDetailSolicit.isEnabled = true
                mViewBinding.solicitDetailSolicit.setBackgroundResource(R.drawable.solicit_status_back)
                mViewBinding.solicitDetailSolicit.setTextColor(Color.parseColor("#ffffff"))
                mViewBinding.solicitDetailSolicit.text = "立即投稿"
            }
        }
        // 初始化标题
        mViewBinding.solicitDetailPageTitle.text = activity.name
    }

    override fun onResume() {
        super.onResume()
        //页面统计
        PingbackReporter.sendActionReport("invitationpage", "22")
    }

    inner class SolicitPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        /**
         * The pager has exactly one page, and any other position throws.
         */
        override fun getItemCount(): Int = 1

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                // Uses 0 when no activity data has arrived yet.
                val solicitActivityId = viewModel.activity.value?.activityId ?: 0
                val bundle = Bundle()
                if (solicitActivityId != null) {
                    bundle.putLong("uid", solicitActivityId)
                }
                SolicitFeedFragment().also { feed ->
                    feed.arguments = bundle

                    // The feed page also listens to app bar collapse offsets.
                    mViewBinding.appbarLayout.addOnOffsetChangedListener(feed)
                }
            } else {
                throw UnsupportedOperationException("unsupported position $position")
            }
        }
    }
}
