/*
 * Lets the user pick a star's collections before music selection. onAttach injects dependencies,
 * takes the shared JDOKProcedureViewModel from VideoEditingActivity2 and builds the adapter.
 * createContentView then inflates the binding, and onActivityCreated wires the bottom bar
 * animations, the LiveData observers and the next-step click before starting the load. A loaded
 * StarTermItem list fills the adapter and moves the page to state 1, while a failure moves it to
 * state 2. Next step stores the selection in oneClickInfo and pushes MusicFragment onto the back
 * stack.
 */
package app.oneclick.edit

import app.di.AppComponent2
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.android.dipToPx
import app.android.dpToPx
import app.feed.share.BaseFragment
import app.content.model.StarTermItem
import app.settings.ViewModelFactory
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.DialogPeriodsChoiceBinding
import javax.inject.Inject

class PeriodsChoiceFragment : BaseFragment() {

    /**
     * Injected in onAttach, and it must be set before viewModel is first read, which happens in
     * onActivityCreated.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var binding: DialogPeriodsChoiceBinding
    private var adapter: PeriodListAdapter? = null
    private val viewModel by viewModels<PeriodsChoiceViewModel> { viewModelFactory }
    /**
     * Shared with the hosting activity; its oneClickInfo carries matchStrategy, collectionIds and
     * productionId on to the next screen.
     */
    lateinit var mOneClickViewModel: JDOKProcedureViewModel

    private var showAnimator: ObjectAnimator? = null
    private var hideAnimator: ObjectAnimator? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Builds three mode items, each given the current matchStrategy through updateSelected,
        // and hands the chosen one to PreviewModeHandler.
        binding.filmModeView.click = {
            val list = ArrayList<FilmModeDialog.FilmModeItem>()

            list += (FilmModeDialog.FilmModeItem(
                "多明星优先同框",
                R.drawable.export_icon_abab,
                1
            ).apply {
                updateSelected(mOneClickViewModel.oneClickInfo.matchStrategy)
            })
            list += (FilmModeDialog.FilmModeItem(
                "多明星人物聚合",
                R.drawable.export_icon_aaabbb,
                3
            ).apply {
                updateSelected(mOneClickViewModel.oneClickInfo.matchStrategy)
            })
            list += (FilmModeDialog.FilmModeItem(
                "多明星人物穿插",
                R.drawable.export_icon_ababab,
                2
            ).apply {
                updateSelected(mOneClickViewModel.oneClickInfo.matchStrategy)
            })
            FilmModeDialog.create(list, { PreviewModeHandler(this).invoke(it) }, null).showSafelyByClassName(childFragmentManager)
        }
        // Both animators move the bottom bar over the same 100dp offset in 200ms, matching the
        // 100dp list padding added on show; the bar starts 100dp down until shown.
        showAnimator = ObjectAnimator.ofFloat(binding.bottomView, "translationY", dpToPx(100f), 0f).setDuration(200)
        hideAnimator = ObjectAnimator.ofFloat(binding.bottomView, "translationY",0f, dpToPx(100f)).setDuration(200)
        binding.bottomView.translationY = dpToPx(100f)
        // State 0 holds until a result arrives; onClipsLoaded moves it to 1 and onClipsLoadFailed
        // to 2.
        setState(0)
        viewModel.listLiveData.observe(viewLifecycleOwner) {
            onClipsLoaded(it)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            onClipsLoadFailed(it)
        }
        binding.periodsList.apply {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            // The qualified reference is needed because inside apply a bare adapter would name the
            // RecyclerView's own property.
            adapter = this@PeriodsChoiceFragment.adapter
        }
        binding.bottomView.let {
            // Each animator is cancelled before start so a repeated call replays from its first
            // frame; the list's bottom padding is cleared as the bar slides away.
            it.hideCallBack = {
                hideAnimator?.cancel()
                hideAnimator?.start()
                binding.periodsList.setPadding(
                    0,
                    0,
                    0,
                    0
                )
                adapter?.notifyDataSetChanged()
            }
            it.showCallBack = {
                adapter?.notifyDataSetChanged()
                showAnimator?.cancel()
                showAnimator?.start()
                binding.periodsList.setPadding(
                    0,
                    0,
                    0,
                    dipToPx(100)
                )
            }
            it.removeCallBack = {
                adapter?.notifyDataSetChanged()
            }
            // Reset each time the view is set up; at next step a remaining "1" becomes "3", and
            // other values are kept.
            mOneClickViewModel.oneClickInfo.matchStrategy = "1"
            it.setNextStepClick { list ->
                mOneClickViewModel.oneClickInfo.collectionIds.clear()
                if (mOneClickViewModel.oneClickInfo.matchStrategy == "1") {
                    mOneClickViewModel.oneClickInfo.matchStrategy = "3"
                }
                // Example: selected termIds 12 and 34 give productionId
                // [{"collection_id":12},{"collection_id":34}] and collectionIds 12,34; with
                // nothing selected productionId is [].
                mOneClickViewModel.oneClickInfo.productionId = list.mapNotNull {
                    if (it.selected) {
                        mOneClickViewModel.oneClickInfo.collectionIds.add(it.termId)
                        "{\"collection_id\":${it.termId}}"
                    } else null
                }.joinToString(",", prefix = "[", postfix = "]")
                // MusicFragment is added over frameLayout and the entry is named after this class,
                // so back returns to this list.
                parentFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .also {
                        val info = mOneClickViewModel.oneClickInfo
                        it.add(R.id.frameLayout, MusicFragment.Factory.newInstance(MusicFragment.FACTORY, null,
                            info.starId,
                            info.tag,
                            info.subjectId.toString(),
                            info.collectionIds.joinToString(","),
                            1
                        ))
                    }.addToBackStack(PeriodsChoiceFragment::class.java.simpleName)
                    .commit()
            }
        }
        // The first load uses oneClickInfo.subjectId; onRetry instead reads the subject from the
        // subject_content_by_id argument.
        mOneClickViewModel.oneClickInfo.let {
            viewModel.loadStarters(
                it.starId,
                it.tag,
                it.subjectId.toString()
            )
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((context as VideoEditingActivity2).quickCreationComponent as AppComponent2.ViewComponentImpl).inject(this)
        mOneClickViewModel = context.viewModel
        // Each toggled row goes to bottomView.toggleStar; binding is read only when a toggle
        // happens, after inflation.
        adapter = PeriodListAdapter(mOneClickViewModel.pageSize) {
            binding.bottomView.toggleStar(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRootBackground(R.color.background_dark_5)
    }

    private fun onClipsLoaded(periodList: List<StarTermItem>) {
        // The list comes from one request, so preloading and refresh are switched off before the
        // rows are added.
        preloadEnabled = false
        setRefreshEnabled(false)
        setState(1)
        adapter?.addAll(periodList, true)
    }

    private fun onClipsLoadFailed(sourceError: Throwable) {
        setState(2)
    }

    /**
     *添加创建contentView的方法
     */
    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // the binding's static inflate method is looked up by reflection
        val method = DialogPeriodsChoiceBinding::class.java.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        binding = method.invoke(null, inflater, container, false) as DialogPeriodsChoiceBinding
        // Fewer than two stars hide the mode picker; this reads mOneClickViewModel, so onAttach
        // must already have run.
        binding.filmModeView.visibility = if (mOneClickViewModel.oneClickInfo.stars.size < 2){
            View.GONE
        }else View.VISIBLE
        return binding.root
    }

    override fun createHeaderView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = null

    override fun onRetry() {
        mOneClickViewModel.oneClickInfo.let {
            viewModel.loadStarters(
                it.starId, it.tag, arguments?.getString("subject_content_by_id").toString()
            )
        }
    }

}
