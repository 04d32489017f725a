package app.search.material

import com.iqiyi.jiandan.R

/** The layout a search result's title row is drawn with: a plain title, or a title with an "all N" more button. */
enum class LayoutType(val layoutRes: Int) {
    SingleTextLayout(R.layout.search_result_title_single),
    TitledMoreLayout(R.layout.search_result_title_more),
}
