/*
 * Loads the stars of one subject from MaterialApi.searchStars with fixed arguments 0 and 20. It
 * turns them into one SubjectContentStar and publishes it on result as a Resource. result refers
 * to the same LiveData object as mutableResult. Because viewModelScope runs on the main
 * dispatcher, setValue is called on the main thread.
 */
package app.search.material

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.net.BaseResponse
import app.chat.net.Resource
import app.chat.net.wrap
import app.content.model.SubjectContentStar
import app.material.search.MaterialApi
import com.iqiyi.fry.repository.dorvavik.vo.Star
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData

class SubjectStarListViewModel(private val materialService: MaterialApi) : ViewModel() {
    private var mutableResult: MutableLiveData<Resource<List<SubjectContentStar>>> = MutableLiveData()
    var result: MutableLiveData<Resource<List<SubjectContentStar>>> = mutableResult

    fun loadSub(subjectId: String) {
        viewModelScope.launch {
            val resp = try {
                materialService.searchStars(0, 20, subjectId)
            } catch (e: Exception) {
                // Rethrowing lets a cancelled scope end quietly instead of publishing a failed
                // load.
                if (e is CancellationException) throw e
                // wrap gets a block that rethrows e, so the published Resource is built from this
                // failure.
                mutableResult.setValue(wrap { throw e })
                return@launch
            }
            // When data is null nothing is published and result keeps its previous value.
            resp.data?.let { materials ->
                val subjectContentCategoryList = arrayListOf<SubjectContentStar>()
                val star = arrayListOf<Star>()
                materials.starMaterialList?.let {
                    it.forEach {
                        star.add(
                            // Mask 2040 leaves every field after starName at its default.
                            Star(it.avatar, it.starId.toLong(), it.name, null, false, null, null, false, null, null, null, 2040)
                        )
                    }
                }
                // subjectId must parse as an Int, since toInt runs outside the try block.
                subjectContentCategoryList.add(SubjectContentStar(
                    "", 0, "", star, subjectId.toInt()
                ))
                // The response's code and message are kept alongside the converted list.
                mutableResult.setValue(wrap { BaseResponse(subjectContentCategoryList, resp.code, resp.message) })
            }
        }
    }

}
