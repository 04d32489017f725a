package com.iqiyi.fry.solicit.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.android.loadImageUrl
import com.iqiyi.jiandan.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import solicit.model.SolicitActivityData

/** One solicitation entry card of the solicitation page; its content comes from its layout. */
open class SolicitItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_solicit_item, this, true)
    }

    /** Shows the solicitation: banner, name, period, prize, requirements and rules. */
    fun initData(activity: SolicitActivityData) {
        findViewById<ImageView>(R.id.solicit_item_banner).loadImageUrl(activity.banner)
        findViewById<TextView>(R.id.solicit_item_name).text = activity.name
        val format = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)
        findViewById<TextView>(R.id.solicit_item_time).text =
            format.format(Date(activity.startTime)) + " - " + format.format(Date(activity.endTime))
        findViewById<TextView>(R.id.solicit_item_award).text = activity.awards
        findViewById<TextView>(R.id.solicit_item_claim).text = activity.claim
        findViewById<TextView>(R.id.solicit_item_rule).text = activity.rule
    }
}
