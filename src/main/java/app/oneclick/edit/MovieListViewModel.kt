/*
 * Loads the productions related to a production ID and flattens them into one display list of
 * header rows (type 1), production rows (type 2) and a closing row (type 3), published through
 * movieLists. The section under map key "1" comes first, then one section per entry of stars in
 * the given order, each added only when its list is non-empty. loadState gets the request status
 * before the list is built, so observers see a failure while movieLists keeps its old value.
 */
package app.oneclick.edit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.LoadStatus
import app.chat.net.wrap
import app.dorvavik.source.DorvaVikRepository
import app.dorvavik.source.DorvaVikService
import app.oneclick.edit.MaterialMovieAdapter.MaterialMovieInfo
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.launch

class MovieListViewModel(repo: DorvaVikRepository, private val service: DorvaVikService) : ViewModel() {

    @JvmField
    val movieLists = MutableLiveData<List<MaterialMovieInfo>>()
    @JvmField
    val loadState = MutableLiveData<LoadStatus>()
    @JvmField
    var tipsVisible = MutableLiveData<Boolean>()

    @JvmField
    var selectedIds = HashSet<String>()

    fun startLoad(productionId: String?, stars: List<Star>) {

        // With no production ID nothing is requested and no LiveData changes.
        if (productionId == null) {
            return
        }

        viewModelScope.launch {

            val movieRep = wrap { service.getRelatedProductions(productionId) }
            loadState.value = movieRep.status
            val movieList = ArrayList<MaterialMovieInfo>()

            movieRep.takeIf { it.isSuccess }?.data?.let {
                // Positions keep counting across the co-star section and all star sections
                var pos = 1
                if (it.containsKey("1") && it["1"]?.isNotEmpty() == true) {
                    movieList.add(MaterialMovieInfo(type = 1, text = "共同出演"))
                    it["1"]?.let { coStarList ->
                        for (production in coStarList) {
                            // Example: two items under key "1" and three under one star get
                            // positions 1 to 5, giving eight list entries once the two headers and
                            // the closing row are counted.
                            production.pingbackPosition = pos++
                            movieList.add(MaterialMovieInfo(type = 2, value = production))
                            selectedIds.add("${production.videoId}:&${production.collectionId}")
                        }
                    }
                    tipsVisible.value = true
                }
                // If key "1" maps to null, neither branch runs and tipsVisible keeps its previous
                // value.
                if (!it.containsKey("1") || it["1"]?.isEmpty() == true) {
                    tipsVisible.value = false
                }
                for (star in stars) {
                    if (it.containsKey(star.starId.toString()) && it[star.starId.toString()]?.isNotEmpty() == true) {
                        movieList.add(MaterialMovieInfo(type = 1, text = "${star.starName}出演"))
                        it[star.starId.toString()]?.let { starProductionList ->
                            for (production in starProductionList) {
                                production.pingbackPosition = pos++
                                movieList.add(MaterialMovieInfo(type = 2, value = production))
                            }
                        }
                    }
                }
                // The closing row is added only when some section produced rows, so an empty
                // result publishes an empty list.
                if (movieList.isNotEmpty()) {
                    movieList.add(MaterialMovieInfo(type = 3))
                }
                movieLists.value = movieList
            }
        }
    }
}
