/*
 * Shows two scrolling pickers, months 1 to 12 and the days of the chosen month, and keeps the
 * selected values in month and day. initDate must run first: it sizes the items, builds each
 * adapter and layout manager once, and posts setup that scrolls to the start values and installs
 * the selection listeners. setDate later moves both pickers to new values. An accepted month
 * selection rebuilds the day list through updateDays. Callers read the result with getDateArray.
 */
package com.iqiyi.fry.template.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.fry.template.coverflow.GalleryLayoutManager
import app.intellect.template.DurationUnitAdapter
import app.gallery.transform.ScaleAlphaTransformer
import com.iqiyi.jiandan.R
import com.iqiyi.jiandan.databinding.DateChoiceLayoutBinding

import java.util.Calendar

class DateChoiceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Filled with 1..12 in init, so list index i holds month i+1; this is why every scroll uses
     * month - 1.
     */
    val months = ArrayList<Int>()
    /**
     * Day numbers 1..n for the current month, refilled in place by setDate, initDate and
     * updateDays; left empty when the month is outside 1..12.
     */
    val days = ArrayList<Int>()
    /**
     * Selected month and day, both 1-based; set directly by setDate and initDate, and afterwards
     * by the pickers' listeners.
     */
    var month = 0
    var day = 0
    var isinited = false
    var monthAdapter: DurationUnitAdapter? = null
    var dayAdapter: DurationUnitAdapter? = null
    /**
     * While false, the next selection callback from the matching picker only sets the flag, so the
     * programmatic scroll to the start position does not overwrite month or day; setDate clears
     * both again.
     */
    private var monthSettled = false
    private var daySettled = false
    /**
     * A fifth of the height given to initDate, passed to both adapters; integer division, so 503
     * becomes 100.
     */
    var adapterHeight = 0

    // The binding is created through its static bind method, looked up by name.
    private val binding by lazy {
        val bindCls = DateChoiceLayoutBinding::class.java
        val method = bindCls.getMethod("bind", View::class.java)
        method.invoke(null, this) as DateChoiceLayoutBinding
    }

    init {
        // The layout is inflated into this view itself, which is the view the lazy binding later
        // binds to.
        LayoutInflater.from(context).inflate(R.layout.date_choice_layout, this)
        for (i in 1..12) {
            months.add(i)
        }
    }

    /**
     * A year divisible by 4 is leap unless it is divisible by 100, and a year divisible by 100 is
     * leap only if it is also divisible by 400.
     */
    private fun isLeapYear(year: Int): Boolean {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /**
     * Refills the day list for the given month and smooth-scrolls both pickers; without adapters
     * from initDate the adapter calls are skipped. Unlike updateDays, it does not clamp day to the
     * month's length.
     */
    fun setDate(month: Int, day: Int) {
        days.clear()
        monthSettled = false
        daySettled = false
        this.month = month
        this.day = day
        val calendar = Calendar.getInstance()
        // February's length is judged against the current calendar year, not a year the user
        // picks.
        val year = calendar.get(Calendar.YEAR)
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> for (i in 1..31) {
                days.add(i)
            }
            4, 6, 9, 11 -> for (i in 1..30) {
                days.add(i)
            }
            2 -> if (isLeapYear(year)) {
                for (i in 1..29) {
                    days.add(i)
                }
            } else {
                for (i in 1..28) {
                    days.add(i)
                }
            }
            else -> {
            }
        }
        dayAdapter?.setValues(days)
        dayAdapter?.notifyDataSetChanged()
        // Month 3 scrolls to index 2; because the settled flags were reset above, the next
        // selection event from each picker is ignored.
        binding.monthList.smoothScrollToPosition(this.month - 1)
        binding.dayList.smoothScrollToPosition(this.day - 1)
    }

    /**
     * Call before the others: h / 5 becomes the item height, and adapters and layout managers are
     * built only on the first call, so later calls only update month, day and the days list.
     */
    fun initDate(month: Int, day: Int, h: Int) {
        adapterHeight = h / 5
        days.clear()
        this.month = month
        this.day = day
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        when (month) {
            1, 3, 5, 7, 8, 10, 12 -> for (i in 1..31) {
                days.add(i)
            }
            4, 6, 9, 11 -> for (i in 1..30) {
                days.add(i)
            }
            2 -> if (isLeapYear(year)) {
                for (i in 1..29) {
                    days.add(i)
                }
            } else {
                for (i in 1..28) {
                    days.add(i)
                }
            }
            else -> {
            }
        }
        calendar[Calendar.MINUTE]
        calendar[Calendar.HOUR_OF_DAY]
        if (monthAdapter == null) {
            monthAdapter = DurationUnitAdapter(1, adapterHeight)
            monthAdapter?.setValues(months)
            val monthRecyclerView = binding.monthList
            val monthLayoutManger = GalleryLayoutManager(1)
            monthLayoutManger.attach(monthRecyclerView, 0)
            val transformer = ScaleAlphaTransformer(0f, 0f)
            monthLayoutManger.itemTransformer = transformer
            monthRecyclerView.adapter = monthAdapter
            // Deferred with post so the start scroll and listener are installed on a later turn of
            // the UI queue, after this method returns.
            monthRecyclerView.post { setupMonthPicker(monthRecyclerView, this, monthLayoutManger) }
        }
        if (dayAdapter == null) {
            dayAdapter = DurationUnitAdapter(2, adapterHeight)
            dayAdapter?.setValues(days)
            val dayRecyclerView = binding.dayList
            val dayLayoutManager = GalleryLayoutManager(1)
            dayLayoutManager.attach(dayRecyclerView, 0)
            val transformer = ScaleAlphaTransformer(0f, 0f)
            dayLayoutManager.itemTransformer = transformer
            dayRecyclerView.adapter = dayAdapter
            dayRecyclerView.post { setupDayPicker(dayRecyclerView, this, dayLayoutManager) }
        }
        isinited = true
    }

    companion object {
        /**
         * Called from the month listener: refills controller.days, hands it to the day adapter and
         * jumps without animation to the kept day. Example: day 31 with month changed to 4 gives
         * 30 days, so day resets to 1 and the list jumps to index 0.
         */
        private fun updateDays(controller: DateChoiceView, month: Int) {
            controller.days.clear()
            val calendar = Calendar.getInstance()
            val year = calendar.get(Calendar.YEAR)

            when (month) {
                1, 3, 5, 7, 8, 10, 12 -> for (i in 1..31) {
                    controller.days.add(i)
                }
                4, 6, 9, 11 -> for (i in 1..30) {
                    controller.days.add(i)
                }
                2 -> if (controller.isLeapYear(year)) {
                    for (i in 1..29) {
                        controller.days.add(i)
                    }
                } else {
                    for (i in 1..28) {
                        controller.days.add(i)
                    }
                }
                else -> {
                }
            }
            controller.dayAdapter?.setValues(controller.days)
            if (controller.day > controller.days.size) {
                controller.day = 1
            }
            controller.dayAdapter?.notifyDataSetChanged()
            controller.binding.dayList.scrollToPosition(controller.day - 1)
        }

        private fun setupDayPicker(
            recyclerView: RecyclerView,
            controller: DateChoiceView,
            layoutManager: GalleryLayoutManager
        ) {
            // Scrolls first, then attaches the listener; the first callback only marks the picker
            // settled, so day keeps its start value.
            recyclerView.smoothScrollToPosition(controller.day - 1)
            layoutManager.onItemSelectedListener = object : GalleryLayoutManager.OnItemSelectedListener {
                override fun onItemSelected(recyclerView: RecyclerView, child: View?, position: Int) {
                    if (controller.daySettled) {
                        // Zero-based position to 1-based day: position 14 gives day 15.
                        controller.day = position + 1
                    } else {
                        controller.daySettled = true
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, position: Int) {}
            }
        }

        private fun setupMonthPicker(
            recyclerView: RecyclerView,
            controller: DateChoiceView,
            layoutManager: GalleryLayoutManager
        ) {
            recyclerView.smoothScrollToPosition(controller.month - 1)
            layoutManager.onItemSelectedListener = object : GalleryLayoutManager.OnItemSelectedListener {
                override fun onItemSelected(recyclerView: RecyclerView, child: View?, position: Int) {
                    if (controller.monthSettled) {
                        controller.month = position + 1
                        // The day count depends on the month, so every accepted month change
                        // rebuilds the day list.
                        updateDays(controller, controller.month)
                    } else {
                        controller.monthSettled = true
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, position: Int) {}
            }
        }
    }

    /**
     * Returns the values currently held, e.g. [2, 29] after choosing February 29 in a leap year.
     */
    fun getDateArray(): IntArray {
        return intArrayOf(month, day)
    }
}
