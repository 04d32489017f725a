/*
 * ViewModel that holds the material API and three observable values: a name string, a selected
 * SearchData and a LoadStatus. Values are written through the mutable fields and read through
 * their public counterparts.
 */
package app.material.viewmodel;

import androidx.lifecycle.LiveData;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.search.material.SearchData;
import app.chat.net.LoadStatus;
import app.material.search.MaterialApi;

public final class MaterialViewModel extends ViewModel {

    public Object tag;

    public final MaterialApi materialService;

    public final MutableLiveData<String> mutableName = new MutableLiveData<>();
    /**
     * name and selection refer to the same objects as their mutable fields, so a write through
     * either one reaches the same observers; only state is narrowed to read-only LiveData.
     */
    public final MutableLiveData<String> name = mutableName;

    public final MutableLiveData<SearchData> mutableSelection = new MutableLiveData<>();
    public final MutableLiveData<SearchData> selection = mutableSelection;

    public final MutableLiveData<LoadStatus> mutableState = new MutableLiveData<>();
    public final LiveData<LoadStatus> state = mutableState;

    public MaterialViewModel(MaterialApi materialService) {
        this.materialService = materialService;
    }

}
