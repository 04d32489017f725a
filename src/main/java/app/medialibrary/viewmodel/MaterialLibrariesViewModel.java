package app.medialibrary.viewmodel;

import androidx.lifecycle.LiveData;

import app.material.search.MaterialApi;

import app.media.library.model.MediaLibItemVO;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData;

import java.util.ArrayList;

import o.o.ViewModel;
import o.o.a0_2;

import z.v.c.Intrinsics;

/**
 * Each mutable a0_2 holder is also stored in a read-only LiveData field that points at the same
 * object, so observers of the read-only field see every value set through the mutable one.
 */
public final class MaterialLibrariesViewModel extends ViewModel {
    public final MaterialApi materialService;
    /**
     * Starts at 0. selectedLabel starts null, and mutableIsPublic has no read-only counterpart.
     */
    public int page;
    public final a0_2<ArrayList<MediaLibItemVO>> mutableLibraries;
    public final LiveData<ArrayList<MediaLibItemVO>> libraries;
    public final ArrayList<MediaLibItemVO> selectedLibraries;
    public final a0_2<MediaLibItemVO> mutableSelected;
    public final LiveData<MediaLibItemVO> selected;
    public final a0_2<Boolean> mutableLoading;
    public final LiveData<Boolean> loading;
    public final a0_2<Boolean> mutableIsPublic;
    public LabelConfigData selectedLabel;

    public MaterialLibrariesViewModel(MaterialApi materialApi) {
        Intrinsics.c(materialApi, "materialService");
        this.materialService = materialApi;
        a0_2<ArrayList<MediaLibItemVO>> librariesData = new a0_2<>();
        this.mutableLibraries = librariesData;
        this.libraries = librariesData;
        this.selectedLibraries = new ArrayList<>();
        a0_2<MediaLibItemVO> selectedData = new a0_2<>();
        this.mutableSelected = selectedData;
        this.selected = selectedData;
        a0_2<Boolean> loadingData = new a0_2<>();
        this.mutableLoading = loadingData;
        this.loading = loadingData;
        this.mutableIsPublic = new a0_2<>();
    }
}
