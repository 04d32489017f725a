/*
 * Adds a suspending step to the fragment that loads a collection's episodes, hands them to the
 * selector view, and pushes the resulting menus into the fragment's drop menu.
 */
package app.search.advanced

import app.episode.dropmenu.EpisodeSelectorView
import com.iqiyi.fry.quick.advance.vo.EpisodeVO
import com.iqiyi.fry.quick.advance.widget.JDOKDropMenu

//拉取剧集列表，更新选择器与下拉菜单；出错时关闭加载框
suspend fun AdvancedSearchFragment.setupEpisode(episodeVO: EpisodeVO, episodeDropDownView: EpisodeSelectorView) {
    // The dialog is read once so that show and both dismiss paths act on the same instance.
    val loadingDialog = loadingDialog
    try {
        loadingDialog.show()
        // A null collectionId throws here, and the catch below still dismisses the dialog that was
        // already shown.
        val response = viewModel.repository.listEpisodes(episodeVO.collectionId!!)
        loadingDialog.dismiss()
        episodeVO.episodeList = response.data
        // The view's setter (setEpisode) builds its menus from the loaded episodes.
        episodeDropDownView.episode = episodeVO
        val menus = episodeDropDownView.menus
        if (menus != null) {
            JDOKDropMenu.setMenus(binding.dropMenu, menus)
        }
        binding.dropMenu.toggle()
    } catch (e: Exception) {
        loadingDialog.dismiss()
    }
}
