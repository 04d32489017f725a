/*
 * Routes a tap on a search tag to the owning fragment. Emotion tags and star tags open their
 * pickers. Video tags open either the works picker or an episode dialog, depending on the
 * episode's channel kind.
 */
package app.search.advanced

import android.os.Bundle
import app.search.advanced.model.SearchTag
import app.search.advanced.model.SearchTarget
import com.iqiyi.fry.quick.advance.vo.EpisodeVO

class EpisodeActionHandler(private val owner: AdvancedSearchFragment) : (SearchTag<*>) -> Unit {
    override fun invoke(p1: SearchTag<*>) {
        when (p1.type) {
            is SearchTarget.EmotionTarget -> {
                owner.showEmotionTagDialog()
            }
            is SearchTarget.StarTarget -> {
                owner.openStarsSelect()
            }
            is SearchTarget.VideoTarget -> {
                // The cast assumes video tags carry an EpisodeVO, and any other payload throws
                // ClassCastException.
                val episodeVO = p1.data as EpisodeVO
                // Only special or collection channels reach the dialog branch. Every other episode
                // falls back to the works picker.
                if (!episodeVO.isSpecialChannel() && !episodeVO.isCollectionChannel()) {
                    owner.openWorksSelect()
                } else {
                    val episodeList = episodeVO.episodeList
                    val dialog = AdvancedEpisodeDialog()
                    val args = Bundle()
                    args.putParcelable("com.iqiyi.fry.quick.advance.JDOKAdvancedEpisodeDialog.EPISODE_NAME", episodeVO)
                    if (episodeList != null) {
                        // The list is copied into an ArrayList because the Bundle call takes that
                        // type. With a null list the key is left out of the arguments.
                        args.putParcelableArrayList("com.iqiyi.fry.quick.advance.JDOKAdvancedEpisodeDialog.SELECTED_EPISODES", ArrayList(episodeList))
                    }
                    dialog.arguments = args
                    dialog.showSafelyByClassName(owner.childFragmentManager)
                }
            }
        }
    }
}
