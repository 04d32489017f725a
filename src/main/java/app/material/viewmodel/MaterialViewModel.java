package app.material.viewmodel;

import androidx.lifecycle.LiveData;

import o.o.a0_2;
import o.o.n0;

import app.search.material.SearchData;
import app.chat.net.LoadStatus;
import app.material.search.MaterialApi;

/**
 * Holds the material name, the selected search result and the load state. Each plain field aliases
 * its mutable twin, so a write through either one is seen by both.
 */
public final class MaterialViewModel extends n0 {

    public Object tag;

    public final MaterialApi materialService;

    public final a0_2<String> mutableName = new a0_2<>();
    public final a0_2<String> name = mutableName;

    public final a0_2<SearchData> mutableSelection = new a0_2<>();
    public final a0_2<SearchData> selection = mutableSelection;

    public final a0_2<LoadStatus> mutableState = new a0_2<>();
    public final LiveData<LoadStatus> state = mutableState;

    public MaterialViewModel(MaterialApi materialService) {
        this.materialService = materialService;
    }

}
