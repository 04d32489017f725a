/*
 * Builds each page of a media picker's ViewPager2 from a list of MediaPickerTabVO, picking the
 * fragment class by tabType and passing the constructor flags as Bundle arguments. Stable ids come
 * from tabType, so getItemId and containsItem let FragmentStateAdapter keep or drop fragments as
 * items changes, and each tabType must appear only once in items. items is public and mutable, so
 * callers must notify the adapter after changing it. addStickerMode and extractMusicMode force
 * template mode on the image and video tabs. A selectRpage of "starsmylib" sets isSubstitute and
 * is turned into a page name specific to each tab.
 */
package app.mediapicker.select

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.PingbackReporter
import app.dorvavik.starselect.SubjectMaterialFragment
import app.mylibrary.select.MyLibraryFragment2
import com.iqiyi.fry.mediapicker.data.BusinessTabData
import com.iqiyi.fry.repository.dorvavik.vo.Star
import media.picker.data.MediaPickerTabVO

internal class SubjectPagerAdapter(
    private var isTemplete: Boolean,
    private var templateReplace: Boolean,
    fm: FragmentManager,
    lifecycle: Lifecycle,
    private var addStickerMode: Boolean,
    private var extractMusicMode: Boolean,
    private var pickPipClip: Boolean,
    private var onStarClick: ((Star, Int) -> Unit)?,
    private var selectS2: String?,
    private var selectRpage: String?
) : FragmentStateAdapter(fm, lifecycle) {
    /**
     * The tab list read by every override; positions index it directly.
     */
    var items = arrayListOf<MediaPickerTabVO>()

    /**
     * Must agree with getItemId: an id counts as present while any tab has that tabType, so a
     * tab's fragment is kept when the tab moves to another position.
     */
    override fun containsItem(itemId: Long): Boolean {
        return items.any { it.tabType.toLong() == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        // An out-of-range position yields null, which falls to the else branch and throws
        // UnsupportedOperationException.
        val tabVO = try {
            items[position]
        } catch (e: Exception) {
            null
        }
        when (tabVO?.tabType) {
            1 -> {
                // Sticker mode ignores the constructor's isTemplete, forcing it true and adding
                // isAddSticker.
                return if (addStickerMode) {
                    ImagePickerConfig().apply {
                        arguments = Bundle().apply {
                            putBoolean("isTemplete", true)
                            putBoolean("isAddSticker", true)
                            putBoolean("templete_replace", templateReplace)
                            putBoolean("isSubstitute", selectRpage == "starsmylib")
                            putString("select_s2", selectS2)
                            // "starsmylib" becomes "starsphotolib" for the image tab; any other
                            // value, null included, passes through unchanged, with isSubstitute
                            // false.
                            putString(
                                "select_rpage",
                                if (selectRpage == "starsmylib") "starsphotolib" else selectRpage
                            )
                            putBoolean("key_pick_pip_clip", pickPipClip)
                        }
                    }
                } else {
                    ImagePickerConfig().apply {
                        arguments = Bundle().apply {
                            putBoolean("isTemplete", isTemplete)
                            putBoolean("templete_replace", templateReplace)
                            putBoolean("isSubstitute", selectRpage == "starsmylib")
                            putString("select_s2", selectS2)
                            putString(
                                "select_rpage",
                                if (selectRpage == "starsmylib") "starsphotolib" else selectRpage
                            )
                            putBoolean("key_pick_pip_clip", pickPipClip)
                        }
                    }
                }
            }

            0 -> {
                // Extract-music mode mirrors sticker mode for video, forcing isTemplete true and
                // adding isExtractMusic.
                return if (extractMusicMode) {
                    VideoPickerConfig().apply {
                        arguments = Bundle().apply {
                            putBoolean("isTemplete", true)
                            putBoolean("isExtractMusic", true)
                            putBoolean("templete_replace", templateReplace)
                            putBoolean("isSubstitute", selectRpage == "starsmylib")
                            putString("select_s2", selectS2)
                            // Here "starsmylib" becomes "starsvideolib".
                            putString(
                                "select_rpage",
                                if (selectRpage == "starsmylib") "starsvideolib" else selectRpage
                            )
                            putBoolean("key_pick_pip_clip", pickPipClip)
                        }
                    }
                } else {
                    VideoPickerConfig().apply {
                        arguments = Bundle().apply {
                            putBoolean("isTemplete", isTemplete)
                            putBoolean("templete_replace", templateReplace)
                            putBoolean("isSubstitute", selectRpage == "starsmylib")
                            putString("select_s2", selectS2)
                            putString(
                                "select_rpage",
                                if (selectRpage == "starsmylib") "starsvideolib" else selectRpage
                            )
                            putBoolean("key_pick_pip_clip", pickPipClip)
                        }
                    }
                }
            }

            2 -> {
                // Tab type 2 gets no select_s2, select_rpage or isSubstitute.
                return AiMediaLibFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isTemplete", isTemplete)
                        putBoolean("templete_replace", templateReplace)
                        putBoolean("key_pick_pip_clip", pickPipClip)
                    }
                }
            }

            5 -> {
                return SelectCloudFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isTemplete", isTemplete)
                        putBoolean("templete_replace", templateReplace)
                        putBoolean("isSubstitute", selectRpage == "starsmylib")
                        putString("select_s2", selectS2)
                        // For the cloud tab "starsmylib" becomes "starsmatlib".
                        putString(
                            "select_rpage",
                            if (selectRpage == "starsmylib") "starsmatlib" else selectRpage
                        )
                        putBoolean("key_pick_pip_clip", pickPipClip)
                    }
                }
            }

            3 -> {
                // Tab type 3 receives only the template flags and select_s2.
                return HistoryFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isTemplete", isTemplete)
                        putString("select_s2", selectS2)
                        putBoolean("templete_replace", templateReplace)
                    }
                }
            }

            4 -> {
                // Tab type 4 gets an empty Bundle, so none of the flags reach it.
                return MyLibraryFragment2().apply {
                    arguments = Bundle()
                }
            }

            // tab types 6..13 carry BusinessTabData as extra data
            in 6..13 -> {
                // tabVO cannot be null here, because a null tabType matches no branch; the cast
                // throws if a tab in this range carries any other extra data.
                val tabData = tabVO!!.extraData as BusinessTabData
                // Type 1 opens a subject list whose star click sends a pingback and passes the
                // tab's offset from 6 to onStarClick, so tabType 8 gives 2. A missing subject
                // yields the id "-1".
                if (tabData.type == 1) {
                    return SubjectMaterialFragment.newInstance(
                        (tabData.subject?.subjectId ?: -1).toString(),
                        "",
                        {},
                        {
                            PingbackReporter.sendBlockShow("qingni3libstar", "list", "0", "starclick")
                            onStarClick?.invoke(it, tabVO.tabType - 6)
                        },
                        "qingni3libstar",
                        false,
                        true
                    )
                }
                // Any other business type opens the AI library in operate mode for the tab's
                // subject id, or -1 when there is no subject.
                return AiMediaLibFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("isTemplete", isTemplete)
                        putBoolean("isOperate", true)
                        putInt("subject_id", tabData.subject?.subjectId ?: -1)
                        putBoolean("templete_replace", templateReplace)
                        putBoolean("key_pick_pip_clip", pickPipClip)
                    }
                }
            }

            else -> {
                throw UnsupportedOperationException("fragment unsupported position $position")
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Ids equal tabType, matching containsItem; an out-of-range position throws here, unlike in
     * createFragment.
     */
    override fun getItemId(position: Int): Long {
        return items[position].tabType.toLong()
    }
}
