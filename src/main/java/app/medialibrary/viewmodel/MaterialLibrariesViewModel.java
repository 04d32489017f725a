/*
 * Holds the observable state for a material library selection screen. Each mutable LiveData is
 * exposed through a read-only LiveData field that points to the same object, so values set on the
 * mutable side reach observers of the read-only one. Only the service is required at construction;
 * every LiveData starts with no value.
 */
package app.medialibrary.viewmodel;

import androidx.lifecycle.LiveData;

import app.material.search.MaterialApi;

import app.media.library.model.MediaLibItemVO;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData;

import java.util.ArrayList;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialLibrariesViewModel extends ViewModel {
    public final MaterialApi materialService;
    /**
     * Starts at 0 by Java default and is not changed in this class.
     */
    public int page;
    public final MutableLiveData<ArrayList<MediaLibItemVO>> mutableLibraries;
    public final LiveData<ArrayList<MediaLibItemVO>> libraries;
    /**
     * A plain list rather than LiveData, so changes to it notify no observers.
     */
    public final ArrayList<MediaLibItemVO> selectedLibraries;
    public final MutableLiveData<MediaLibItemVO> mutableSelected;
    public final LiveData<MediaLibItemVO> selected;
    public final MutableLiveData<Boolean> mutableLoading;
    public final LiveData<Boolean> loading;
    /**
     * Has no read-only counterpart, unlike the other LiveData fields.
     */
    public final MutableLiveData<Boolean> mutableIsPublic;
    /**
     * Null until something assigns a label.
     */
    public LabelConfigData selectedLabel;

    public MaterialLibrariesViewModel(MaterialApi materialApi) {
        Intrinsics.checkNotNullParameter(materialApi, "materialService");
        this.materialService = materialApi;
        MutableLiveData<ArrayList<MediaLibItemVO>> librariesData = new MutableLiveData<>();
        this.mutableLibraries = librariesData;
        // The same instance is stored twice, mutable for writers and read-only for observers; the
        // same pairing is used for the selected and loading fields below.
        this.libraries = librariesData;
        this.selectedLibraries = new ArrayList<>();
        MutableLiveData<MediaLibItemVO> selectedData = new MutableLiveData<>();
        this.mutableSelected = selectedData;
        this.selected = selectedData;
        MutableLiveData<Boolean> loadingData = new MutableLiveData<>();
        this.mutableLoading = loadingData;
        this.loading = loadingData;
        this.mutableIsPublic = new MutableLiveData<>();
    }
}
