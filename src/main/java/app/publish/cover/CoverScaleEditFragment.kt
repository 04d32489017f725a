/*
 * Lets the user preview a cover image at several crop ratios and pick one. onCreate reads the
 * cover from the fragment arguments into the view model and records its pixel size. onViewCreated
 * wires the back, complete and six ratio buttons, loads the image, and lays out six preview
 * containers, using saved cut positions where the cover carries them. Each ratio button writes
 * choiceStatus to the view model and then calls updateScaleSelection, which highlights one button
 * and shows only the matching container.
 */
package app.publish.cover

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import com.iqiyi.jiandan.R

import javax.inject.Inject

import app.fry.JDAppDelegate
import app.feed.share.BasePageFragment
import app.settings.ViewModelFactory
import app.ui.binding.CoverSelectBinding
import com.bumptech.glide.Glide
import app.android.throttleClick

class CoverScaleEditFragment : BasePageFragment() {
    /**
     * Assigned in onCreateView, so reading it (or calling getBinding) before the view exists
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mCoverScaleBinding: CoverSelectBinding
    /**
     * Filled by the injection in onAttach; it must be set before viewModel is first read, because
     * the viewModels delegate asks this factory on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Scoped to this fragment, so choiceStatus and the ratio values outlive view recreation and
     * are reapplied by onViewCreated.
     */
    val viewModel: CoverSelectState by viewModels { viewModelFactory }
    /**
     * Pixel size of the cover read in onViewCreated; both stay 0 when the cover path is empty.
     */
    @JvmField
    var imageWidth = 0
    @JvmField
    var imageHeight = 0

    fun getBinding(): CoverSelectBinding = mCoverScaleBinding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, which is the first place viewModel is touched.
        JDAppDelegate.get(context).component().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves coverPath null, so the block below is skipped and ratioWidth
        // and ratioHeight keep the view model's current values.
        viewModel.coverPath = arguments?.getParcelable("com.iqiyi.fry.publish.cover.JDCoverEditFragment.COVER_INFO")
        viewModel.coverPath?.let { coverPath ->
            val opt = BitmapFactory.Options()
            // Bounds-only decoding fills outWidth and outHeight without loading pixels; if the
            // file cannot be decoded the sizes stay at -1, and unlike onViewCreated there is no
            // try around this call.
            opt.inJustDecodeBounds = true
            BitmapFactory.decodeFile(coverPath.path, opt)
            viewModel.ratioWidth = opt.outWidth
            viewModel.ratioHeight = opt.outHeight
        }
        setAnimationType(0)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.cover_scale_edit_layout, container, false)
        mCoverScaleBinding = CoverSelectBinding.bind(view)
        // Consumes clicks so they don't reach the views below
        mCoverScaleBinding.root.setOnClickListener {
        }
        return mCoverScaleBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mCoverScaleBinding.selectBack.setOnClickListener {
            // activity is null once the fragment is detached, in which case the click does
            // nothing.
            activity?.onBackPressed()
        }
        // Complete sends the cover with one crop per ratio (a CoverPath event, which the publish
        // pages take) and closes the cover editor.
        mCoverScaleBinding.coverScaleComplete.throttleClick {
            ExportCoverRatiosAction(this).invoke(it)
        }
        // Each ratio button sets choiceStatus first because updateScaleSelection reads it to
        // decide what to highlight and show.
        mCoverScaleBinding.originScale.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_ORIGIN
            updateScaleSelection()
        }
        mCoverScaleBinding.scale169.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_16_9
            updateScaleSelection()
        }
        mCoverScaleBinding.scale32.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_3_2
            updateScaleSelection()
        }
        mCoverScaleBinding.scale11.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_1_1
            updateScaleSelection()
        }
        mCoverScaleBinding.scale21.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_2_1
            updateScaleSelection()
        }
        mCoverScaleBinding.scale43.throttleClick {
            viewModel.choiceStatus = CoverSelectState.ChoiceStatus.STATUS_4_3
            updateScaleSelection()
        }

        // Gives the origin button the cover's own proportions, such as 1080 by 1920 for a portrait
        // image, using the sizes read in onCreate.
        viewModel.ratioWidth.let { width ->
            viewModel.ratioHeight.let { height ->
                mCoverScaleBinding.originScale.setRatio(width, height)
            }
        }
        // Applies the stored choiceStatus, so a recreated view shows the same ratio as before.
        updateScaleSelection()

        // Glide ties the load to the image view's lifecycle.
        Glide.with(mCoverScaleBinding.coverImg).load(viewModel.coverPath?.path).into(
            mCoverScaleBinding.coverImg
        )

        // With no path, the containers keep their layout defaults and imageWidth and imageHeight
        // stay 0.
        if (!TextUtils.isEmpty(viewModel.coverPath?.path)) {
            mCoverScaleBinding.coverScaleContainer1.applyAspectRatio()
            val opt: BitmapFactory.Options = BitmapFactory.Options()
            opt.inJustDecodeBounds = true
            // A decode failure is swallowed; the options then keep the sizes they already had, and
            // those go on to the fields and cut positions below.
            try {
                BitmapFactory.decodeFile(viewModel.coverPath?.path, opt)
            } catch (e: Exception) {
            }
            imageWidth = opt.outWidth
            imageHeight = opt.outHeight
           // Entry i of imageRatioInfos drives container i + 2; with two entries, containers 2 and
           // 3 use their saved cut positions and 4 to 6 fall back to applyAspectRatio. Entries
           // past the fifth are ignored.
           viewModel.coverPath?.imageRatioInfos?.let {
               if (it.isEmpty()) {
                   mCoverScaleBinding.coverScaleContainer2.applyAspectRatio()
               } else {
                   // The saved cut position is scaled against the decoded width and height of the
                   // cover.
                   mCoverScaleBinding.coverScaleContainer2.applyCutPosition(
                       viewModel.coverPath?.imageRatioInfos!![0].editInfo.cutPosition,
                       opt.outWidth,
                       opt.outHeight
                   )
               }
               if (it.size > 1) {
                   mCoverScaleBinding.coverScaleContainer3.applyCutPosition(
                       viewModel.coverPath?.imageRatioInfos!![1].editInfo.cutPosition,
                       opt.outWidth,
                       opt.outHeight
                   )
               } else {
                   mCoverScaleBinding.coverScaleContainer3.applyAspectRatio()
               }
               if (it.size > 2) {
                   mCoverScaleBinding.coverScaleContainer4.applyCutPosition(
                       viewModel.coverPath?.imageRatioInfos!![2].editInfo.cutPosition,
                       opt.outWidth,
                       opt.outHeight
                   )
               } else {
                   mCoverScaleBinding.coverScaleContainer4.applyAspectRatio()
               }
               if (it.size > 3) {
                   mCoverScaleBinding.coverScaleContainer5.applyCutPosition(
                       viewModel.coverPath?.imageRatioInfos!![3].editInfo.cutPosition,
                       opt.outWidth,
                       opt.outHeight
                   )
               } else {
                   mCoverScaleBinding.coverScaleContainer5.applyAspectRatio()
               }
               if (it.size > 4) {
                   mCoverScaleBinding.coverScaleContainer6.applyCutPosition(
                       viewModel.coverPath?.imageRatioInfos!![4].editInfo.cutPosition,
                       opt.outWidth,
                       opt.outHeight
                   )
               } else {
                   mCoverScaleBinding.coverScaleContainer6.applyAspectRatio()
               }
           }?: kotlin.run {
               mCoverScaleBinding.coverScaleContainer2.applyAspectRatio()
               mCoverScaleBinding.coverScaleContainer3.applyAspectRatio()
               mCoverScaleBinding.coverScaleContainer4.applyAspectRatio()
               mCoverScaleBinding.coverScaleContainer5.applyAspectRatio()
               mCoverScaleBinding.coverScaleContainer6.applyAspectRatio()
           }
        }
        // The title sits below the status bar area: on notched devices the margin comes from
        // isDialogShowing(), otherwise from statusBarHeight.
        val relativeLayout = mCoverScaleBinding.coverScaleTitle.layoutParams as ConstraintLayout.LayoutParams
        relativeLayout.topMargin = if (hasNotch()) isDialogShowing() else statusBarHeight

        // Assigning layoutParams back makes the view request a new layout with the changed margin.
        mCoverScaleBinding.coverScaleTitle.layoutParams = relativeLayout
    }


    /**
     * Works in two passes over choiceStatus: it clears all six buttons and selects one, then shows
     * the one container for that status and hides the rest. The mapping is origin to container 1,
     * 16:9 to 2, 3:2 to 3, 1:1 to 4, 2:1 to 5 and 4:3 to 6; for STATUS_3_2, scale32 is selected
     * and only container 3 is visible.
     */
    fun updateScaleSelection() {
        // Clearing every button first keeps exactly one selected even when the status changes from
        // one ratio to another.
        mCoverScaleBinding.originScale.setSelect(false)
        mCoverScaleBinding.scale11.setSelect(false)
        mCoverScaleBinding.scale169.setSelect(false)
        mCoverScaleBinding.scale21.setSelect(false)
        mCoverScaleBinding.scale32.setSelect(false)
        mCoverScaleBinding.scale43.setSelect(false)
        // A status not listed here leaves all buttons unselected.
        when (viewModel.choiceStatus) {
            CoverSelectState.ChoiceStatus.STATUS_ORIGIN -> {
                mCoverScaleBinding.originScale.setSelect(true)
            }
            CoverSelectState.ChoiceStatus.STATUS_16_9 -> {
                mCoverScaleBinding.scale169.setSelect(true)
            }
            CoverSelectState.ChoiceStatus.STATUS_1_1 -> {
                mCoverScaleBinding.scale11.setSelect(true)
            }
            CoverSelectState.ChoiceStatus.STATUS_2_1 -> {
                mCoverScaleBinding.scale21.setSelect(true)
            }
            CoverSelectState.ChoiceStatus.STATUS_3_2 -> {
                mCoverScaleBinding.scale32.setSelect(true)
            }
            CoverSelectState.ChoiceStatus.STATUS_4_3 -> {
                mCoverScaleBinding.scale43.setSelect(true)
            }
        }
        // GONE instead of INVISIBLE, so hidden containers take no space and the visible one gets
        // the full area.
        when (viewModel.choiceStatus) {
            CoverSelectState.ChoiceStatus.STATUS_ORIGIN -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.VISIBLE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.GONE
            }
            CoverSelectState.ChoiceStatus.STATUS_16_9 -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.VISIBLE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.GONE
            }
            CoverSelectState.ChoiceStatus.STATUS_1_1 -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.VISIBLE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.GONE
            }
            CoverSelectState.ChoiceStatus.STATUS_2_1 -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.VISIBLE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.GONE
            }
            CoverSelectState.ChoiceStatus.STATUS_3_2 -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.VISIBLE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.GONE
            }
            CoverSelectState.ChoiceStatus.STATUS_4_3 -> {
                mCoverScaleBinding.coverScaleContainer1.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer2.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer3.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer4.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer5.visibility = View.GONE
                mCoverScaleBinding.coverScaleContainer6.visibility = View.VISIBLE
            }
        }


    }


    /**
     * Returns the same instance the fragment reads, so a choiceStatus set through it is what the
     * next updateScaleSelection call shows.
     */
    companion object {
        /** The ratio listeners' way to the fragment's view model. */
        @JvmStatic
        fun getViewModelOf(fragment: CoverScaleEditFragment): CoverSelectState = fragment.viewModel
    }
}
