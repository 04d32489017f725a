/*
 * Shows a bottom-anchored dialog with three wheels for picking a year, month and day, and reports
 * the chosen values to a callback. newInstance stores a start time in the arguments, and onAttach
 * reads it back, capped at the current time. onViewCreated fills the wheels and selects the
 * entries for that time. Changing the year or month wheel rebuilds the day list through
 * updateDays, and the confirm button passes the three selected values to dateListener.
 */
package app.location.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import app.android.dipToPx
import app.android.dpToPx
import app.feed.share.SafeDialogFragment
import app.location.dialog.wheel.PickerItem
import app.ui.binding.WheelPickerBinding
import common.view.ViewUtils2
import com.iqiyi.jiandan.R
import java.text.SimpleDateFormat
import java.util.Date

class BirthdayPickerDialog : SafeDialogFragment() {

    /**
     * Start time in milliseconds, set in onAttach. It is 0 when the argument is missing or
     * unreadable, and it is never later than the current time once onAttach has run.
     */
    private var defaultTime: Long = 0
    private lateinit var binding: WheelPickerBinding
    /**
     * Each list's positions match its wheel's selectedIndex, so the wheels' indexes are read back
     * through these lists.
     */
    val yearItems = ArrayList<PickerItem<Int>>()
    val monthItems = ArrayList<PickerItem<Int>>()
    val dayItems = ArrayList<PickerItem<Int>>()
    /**
     * Set either by the caller or by onAttach when the host context implements HeadPicCallback.
     * When it is null, confirming only dismisses the dialog.
     */
    var dateListener: HeadPicCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ActionSheet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // requestFeature only works before the dialog's content is set, which DialogFragment does
        // with this view right after this method.
        dialog?.window?.run {
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        val view = inflater.inflate(R.layout.popup_birthday_picker, container, false)
        binding = WheelPickerBinding.bind(view)
        return binding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Used only to find the last year offered, which is the current year.
        val currDateTime = SimpleDateFormat("yyyy-MM-dd").format(Date())
        binding.run {
            btnSure.setOnClickListener { onSureClick() }
            btnCancel.setOnClickListener { onCancelClick() }

            // 年份
            var year = 1910
            // For example, if the current year is 2024, the list holds 1910 through 2024, with
            // index 0 being 1910.
            val yearEnd = currDateTime.split("-")[0].toInt()
            while (year <= yearEnd) {
                yearItems.add(PickerItem("${year}年", year))
                year++
            }

            yearLoopView.run {
                setItems(yearItems.toTypedArray())
                textSize = dpToPx(14f)
                setItemVerticalSpace(dipToPx(25))
                showCount = 5
                maskLineColor = 0
                // Rebuilds the days using the month currently shown, so a year change can switch
                // February between 28 and 29 days.
                setOnSelectedListener { _, index ->
                    val month = monthItems[monthLoopView.selectedIndex].info
                    val year1 = yearItems[index].info
                    updateDays(month, year1)
                }
            }

            // 月份
            var month = 1
            while (month <= 12) {
                monthItems.add(PickerItem("${month}月", month))
                month++
            }

            monthLoopView.run {
                setItems(monthItems.toTypedArray())
                textSize = dpToPx(14f)
                setItemVerticalSpace(dipToPx(25))
                showCount = 5
                maskLineColor = 0
                setOnSelectedListener { _, index ->
                    val month1 = monthItems[index].info
                    val year1 = yearItems[yearLoopView.selectedIndex].info
                    updateDays(month1, year1)
                }
            }

            // 日期
            var day = 1
            // Starts with 31 days whatever the default month is; the day count only changes
            // through updateDays.
            while (day <= 31) {
                dayItems.add(PickerItem("${day}日", day))
                day++
            }

            dayLoopView.run {
                setItems(dayItems.toTypedArray())
                textSize = dpToPx(14f)
                setItemVerticalSpace(dipToPx(25))
                showCount = 5
                maskLineColor = 0
            }

            val format = SimpleDateFormat("yyyy-MM-dd").format(Date(defaultTime))
            // Year index is the year minus the first listed year, so a default of 1995-06-15
            // selects year index 85, month index 5 and day index 14.
            yearLoopView.selectedIndex = format.split("-")[0].toInt() - 1910
            monthLoopView.selectedIndex = format.split("-")[1].toInt() - 1
            dayLoopView.selectedIndex = format.split("-")[2].toInt() - 1
        }

        // Clicking the parentId view closes the dialog, with repeat clicks debounced.
        ViewUtils2.setDebouncedClickListener(binding.parentId) { dismiss() }
    }

    /**
     * Replaces the day wheel's items with 1 through the number of days in the month. February has
     * 29 days when the year is divisible by 400, or by 4 but not by 100: 2000 and 2024 give 29,
     * 2023 gives 28.
     */
    fun updateDays(month: Int, year: Int) {
        val days = when (month) {
            2 -> {
                if (year % 400 == 0 || year % 4 == 0 && year % 100 != 0) {
                    29
                } else {
                    28
                }
            }

            1, 3, 5, 7, 8, 10, 12 -> 31
            4, 6, 9, 11 -> 30
            else -> null
        }
        // 月份无效时保留原有日期列表
        if (days != null) {
            dayItems.clear()
            var day = 1
            while (day <= days) {
                dayItems.add(PickerItem("${day}日", day))
                day++
            }
        }
        // Runs even when the month is unrecognised, so the old list is set back on the wheel
        // unchanged.
        binding.dayLoopView.setItems(dayItems.toTypedArray())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HeadPicCallback) {
            dateListener = context
        }
        // A missing key gives 0, and any exception while reading the arguments also falls back to
        // 0.
        defaultTime = try {
            arguments?.getLong("com.iqiyi.fry.user.information.widget.BirthDialogFragment.DEFAULT_TIME", 0) ?: 0
        } catch (e: Exception) {
            0
        }

        // 默认时间不晚于当前时间
        if (defaultTime > System.currentTimeMillis()) {
            defaultTime = System.currentTimeMillis()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Styles the window as a full-width sheet pinned to the bottom with a transparent
        // background. The attributes are changed on a local reference and then applied with
        // setAttributes.
        dialog?.setCanceledOnTouchOutside(true)
        //解除内部背景
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val lp = dialog?.window?.attributes
        lp?.gravity = Gravity.BOTTOM
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setAttributes(lp)
    }

    private fun onSureClick() {
        // Stops when a wheel's index is not inside its list. For example, day index 30 against a
        // 28-item February list would otherwise go out of bounds, so confirming does nothing.
        if (isPositionFail()) return
        dateListener?.onImageResized(
            yearItems[binding.yearLoopView.selectedIndex].info,
            monthItems[binding.monthLoopView.selectedIndex].info,
            dayItems[binding.dayLoopView.selectedIndex].info
        )
        dismiss()
    }

    private fun isPositionFail(): Boolean {
        // True when any of the three wheel indexes is not below its list size; negative indexes
        // are not checked.
        return binding.yearLoopView.selectedIndex >= yearItems.size || binding.monthLoopView.selectedIndex >= monthItems.size || binding.dayLoopView.selectedIndex >= dayItems.size
    }

    private fun onCancelClick() {
        dismiss()
    }

    fun showDialog(manager: FragmentManager) {
        // Always uses the same fragment tag.
        showSafely(manager, "BirthdayPickerDialog")
    }

    companion object {
        /** The picker opened at defaultTime (ms), which onAttach reads back from the arguments. */
        @JvmStatic
        fun newInstance(defaultTime: Long): BirthdayPickerDialog = BirthdayPickerDialog().apply {
            arguments = Bundle().apply {
                putLong("com.iqiyi.fry.user.information.widget.BirthDialogFragment.DEFAULT_TIME", defaultTime)
            }
        }
    }
}
