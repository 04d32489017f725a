/*
 * Holds two independent loaders: one fetches subjects, the other fetches the productions for a
 * chosen subject. Each runs on the IO dispatcher in viewModelScope and posts its wrapped Resource.
 */
package app.obravex.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import r.l.h.p0.dorvavik.DorvaVikApi
import app.chat.net.Resource
import app.chat.net.wrap
import com.iqiyi.fry.quick.vo.RelationProductions
import com.iqiyi.fry.repository.dorvavik.vo.SubjectStar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class ObraVexMovieListViewModel(val obraVexService: DorvaVikApi) : ViewModel() {

    var movieSubjectsSource = MutableLiveData<Resource<List<SubjectStar>?>>()
    /**
     * Points to the same object as movieSubjectsSource, so reassigning either var later does not
     * update the other.
     */
    var movieSubjects = movieSubjectsSource


    var relationProductionsSource = MutableLiveData<Resource<List<RelationProductions>?>>()
    var relationProductions = relationProductionsSource


    fun getMovieSubjectList() {
        viewModelScope.launch(Dispatchers.IO) {
            movieSubjectsSource.postValue(wrap {
                obraVexService.listSubjectsV1(2)
            })
        }
    }


    fun loadSub(subId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs off the main thread. A non-numeric subId makes
            // toInt throw inside the wrap block.
            relationProductionsSource.postValue(wrap { obraVexService.getProductionsBySubject(subId.toInt()) })
        }
    }
}
