/*
 * Shows one search criterion as a pill-shaped view with a marquee title, an optional count label
 * and a close button, all built once in init. Setting searchTag fills in the title from the tag's
 * description and picks the count label's text and visibility from the tag's video type and the
 * EpisodeVO carried as its data. The view sets no click handling on removeBtn itself.
 */
package app.episode.dropmenu

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import app.android.dipToPx
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import app.search.advanced.model.VideoType
import common.view.ViewUtils2

import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.ui.widget.JDTextView
import com.iqiyi.fry.widget.JDHorizontalLayout
import com.iqiyi.fry.widget.JDImageView
import com.iqiyi.jiandan.R

class SearchTagView(context: Context) : JDHorizontalLayout(context, null, 0) {

    private val titleView = JDTextView(context)

    private val countView: TextView = AppCompatTextView(context)

    /**
     * Public and mutable, but replacing it after init does not swap the instance already added to
     * the layout.
     */
    var removeBtn = JDImageView(context)

    init {
        titleView.setTextColor(Color.WHITE)
        titleView.textSize = 12f
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
        titleView.gravity = Gravity.CENTER
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
        titleView.gravity = Gravity.CENTER
        ViewUtils2.setAutoStartMarquee(titleView)
        titleView.setMaxWords(24)
        // The title spans the full height, so its centre gravity also centres it vertically,
        // starting 10dp from the edge.
        addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).also { it.marginStart = dipToPx(10) })

        countView.setTextColor(ContextCompat.getColor(context, R.color.color_main))
        countView.textSize = 12f
        countView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
        countView.gravity = Gravity.CENTER
        countView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY)
        countView.gravity = Gravity.CENTER
        addView(countView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT).also { it.marginStart = dipToPx(5) })

        // A fixed 9dp gap keeps the close button apart from the count label.
        addView(Space(context), LinearLayout.LayoutParams(dipToPx(9), ViewGroup.LayoutParams.MATCH_PARENT))
        removeBtn.setImageResId(R.drawable.publish_icon_topic_close)
        addView(removeBtn, LinearLayout.LayoutParams(dipToPx(24), dipToPx(24)).also { it.gravity = Gravity.CENTER_VERTICAL })
        // 3dp padding on each side leaves an 18dp icon area inside the 24dp button.
        val padding = dipToPx(3)
        removeBtn.setPadding(padding, padding, padding, padding)

        setBackgroundResource(R.drawable.bg_criteria_tag)
    }

    /**
     * Assigning null only clears the field; the child views keep the text and visibility of the
     * previous tag.
     */
    var searchTag: SearchTag<*>? = null
        set(value) {
            field = value
            value?.let {
                titleView.text = it.desc
                val target = it.type
                // Only video targets are handled; any other target leaves countView as the last
                // tag left it, which starts out visible with no text.
                when (target) {
                    is SearchTarget.VideoTarget -> {
                        when (target.videoType) {
                            VideoType.Episode.INSTANCE -> countView.visibility = View.GONE
                            VideoType.Movie2.INSTANCE -> {
                                // For Movie2 and Clip the data must be a non-null EpisodeVO, or
                                // the cast throws.
                                val episodeVO = it.data as EpisodeVO
                                val episodeList = episodeVO.episodeList
                                // A null or empty list shows the fixed full-set label; a list of 3
                                // shows "3集".
                                if (episodeList == null || episodeList.isEmpty()) {
                                    countView.text = "全集"
                                } else {
                                    countView.text = "${episodeList.size}集"
                                }
                                countView.visibility = View.VISIBLE
                            }
                            VideoType.Clip.INSTANCE -> {
                                val episodeVO = it.data as EpisodeVO
                                val episodeList = episodeVO.episodeList
                                val subjectType = episodeVO.subjectType
                                // With a total count of -1 the episode count is shown whenever the list is non-null
                                val unknownTotal = subjectType?.totalCount == -1
                                // With totalCount 10, a list of 10 gives the full-set label and a
                                // list of 4 gives "4集"; a null subjectType never matches, so the
                                // list size is shown.
                                val end = episodeList == null || (!unknownTotal && episodeList.size == subjectType?.totalCount)
                                if (end) {
                                    countView.text = "全集"
                                } else {
                                    // The list is non-null here because a null list already took
                                    // the branch above.
                                    countView.text = "${episodeList?.size}集"
                                }
                                countView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
}
