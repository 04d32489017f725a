/*
 * View-model state for choosing clip labels: it keeps the service it was built with, a label list
 * and a search keyword, time range and label config. Other code fills in the keyword, time range
 * and label config.
 */
package app.mediapicker.select;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.iqiyi.fry.mediapicker.internal.ui.select.model.LabelConfigData;

import java.util.ArrayList;

import r.l.h.p0.dorvavik.DorvaVikApi;
import app.search.material.LabelItem;

import kotlin.jvm.internal.Intrinsics;

final public class ClipLabelViewModel extends ViewModel {
    public final DorvaVikApi dorvaVikService;
    public final MutableLiveData<ArrayList<LabelItem>> mutableLabels;
    public final LiveData<ArrayList<LabelItem>> labels;
    public String keyword;
    public long startTime;
    public long endTime;
    public LabelConfigData labelConfig;

    public ClipLabelViewModel(DorvaVikApi dorvaVikService) {
        super();
        Intrinsics.checkNotNullParameter(dorvaVikService, "mDorvaVikService");
        this.dorvaVikService = dorvaVikService;
        this.mutableLabels = new MutableLiveData<>();
        // labels is the same object as mutableLabels, typed as LiveData so observers read it while
        // only holders of mutableLabels can post.
        this.labels = this.mutableLabels;
        this.keyword = "";
    }
}
