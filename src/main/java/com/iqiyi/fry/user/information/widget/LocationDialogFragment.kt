package com.iqiyi.fry.user.information.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.android.dipToPx
import app.android.dpToPx
import app.feed.share.SafeDialogFragment
import app.location.dialog.HeadPicCallback
import app.location.dialog.wheel.PickerItem
import com.iqiyi.fry.user.information.widget.VO.LocationData
import com.iqiyi.fry.user.information.widget.wheelview.WheelItemView
import com.iqiyi.jiandan.R

/**
 * The profile editor's region picker: a province wheel and, beside it, the cities of the chosen
 * province. "Sure" hands the names and codes to the host's [HeadPicCallback.onImagePathChosen].
 */
class LocationDialogFragment : SafeDialogFragment() {

    var locations: List<LocationData> = emptyList()
    var defaultProvince: String? = null
    var defaultCity: String? = null
    var locationListener: HeadPicCallback? = null

    private lateinit var provinceView: WheelItemView
    private lateinit var cityView: WheelItemView
    private var cities: List<LocationData> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ActionSheet)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is HeadPicCallback) {
            locationListener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.popup_location_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        provinceView = view.findViewById(R.id.provinceLoopView)
        cityView = view.findViewById(R.id.cityLoopView)
        view.findViewById<TextView>(R.id.btnSure).setOnClickListener { onSureClick() }
        view.findViewById<TextView>(R.id.btnCancel).setOnClickListener { dismiss() }
        for (wheel in arrayOf(provinceView, cityView)) {
            wheel.textSize = dpToPx(14f)
            wheel.setItemVerticalSpace(dipToPx(25))
            wheel.showCount = 5
            wheel.maskLineColor = 0
        }
        provinceView.setItems(locations.map { PickerItem(it.name ?: "", it.code) }.toTypedArray())
        provinceView.setOnSelectedListener { _, index -> showCities(index, null) }
        val provinceIndex = locations.indexOfFirst { it.name == defaultProvince }.coerceAtLeast(0)
        provinceView.selectedIndex = provinceIndex
        showCities(provinceIndex, defaultCity)
    }

    /** Fills the city wheel with the cities of the province at [index], selecting [city] if listed. */
    private fun showCities(index: Int, city: String?) {
        cities = locations.getOrNull(index)?.children ?: emptyList()
        cityView.setItems(cities.map { PickerItem(it.name ?: "", it.code) }.toTypedArray())
        cityView.selectedIndex = cities.indexOfFirst { it.name == city }.coerceAtLeast(0)
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(true)
        dialog?.window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes = lp
        }
    }

    private fun onSureClick() {
        val province = locations.getOrNull(provinceView.selectedIndex) ?: return
        val city = cities.getOrNull(cityView.selectedIndex)
        locationListener?.onImagePathChosen(province.name ?: "", city?.name ?: "", province.code, city?.code ?: 0)
        dismiss()
    }

    fun showDialog(manager: FragmentManager) {
        showSafely(manager, "LocationDialogFragment")
    }

    companion object {
        @JvmStatic
        fun newInstance(locations: List<LocationData>): LocationDialogFragment =
            LocationDialogFragment().also { it.locations = locations }
    }
}
